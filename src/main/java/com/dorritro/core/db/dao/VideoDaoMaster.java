/*
 * Entry point of the video database schema at version 4. It registers its one DAO, VideoInfoDao,
 * so that DAO's configuration enters the shared config map, and passes that map to each new
 * session. The static helpers create or drop that DAO's table, and the open helper creates it when
 * a database file is first made.
 */
package com.dorritro.core.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class VideoDaoMaster extends AbstractDaoMaster {

    /*数据库版本*/
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        VideoInfoDao.createTable(db, ifNotExists);
    }

    /** 删除所有表.  */
    public static void dropAllTables(Database db, boolean ifExists) {
        VideoInfoDao.dropTable(db, ifExists);
    }

    /**
     * Abstract, so callers subclass it; VideoDbManager does this with an anonymous class that
     * overrides upgrade and open handling.
     */
    public static abstract class VideoOpenHelper extends DatabaseOpenHelper {
        public VideoOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because the table is absent both times this runs: for a new
            // database, and in VideoDbManager's upgrade right after all tables are dropped.
            createAllTables(db, false);
        }
    }

    public VideoDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public VideoDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(VideoInfoDao.class);
    }

    public VideoDaoSession newSession() {
        // The no-argument form uses the Session identity scope.
        return new VideoDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public VideoDaoSession newSession(IdentityScopeType type) {
        return new VideoDaoSession(db, type, daoConfigMap);
    }
}
