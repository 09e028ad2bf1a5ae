package com.dorritro.framework.utils;

public class PathUtils {

    /**
     * The last segment of the path, or null when there is none.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() > 0 ? name : null;
    }
}
