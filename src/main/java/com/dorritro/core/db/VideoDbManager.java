/*
 * Owns the single greenDAO session for the videoInfo-db database. The instance is created through
 * a holder class on the first getInstance call. The database opens lazily the first time a DAO is
 * requested, and the session is reused from then on.
 */
package com.dorritro.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.dorritro.core.db.dao.VideoDaoMaster;
import com.dorritro.core.db.dao.VideoDaoSession;
import com.dorritro.core.db.dao.VideoInfoDao;
import com.dorritro.framework.env.AppDirectories;
import com.dorritro.framework.log.MLog;

public class VideoDbManager {
    private VideoDaoSession session;

    public static class SingletonHolder{
        public static VideoDbManager instance = new VideoDbManager();
    }

    public static VideoDbManager getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Opens the database once and caches the session; later calls return the cached session.
     */
    private VideoDaoSession openSession() {
        if (session == null) {
            VideoDaoMaster.VideoOpenHelper helper = new VideoDaoMaster.VideoOpenHelper(AppDirectories.getInstance().getContext(), "videoInfo-db") {
                @Override
                public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
                    MLog.verbose(this, "oldVersion=" + oldVersion + "newVersion=" + newVersion);
                    // An upgrade discards all stored rows: going from version 3 to 4 drops
                    // VIDEO_INFO, and onCreate then builds it again empty.
                    if (oldVersion < VideoDaoMaster.SCHEMA_VERSION) {
                        VideoDaoMaster.dropAllTables(db, true);
                        onCreate(db);
                    }
                }

                @Override
                public void onOpen(org.greenrobot.greendao.database.Database db) {
                    super.onOpen(db);
                    // With IF NOT EXISTS this does nothing when the table is present, and it
                    // recreates the table on any open where it is missing.
                    VideoDaoMaster.createAllTables(db, true);
                }
            };
            SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
            session = new VideoDaoMaster(sqLiteDatabase).newSession();
        }
        return session;
    }

    public VideoInfoDao getVideoInfoDao(){
        return openSession().getVideoInfoDao();
    }
}
