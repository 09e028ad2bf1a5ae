/*
 * Process-wide logger that echoes to logcat and, once initialized, appends lines to a file.
 * initialize stores the file and LogConfig in static fields. Every call, including those from
 * Logger, goes through write. write reads the config once and echoes to logcat when there is no
 * config or debug is set. It then appends to the file only at or above config.level.
 */
package com.dorritro.framework.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File logger: writes &lt;logDir&gt;/&lt;logFileName&gt; from the configured level up. Before initialize
 * (or with debug set) messages go to logcat.
 */
public class MLog {

    public static class LogConfig {
        /** lowest level written to the file, an android.util.Log priority (3 = DEBUG) */
        public int level;
        /** also print to logcat */
        public boolean debug;
        public String logFileName;

        public LogConfig() {
        }
    }

    private static LogConfig config;
    private static File logFile;
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public static void initialize(Context context, String logDirPath, LogConfig logConfig) {
        File dir = new File(logDirPath);
        dir.mkdirs();
        // logFile is set before config, and write touches the file only once config is non-null.
        logFile = new File(dir, logConfig.logFileName);
        config = logConfig;
    }

    public static void verbose(Object tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void debug(Object tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void info(Object tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void error(Object tag, String fmt, Throwable t, Object... args) {
        write(Log.ERROR, tag, args.length > 0 ? String.format(fmt, args) : fmt, t);
    }

    static void write(int level, Object tag, String msg, Throwable t) {
        String tagName = tag instanceof String ? (String) tag : tag.getClass().getName();
        // Read once into a local so both checks below see the same config even if initialize runs
        // meanwhile.
        LogConfig cfg = config;
        if (cfg == null || cfg.debug) {
            Log.println(level, tagName, t == null ? msg : msg + "\n" + Log.getStackTraceString(t));
        }
        // With no config nothing reaches the file. DEBUG (3) against a level of INFO (4) is also
        // dropped here, after any logcat echo.
        if (cfg == null || level < cfg.level) {
            return;
        }
        // The class lock serialises appends from all threads and guards the shared
        // SimpleDateFormat, which is not thread-safe.
        synchronized (MLog.class) {
            try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
                // Log priorities 2 to 7 index this string, so VERBOSE (2) gives 'V' and ERROR (6)
                // gives 'E'.
                out.println(TIME_FORMAT.format(new Date()) + " " + "--VDIWEA".charAt(level) + "/" + tagName + ": " + msg);
                if (t != null) {
                    t.printStackTrace(out);
                }
            } catch (IOException e) {
                // no storage yet (permission not granted): the line is dropped
            }
        }
    }
}
