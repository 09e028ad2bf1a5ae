/*
 * Contract for holding the current PlayList and announcing the id of the last played video.
 */
package com.dorritro.core.mediaplay;

import com.dorritro.core.mediaplay.model.PlayList;

/**
 * 视频播放管理类
 */
public interface MediaPlayerController {
    void setPlayList(PlayList playList);
    PlayList getPlayerState();
    void notifyLastPlayVideo(long id);
}
