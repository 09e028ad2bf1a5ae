package com.dorritro.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {

    /**
     * Current time, usable in a file name.
     */
    public static String getNowString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    public static String formatDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }

    /**
     * @param durationMs duration in milliseconds
     */
    public static String formatDuration(long durationMs) {
        return formatTime((int) (durationMs / 1000), false);
    }

    /**
     * "mm:ss", or "HH:mm:ss" when there are hours or showHours is set.
     */
    public static String formatTime(int seconds, boolean showHours) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        if (hours > 0 || showHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
