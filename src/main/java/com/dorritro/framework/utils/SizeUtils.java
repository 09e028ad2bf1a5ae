/*
 * Returns the size of a collection or the length of a character sequence, counting null as zero in
 * both.
 */
package com.dorritro.framework.utils;

import java.util.Collection;

public class SizeUtils {

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * 返回传入字符串长度。
     *
     * @param string string
     * @return 传入字符串长度
     */
    public static int sizeOf(CharSequence string) {
        return string == null ? 0 : string.length();
    }


}
