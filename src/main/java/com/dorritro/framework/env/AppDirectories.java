/*
 * Provides one shared set of application directories under a root path taken from
 * StorageUtils.getDiskCachePath. init must receive the Application first, because both the context
 * getter and the root lookup rely on it. Each directory getter creates its directory on first call
 * under a default name. Each setter joins rootPath, the separator and the given relative name,
 * then creates any missing folders with mkdirs. Failures are logged, not thrown, so a getter can
 * return a File that is absent on disk.
 */
package com.dorritro.framework.env;

import android.app.Application;
import android.content.Context;

import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.StorageUtils;

import java.io.File;

/**
 * 定义应用相关的目录管理
 */
public class AppDirectories {

    private Context context;

    private static AppDirectories instance;
    private String rootPath;
    private File logDir;
    private File imageDir;
    private File snapshotDir;
    private File customDir;
    /**
     * These names are relative to the root, so LOG_DIR_NAME resolves to the root followed by
     * PlayerX/logs with the platform separator. No getter in this class creates the CONFIG and
     * HTTP directories.
     */
    public static final String LOG_DIR_NAME = "PlayerX" + File.separator + "logs";
    public static final String CONFIG_DIR_NAME = "PlayerX" + File.separator + "config";
    public static final String IMAGE_DIR_NAME = "PlayerX" + File.separator + "image";
    public static final String HTTP_DIR_NAME = "PlayerX" + File.separator + "http";
    public static final String SNAPSHOT_DIR_NAME = "PlayerX" + File.separator + "snapshot";
    public static final String CUSTOM_DIR_NAME = "PlayerX" + File.separator + "Custom";

    /**
     * Synchronized so that concurrent first calls create only one instance; the other methods are
     * not synchronized.
     */
    public static synchronized AppDirectories getInstance() {
        if (null == instance) {
            instance = new AppDirectories();

        }
        return instance;
    }

    private AppDirectories() {
        //should be initialize before use
    }

    public void init(Application application){
        this.context = application;
        rootPath = StorageUtils.getDiskCachePath(context);
    }

    public Context getContext(){
        return context;
    }

    /**
     * 设置截图文件
     *
     * @param dir 截图文件保存目录名
     */
    public void setSnapshotDir(String dir) {
        try {
            // The File is assigned before mkdirs, so if creation fails the field still holds the
            // path, and later getSnapshotDir calls return it without retrying.
            snapshotDir = new File(getRootPath() + File.separator + dir);
            if (!snapshotDir.exists()) {
                if (!snapshotDir.mkdirs()) {
                    Logger.warn(this, "Can't create snapshot dir " + snapshotDir);
                }
            }
        } catch (Exception e) {
            Logger.error(this, "Set snapshot dir error", e);
        }
    }

    public File getSnapshotDir() {
        if (null == snapshotDir) {
            setSnapshotDir(SNAPSHOT_DIR_NAME);
        }
        return snapshotDir;
    }

    /**
     * 设置日志文件
     *
     * @param dir 日志文件保存目录名
     */
    public void setLogDir(String dir) {
        try {
            logDir = new File(getRootPath() + File.separator + dir);
            if (!logDir.exists()) {
                if (!logDir.mkdirs()) {
                    Logger.warn(this, "Can't create log dir " + logDir);
                }
            }
        } catch (Exception e) {
            Logger.error(this, "Set log dir error", e);
        }
    }

    public File getLogDir() {
        if (null == logDir) {
            setLogDir(LOG_DIR_NAME);
        }
        return logDir;
    }

    /**
     * 设置图片文件目录
     *
     * @param dir 图片保存目录名
     */
    public void setImageDir(String dir) {
        try {
            imageDir = new File(getRootPath() + File.separator + dir);
            // If the folder cannot be made, the createNewFile call below throws, and the catch
            // logs it; imageDir keeps its path either way. When the marker file already exists,
            // createNewFile just returns false.
            if (!imageDir.exists()) {
                if (!imageDir.mkdirs()) {
                    Logger.warn(this, "Can't create snapshot dir " + imageDir);
                }
            }
            // the thumbnails carry their videos' file names: keep them out of the video scan
            new File(imageDir, ".nomedia").createNewFile();
        } catch (Exception e) {
            Logger.error(this, "Set snapshot dir error", e);
        }
    }

    public File getImageDir() {
        if (null == imageDir)
            setImageDir(IMAGE_DIR_NAME);

        return imageDir;
    }

    public String getRootPath() {
        // Retries the storage lookup while the root is null or empty, so a root that was
        // unavailable at init can still be found later. Before init, the context passed here is
        // null.
        if (null == rootPath || rootPath.length() <= 0) {
            rootPath = StorageUtils.getDiskCachePath(context);
        }
        return rootPath;
    }

    /**
     * 自定义文件目录.
     *
     * @param dir 相对根目录的目录名。
     */
    public void setCustomDir(String dir) {
        try {
            customDir = new File(getRootPath() + File.separator + dir);
            if (!customDir.exists()) {
                if (!customDir.mkdirs()) {
                    Logger.warn(this, "Can't create mCustomDir dir " + customDir);
                }
            }
        } catch (Exception e) {
            Logger.error(this, "Set mCustomDir dir error", e);
        }
    }

    public File getCustomDir() {
        if (null == customDir) {
            setCustomDir(CUSTOM_DIR_NAME);
        }
        return customDir;
    }
}
