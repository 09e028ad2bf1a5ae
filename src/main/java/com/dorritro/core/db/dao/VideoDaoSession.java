package com.dorritro.core.db.dao;

import com.dorritro.core.localvideo.bean.VideoInfo;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds the single VideoInfoDao for one session.
 */
public class VideoDaoSession extends c_2 {

    private final VideoInfoDao videoInfoDao;
    private final org.greenrobot.greendao.b.a daoConfig;

    public VideoDaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type,
                           Map<Class<? extends a_2<?, ?>>, org.greenrobot.greendao.b.a> daoConfigMap) {
        super(db);
        // A map without a VideoInfoDao entry throws NullPointerException here.
        daoConfig = daoConfigMap.get(VideoInfoDao.class).a();
        daoConfig.a(type);
        videoInfoDao = new VideoInfoDao(daoConfig,this );
        a(VideoInfo.class, videoInfoDao);
    }

    public VideoInfoDao getVideoInfoDao() {
        return videoInfoDao;
    }
}
