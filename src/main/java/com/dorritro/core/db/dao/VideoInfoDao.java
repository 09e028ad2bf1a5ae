/*
 * Maps VideoInfo entities to rows of the VIDEO_INFO table for greenDAO. One column order holds
 * everywhere: the property ordinal, the cursor offset read in readEntity, the statement index in
 * bindValues minus one, and the column order in createTable. The _id column is the key. When it is
 * null it is left unbound so SQLite assigns a row id, and updateKeyAfterInsert writes that id back
 * to the entity. Booleans are stored as 0 or 1 integers, four text columns may be null, and every
 * other column is NOT NULL.
 */
package com.dorritro.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.core.localvideo.bean.VideoInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideoInfoDao extends AbstractDao<VideoInfo, Long> {

    /**
     * createTable and dropTable write this same table name literally, so the three must match.
     */
    public static final String TABLENAME = "VIDEO_INFO";

    /**
     * 属性，对应数据库表VIDEO_INFO中的列(column)
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only idProperty is the primary key, stored in the _id column.
         */
        public final static Property idProperty=new Property(0, Long.class, "id", true, "_id");
        public final static Property pathProperty=new Property(1, String.class, "path", false, "PATH");
        public final static Property nameProperty=new Property(2, String.class, "name", false, "NAME");
        public final static Property absPathProperty=new Property(3, String.class, "absPath", false, "ABS_PATH");
        public final static Property imageUrlProperty=new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * Fields typed long or int are primitives that cannot hold null, and their columns are
         * declared NOT NULL.
         */
        public final static Property sizeProperty=new Property(5, long.class, "size", false, "SIZE");
        public final static Property lastModifyTimeProperty=new Property(6, long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property mediamimeProperty=new Property(7, String.class, "mediamime", false, "MEDIAMIME");
        public final static Property durationProperty=new Property(8, long.class, "duration", false, "DURATION");
        public final static Property videoCodecProperty=new Property(9, String.class, "videoCodec", false, "VIDEO_CODEC");
        public final static Property videoWidthProperty=new Property(10, int.class, "videoWidth", false, "VIDEO_WIDTH");
        public final static Property videoHeightProperty=new Property(11, int.class, "videoHeight", false, "VIDEO_HEIGHT");
        public final static Property videoBitrateProperty=new Property(12, int.class, "videoBitrate", false, "VIDEO_BITRATE");
        public final static Property videoFramerateProperty=new Property(13, int.class, "videoFramerate", false, "VIDEO_FRAMERATE");
        public final static Property audioTacksProperty=new Property(14, int.class, "audioTacks", false, "AUDIO_TACKS");
        public final static Property audioChannlesProperty=new Property(15, int.class, "audioChannles", false, "AUDIO_CHANNLES");
        public final static Property audioSampleRateProperty=new Property(16, int.class, "audioSampleRate", false, "AUDIO_SAMPLE_RATE");
        public final static Property audioCodecProperty=new Property(17, String.class, "audioCodec", false, "AUDIO_CODEC");
        /**
         * Boolean fields map to INTEGER columns holding 1 or 0.
         */
        public final static Property isHideProperty=new Property(18, boolean.class, "isHide", false, "IS_HIDE");
        public final static Property customProperty=new Property(19, boolean.class, "custom", false, "CUSTOM");
        public final static Property lastPositionProperty=new Property(20, long.class, "lastPosition", false, "LAST_POSITION");
        public final static Property thumbRotationProperty=new Property(21, int.class, "thumbRotation", false, "THUMB_ROTATION");
        public final static Property lastPlayTimeProperty=new Property(22, long.class, "lastPlayTime", false, "LAST_PLAY_TIME");
        public final static Property playCountProperty=new Property(23, int.class, "playCount", false, "PLAY_COUNT");
        public final static Property hotProperty=new Property(24, boolean.class, "hot", false, "HOT");
    };


    /**
     * The config comes from the session, which has already cloned it and set its identity scope.
     */
    public VideoInfoDao(DaoConfig config, VideoDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 根据索引游标创建实体
     */
    @Override
    public VideoInfo readEntity(Cursor cursor, int offset) {
        // Reads 25 columns starting at offset, in ordinal order. The id and the four nullable text
        // columns are checked with isNull first, so a NULL comes back as null. Boolean columns
        // become true for any nonzero value.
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

    @Override
    public void readEntity(Cursor cursor, VideoInfo entity, int offset) {
        // Fills an existing entity by building a fresh one from the row and copying it across with
        // setVideoInfo.
        entity.setVideoInfo(readEntity(cursor, offset));
    }

    /**
     * 将实体绑定到语句
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoInfo entity) {
        // Uses the same indices and null rules as the SQLiteStatement bindValues, so the two must change
        // together.
        stmt.clearBindings();

        // clearBindings first resets every index to NULL, so a nullable value skipped below stays
        // NULL rather than keeping the previous entity's value. Indices are ordinal plus one
        // because statement parameters start at 1; for example, path with ordinal 1 binds to index
        // 2.
        Long id = entity.getId();
        // A null id leaves index 1 NULL, so on insert the INTEGER PRIMARY KEY column takes a new
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check to match their NOT NULL columns, so the entity must carry
        // values for path, name and absPath.
        stmt.bindString(2, entity.getPath());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getAbsPath());

        String imageUrl = entity.getImageUrl();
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
        // Int fields are widened to long for binding; readEntity narrows them back with getInt.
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
        // Booleans are written as 1 or 0, which readEntity turns back into true for nonzero.
        stmt.bindLong(19, entity.getIsHide() ? 1L: 0L);
        stmt.bindLong(20, entity.getCustom() ? 1L: 0L);
        stmt.bindLong(21, entity.getLastPosition());
        stmt.bindLong(22, entity.getThumbRotation());
        stmt.bindLong(23, entity.getLastPlayTime());
        stmt.bindLong(24, entity.getPlayCount());
        stmt.bindLong(25, entity.getHot() ? 1L: 0L);
    }

    /**
     * greenDAO declares both bindValues overloads; this one takes Android's SQLiteStatement and
     * binds the same indices under the same null rules.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPath());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getAbsPath());

        String imageUrl = entity.getImageUrl();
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
        stmt.bindLong(19, entity.getIsHide() ? 1L: 0L);
        stmt.bindLong(20, entity.getCustom() ? 1L: 0L);
        stmt.bindLong(21, entity.getLastPosition());
        stmt.bindLong(22, entity.getThumbRotation());
        stmt.bindLong(23, entity.getLastPlayTime());
        stmt.bindLong(24, entity.getPlayCount());
        stmt.bindLong(25, entity.getHot() ? 1L: 0L);
    }


    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; a NULL reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoInfo entity, long rowId) {
        // Copies the generated row id into the entity, so an entity inserted with a null id has
        // its id set afterwards.
        entity.setId(rowId);
        return rowId;
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is present; with false it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias for SQLite's row id, which is the
        // value updateKeyAfterInsert receives.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_INFO\" (" +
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
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public Long getKey(VideoInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoInfo entity) {
        // Unlike getKey this dereferences the entity, so it must not be null; it reports whether
        // an id has been set.
        return entity.getId() != null;
    }
}
