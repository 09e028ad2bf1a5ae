/*
 * Closes any number of streams or other Closeables, skipping nulls and swallowing IOException so
 * cleanup does not throw it.
 */
package com.dorritro.framework.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Alias that delegates straight to closeQuietly.
     */
    public static void closeIO(Closeable... closeables) {
        closeQuietly(closeables);
    }

    /**
     * Closes each non-null argument, ignoring IOException.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }
}
