/*
 * Keeps the current PlayList in one process-wide instance and passes last-played notifications to
 * the IMediaPlayNotify observer obtained from NotificationCenter.
 */
package com.dorritro.core.mediaplay;

import com.dorritro.core.NotificationObserver;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.notification.NotificationCenter;

/**
 * 视频播放管理对象
 */
public class MediaPlayerManager extends NotificationObserver
        implements MediaPlayerController {

    private static MediaPlayerController instance;

    /**
     * Synchronized so that concurrent first calls still create only one manager.
     */
    public synchronized static MediaPlayerController getInstance(){
        if (instance == null){
            instance = new MediaPlayerManager();
        }
        return instance;
    }
    private PlayList playerState;

    @Override
    public void setPlayList(PlayList playList) {
        // Stores the reference as given; getPlayerState returns null until this is first called.
        playerState = playList;
    }

    @Override
    public PlayList getPlayerState() {
        return playerState;
    }

    @Override
    public void notifyLastPlayVideo(long id) {
        NotificationCenter.INSTANCE.getObserver(IMediaPlayNotify.class).onUpdateLastPlayVideo(id);
    }
}
