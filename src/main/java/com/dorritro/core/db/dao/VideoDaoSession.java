/*
 * Session holding the single VideoInfoDao, built from the config that VideoDaoMaster registered.
 */
package com.dorritro.core.db.dao;

import com.dorritro.core.localvideo.bean.VideoInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideoDaoSession extends AbstractDaoSession {

    private final VideoInfoDao videoInfoDao;
    private final DaoConfig daoConfig;

    public VideoDaoSession(Database db, IdentityScopeType type,
                           Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Clones the shared config so the identity scope set next belongs to this session alone.
        // The map must hold VideoInfoDao's config, which VideoDaoMaster's constructor registers.
        daoConfig = daoConfigMap.get(VideoInfoDao.class).clone();
        daoConfig.initIdentityScope(type);
        videoInfoDao = new VideoInfoDao(daoConfig,this );
        // Registers the DAO under the VideoInfo entity class, so session-level calls on VideoInfo
        // go to it.
        registerDao(VideoInfo.class, videoInfoDao);
    }

    public VideoInfoDao getVideoInfoDao() {
        return videoInfoDao;
    }
}
