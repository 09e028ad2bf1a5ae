package com.dorritro.framework.log;

import android.util.Log;

/**
 * Static log facade over MLog; the tag is a String or any object (its class name is used).
 * Works before MLog.initialize (logcat only).
 */
public class Logger {

    public static void d(String tag, String msg) {
        MLog.write(Log.DEBUG, tag, msg, null);
    }

    public static void log(Object tag, String msg) {
        MLog.write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(Object tag, String msg) {
        MLog.write(Log.DEBUG, tag, msg, null);
    }

    public static void info(Object tag, String msg) {
        MLog.write(Log.INFO, tag, msg, null);
    }

    public static void warn(Object tag, String msg) {
        MLog.write(Log.WARN, tag, msg, null);
    }

    public static void error(Object tag, String msg) {
        MLog.write(Log.ERROR, tag, msg, null);
    }

    public static void error(Object tag, Throwable t) {
        MLog.write(Log.ERROR, tag, String.valueOf(t), t);
    }

    public static void error(Object tag, String msg, Throwable t) {
        MLog.write(Log.ERROR, tag, msg, t);
    }

    public static void exception(Object tag, Throwable t) {
        MLog.write(Log.ERROR, tag, String.valueOf(t), t);
    }
}
