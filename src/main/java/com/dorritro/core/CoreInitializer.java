/*
 * Performs application-wide startup in a fixed order: keep the application context, register the
 * Rx notification registry, set up the context holder and app directories, start the file logger,
 * and create the video database manager. The logger step reads the log directory, so it must run
 * after AppDirectories is initialised.
 */
package com.dorritro.core;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.dorritro.core.db.VideoDbManager;
import com.dorritro.framework.env.AppDirectories;
import com.dorritro.framework.log.MLog;
import com.dorritro.framework.rx.event.RxEventCenter;
import com.dorritro.framework.utils.AppContextHolder;

import java.io.File;

public class CoreInitializer {

    private static final String logTag = CoreInitializer.class.getSimpleName();
    private static Context appContext = null;

    /**
     * App初始化
     * @param app
     */
    public static void initialize(Application app) {
        appContext = app;
        RxEventCenter.register(new RxNotifyRegistry());
        AppContextHolder.init(app);
        AppDirectories.getInstance().init(app);
        initLogger();
        // Only creates the manager singleton; the database itself opens on the first
        // getVideoInfoDao call.
        VideoDbManager.getInstance();
    }

    public static void initLogger() {
        String logFilePath = null;
        if (AppDirectories.getInstance().getLogDir() != null) {
            logFilePath = AppDirectories.getInstance().getLogDir().getAbsolutePath();
        }
        try {
            // A missing or empty log directory falls back to the root of external storage.
            if (logFilePath == null || logFilePath.length() <= 0) {
                logFilePath = Environment.getExternalStorageDirectory().getPath();
            }
            MLog.LogConfig config = new MLog.LogConfig();
            config.level = Log.DEBUG;
            config.debug = false;
            config.logFileName = "logs-bgprocess.txt";
            MLog.initialize(appContext, logFilePath, config);
            MLog.info(logTag, "init MLog, logFilePath = " + logFilePath + File.separator + config.logFileName);
        } catch (Throwable e) {
            // Any Throwable is caught and logged here, so initialize still goes on to the database
            // manager step.
            MLog.error(logTag, "MLog.initialize", e, new Object[0]);
        }
    }
}
