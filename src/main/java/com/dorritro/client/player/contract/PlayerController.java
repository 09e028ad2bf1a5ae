/*
 * Playback operations that a player component offers to other components. They cover position and
 * seeking, start, pause, stop and release, setting the source URL, speed changes, snapshots, and
 * direct access to the underlying IjkVideoView.
 */
package com.dorritro.client.player.contract;

import android.graphics.Bitmap;

import com.dorritro.android.player.IjkVideoView;
import com.dorritro.client.base.fragment.ComponentMarker;

/**
 * 播放器控制接口
 */
public interface PlayerController extends ComponentMarker {

    long getCurrentPosition();

    void seekTo(long msec);

    boolean isPlaying();

    void startPlayback();

    void pausePlayback();

    void stopPlayback();

    void release();

    void setVideoUrl(String resourcePath);

    float getSpeed();

    void changeRate(boolean faster);

    Bitmap getSnapshot();

    boolean isSeekable();

    IjkVideoView getVideoView();


}
