package com.dorritro.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.core.localvideo.bean.VideoInfo;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.f;

/**
 * Maps VideoInfo to table VIDEO_INFO. The Properties ordinals, createTable column order,
 * readEntity offsets and bind indices must all agree.
 */
public class VideoInfoDao extends a_2 {

    public static final String TABLENAME = "VIDEO_INFO";

    /**
     * 属性，对应数据库表VIDEO_INFO中的列(column)
     */
    public static class Properties {
        /**
         * _id is the INTEGER PRIMARY KEY. Its Long type lets an entity that has not been inserted
         * carry null.
         */
        public final static f idProperty=new f(0, Long.class, "id", true, "_id");
        public final static f pathProperty=new f(1, String.class, "path", false, "PATH");
        public final static f nameProperty=new f(2, String.class, "name", false, "NAME");
        public final static f absPathProperty=new f(3, String.class, "absPath", false, "ABS_PATH");
        public final static f imageUrlProperty=new f(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static f sizeProperty=new f(5, long.class, "size", false, "SIZE");
        public final static f lastModifyTimeProperty=new f(6, long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static f mediamimeProperty=new f(7, String.class, "mediamime", false, "MEDIAMIME");
        public final static f durationProperty=new f(8, long.class, "duration", false, "DURATION");
        public final static f videoCodecProperty=new f(9, String.class, "videoCodec", false, "VIDEO_CODEC");
        public final static f videoWidthProperty=new f(10, int.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static f videoHeightProperty=new f(11, int.class, "videoHeight", false, "VIDEO_HEIGHT");
        public final static f videoBitrateProperty=new f(12, int.class, "videoBitrate", false, "VIDEO_BITRATE");
        public final static f videoFramerateProperty=new f(13, int.class, "videoFramerate", false, "VIDEO_FRAMERATE");
        public final static f audioTacksProperty=new f(14, int.class, "audioTacks", false, "AUDIO_TACKS");
        public final static f audioChannlesProperty=new f(15, int.class, "audioChannles", false, "AUDIO_CHANNLES");
        public final static f audioSampleRateProperty=new f(16, int.class, "audioSampleRate", false, "AUDIO_SAMPLE_RATE");
        public final static f audioCodecProperty=new f(17, String.class, "audioCodec", false, "AUDIO_CODEC");
        public final static f isHideProperty=new f(18, boolean.class, "isHide", false, "IS_HIDE");
        public final static f customProperty=new f(19, boolean.class, "custom", false, "CUSTOM");
        public final static f lastPositionProperty=new f(20, long.class, "lastPosition", false, "LAST_POSITION");
        public final static f thumbRotationProperty=new f(21, int.class, "thumbRotation", false, "THUMB_ROTATION");
        public final static f lastPlayTimeProperty=new f(22, long.class, "lastPlayTime", false, "LAST_PLAY_TIME");
        public final static f playCountProperty=new f(23, int.class, "playCount", false, "PLAY_COUNT");
        public final static f hotProperty=new f(24, boolean.class, "hot", false, "HOT");
    };


    public VideoInfoDao(org.greenrobot.greendao.b.a config, VideoDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Delegates to getKey. Passing anything but a VideoInfo throws ClassCastException.
     */
    @Override
    public Object a(Object entity) {
        return getKey((VideoInfo) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKey((VideoInfo) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindStatementValues(stmt, (VideoInfo) entity);
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (VideoInfo) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    protected final boolean a() {
        return true;
    }

    /**
     * 根据索引游标创建实体
     */
    public VideoInfo readEntity(Cursor cursor, int offset) {
        // Booleans are stored as integers, and any nonzero value reads as true.
        return new VideoInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // path
                cursor.getString(offset + 2), // name
                cursor.getString(offset + 3), // absPath
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
                cursor.getLong(offset + 5), // size
                cursor.getLong(offset + 6), // lastModifyTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mediamime
                cursor.getLong(offset + 8), // duration
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // videoCodec
                cursor.getInt(offset + 10), // videoWidth
                cursor.getInt(offset + 11), // videoHeight
                cursor.getInt(offset + 12), // videoBitrate
                cursor.getInt(offset + 13), // videoFramerate
                cursor.getInt(offset + 14), // audioTacks
                cursor.getInt(offset + 15), // audioChannles
                cursor.getInt(offset + 16), // audioSampleRate
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // audioCodec
                cursor.getShort(offset + 18) != 0, // isHide
                cursor.getShort(offset + 19) != 0, // custom
                cursor.getLong(offset + 20), // lastPosition
                cursor.getInt(offset + 21), // thumbRotation
                cursor.getLong(offset + 22), // lastPlayTime
                cursor.getInt(offset + 23), // playCount
                cursor.getShort(offset + 24) != 0 // hot
        );
    }

    /**
     * 将实体绑定到语句
     */
    protected final void bindValues(c stmt, VideoInfo entity) {
        // Uses the same indices and null rules as bindStatementValues, so the two must change
        // together.
        stmt.c();

        Long id = entity.getId();
        // A null id is left unbound, so the INTEGER PRIMARY KEY column gets a fresh rowid on
        // insert.
        if (id != null) {
            stmt.a(1, id);
        }
        // path, name and absPath are NOT NULL columns and are bound without a null check.
        stmt.a(2, entity.getPath());
        stmt.a(3, entity.getName());
        stmt.a(4, entity.getAbsPath());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.a(5, imageUrl);
        }
        stmt.a(6, entity.getSize());
        stmt.a(7, entity.getLastModifyTime());

        String mediamime = entity.getMediamime();
        if (mediamime != null) {
            stmt.a(8, mediamime);
        }
        stmt.a(9, entity.getDuration());

        String videoCodec = entity.getVideoCodec();
        if (videoCodec != null) {
            stmt.a(10, videoCodec);
        }
        stmt.a(11, entity.getVideoWidth());
        stmt.a(12, entity.getVideoHeight());
        stmt.a(13, entity.getVideoBitrate());
        stmt.a(14, entity.getVideoFramerate());
        stmt.a(15, entity.getAudioTacks());
        stmt.a(16, entity.getAudioChannles());
        stmt.a(17, entity.getAudioSampleRate());

        String audioCodec = entity.getAudioCodec();
        if (audioCodec != null) {
            stmt.a(18, audioCodec);
        }
        // Booleans are written as 1 or 0.
        stmt.a(19, entity.getIsHide() ? 1L: 0L);
        stmt.a(20, entity.getCustom() ? 1L: 0L);
        stmt.a(21, entity.getLastPosition());
        stmt.a(22, entity.getThumbRotation());
        stmt.a(23, entity.getLastPlayTime());
        stmt.a(24, entity.getPlayCount());
        stmt.a(25, entity.getHot() ? 1L: 0L);
    }

    protected final void bindStatementValues(SQLiteStatement stmt, VideoInfo entity) {
        // Clearing comes first because null fields are skipped. Otherwise a reused statement would
        // keep the previous entity's value in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLiteStatement.bindString throws IllegalArgumentException on null, so path, name and
        // absPath must be set before insert.
        stmt.bindString(2, entity.getPath());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getAbsPath());

        String imageUrl = entity.getImageUrl();
        // Optional columns are skipped when null and stay NULL after clearBindings.
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getLastModifyTime());

        String mediamime = entity.getMediamime();
        if (mediamime != null) {
            stmt.bindString(8, mediamime);
        }
        stmt.bindLong(9, entity.getDuration());

        String videoCodec = entity.getVideoCodec();
        if (videoCodec != null) {
            stmt.bindString(10, videoCodec);
        }
        stmt.bindLong(11, entity.getVideoWidth());
        stmt.bindLong(12, entity.getVideoHeight());
        stmt.bindLong(13, entity.getVideoBitrate());
        stmt.bindLong(14, entity.getVideoFramerate());
        stmt.bindLong(15, entity.getAudioTacks());
        stmt.bindLong(16, entity.getAudioChannles());
        stmt.bindLong(17, entity.getAudioSampleRate());

        String audioCodec = entity.getAudioCodec();
        if (audioCodec != null) {
            stmt.bindString(18, audioCodec);
        }
        // Stored as 1 for true and 0 for false.
        stmt.bindLong(19, entity.getIsHide() ? 1L: 0L);
        stmt.bindLong(20, entity.getCustom() ? 1L: 0L);
        stmt.bindLong(21, entity.getLastPosition());
        stmt.bindLong(22, entity.getThumbRotation());
        stmt.bindLong(23, entity.getLastPlayTime());
        stmt.bindLong(24, entity.getPlayCount());
        stmt.bindLong(25, entity.getHot() ? 1L: 0L);
    }


    /**
     * Returns null when the _id column is NULL.
     */
    public Long readId(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Writes the row id assigned on insert back into the entity.
     */
    protected final Long updateKey(VideoInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * The column order here defines the ordinals used everywhere else in this class. With
     * ifNotExists true, a repeat call is harmless.
     */
    public static void createTable(org.greenrobot.greendao.a.a db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"VIDEO_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PATH\" TEXT NOT NULL ," + // 1: path
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"ABS_PATH\" TEXT NOT NULL ," + // 3: absPath
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"SIZE\" INTEGER NOT NULL ," + // 5: size
                "\"LAST_MODIFY_TIME\" INTEGER NOT NULL ," + // 6: lastModifyTime
                "\"MEDIAMIME\" TEXT," + // 7: mediamime
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"VIDEO_CODEC\" TEXT," + // 9: videoCodec
                "\"VIDEO_WIDTH\" INTEGER NOT NULL ," + // 10: videoWidth
                "\"VIDEO_HEIGHT\" INTEGER NOT NULL ," + // 11: videoHeight
                "\"VIDEO_BITRATE\" INTEGER NOT NULL ," + // 12: videoBitrate
                "\"VIDEO_FRAMERATE\" INTEGER NOT NULL ," + // 13: videoFramerate
                "\"AUDIO_TACKS\" INTEGER NOT NULL ," + // 14: audioTacks
                "\"AUDIO_CHANNLES\" INTEGER NOT NULL ," + // 15: audioChannles
                "\"AUDIO_SAMPLE_RATE\" INTEGER NOT NULL ," + // 16: audioSampleRate
                "\"AUDIO_CODEC\" TEXT," + // 17: audioCodec
                "\"IS_HIDE\" INTEGER NOT NULL ," + // 18: isHide
                "\"CUSTOM\" INTEGER NOT NULL ," + // 19: custom
                "\"LAST_POSITION\" INTEGER NOT NULL ," + // 20: lastPosition
                "\"THUMB_ROTATION\" INTEGER NOT NULL ," + // 21: thumbRotation
                "\"LAST_PLAY_TIME\" INTEGER NOT NULL ," + // 22: lastPlayTime
                "\"PLAY_COUNT\" INTEGER NOT NULL ," + // 23: playCount
                "\"HOT\" INTEGER NOT NULL );"); // 24: hot
    }

    /** 删除表*/
    public static void dropTable(org.greenrobot.greendao.a.a db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_INFO\"";
        db.a(sql);
    }

    /**
     * A null entity gives null rather than throwing. An entity that has not been inserted may also
     * give null.
     */
    public Long getKey(VideoInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
}
