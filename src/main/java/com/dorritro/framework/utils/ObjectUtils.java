/*
 * Tests whether a value is null or holds no elements, across strings, arrays, collections, maps
 * and Android sparse arrays; isNotEmpty just negates isEmpty.
 */
package com.dorritro.framework.utils;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjectUtils {


    /**
     * 判断对象是否为NULL或空。
     *
     * @param object object
     * @return NULL或空返回true，否则返回false
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }

        // Only a zero-length string counts, so a string of spaces is not empty.
        if (object instanceof String && object.toString().length() == 0) {
            return true;
        }

        // Array.getLength works on any array type, including primitive arrays such as int[].
        if (object.getClass().isArray() && Array.getLength(object) == 0) {
            return true;
        }

        if (object instanceof Collection && ((Collection) object).isEmpty()) {
            return true;
        }

        if (object instanceof Map && ((Map) object).isEmpty()) {
            return true;
        }

        if (object instanceof SparseArray && ((SparseArray) object).size() == 0) {
            return true;
        }

        if (object instanceof SparseBooleanArray && ((SparseBooleanArray) object).size() == 0) {
            return true;
        }

        if (object instanceof SparseIntArray && ((SparseIntArray) object).size() == 0) {
            return true;
        }

        // SparseLongArray was added in API 18, so this check runs only from that level up.
        if (Build.VERSION.SDK_INT >= 18) {
            if (object instanceof SparseLongArray && ((SparseLongArray) object).size() == 0) {
                return true;
            }
        }

        // Any other non-null object, such as an Integer or a container that has elements, is
        // reported as not empty.
        return false;
    }


    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }


}
