/*
 * Formats values for display: byte counts into short size strings, dp into pixels, and width and
 * height into a resolution label, and measures the distance between two touch points.
 */
package com.dorritro.framework.utils;

import android.view.MotionEvent;

public class FormatUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',};

    /**
     * 根据文件大小转换成合适的字符串
     */
    public static String formatFileSize(long size) {
        // Below 1024 the bare number is returned with no unit; above that, 1536 gives 1.5, rounded
        // to 2K, and 5 MiB gives 5.0M.
        if (size < 1024) {
            return String.format("%d", size);
        } else if (size < 100 * 1024) { //100K
            float newSize = 1.0f * size / 1024;
            return String.format("%dK", Math.round(newSize));
        } else if (size < 10 * 1048576) { //10M
            float newSize = 1.0f * size / 1048576;
            return String.format("%.1fM", newSize);
        } else if (size < 1024 * 1048576) {
            float newSize = 1.0f * size / 1048576;
            return String.format("%dM", Math.round(newSize));
        } else if (size < 1024L * 1048576 * 1024) {
            float newSize = 1.0f * size / (1048576 * 1024);
            return String.format("%.1fG", newSize);
        } else {
            float newSize = 1.0f * size / (1048576L * 1024 * 1024);
            return String.format("%.1fT", newSize);
        }
    }


    public static int dp2px(float dpValue) {
        final float scale = AppContextHolder.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.75, 10dp gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String formatResolution(int width, int height) {
        // A zero or negative side gives an empty string.
        if (width > 0 && height > 0) {
            return String.format("%dx%d", width, height);
        }
        return "";
    }

    /**
     * Needs an event with at least two pointers, and returns the straight-line distance between
     * the first two.
     */
    public static float getTouchSpacing(final MotionEvent event) {
        final double x = event.getX(0) - event.getX(1);
        final double y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
