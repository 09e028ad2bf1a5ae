/*
 * Drives one IjkVideoView: it registers itself for prepare, completion, error and buffering
 * events, starts the current playlist item and reports progress to the PlayerControlView.
 * hasPlayableItems must run before setVideoView, because setVideoView starts playback and reads
 * playInfo, which only hasPlayableItems fills. onPrepared records duration and size, may resume
 * from the saved position and reapplies a saved speed. onCompletion saves progress, then replays,
 * advances or stops according to the play_end_action preference. canSeek and canPause gate seeking
 * and pausing.
 */
package com.dorritro.client.player.component.presenter;

import com.dorritro.android.player.IjkVideoView;
import com.dorritro.client.base.mvp.LifecyclePresenter;
import com.dorritro.client.mediadisplay.helper.PlaybackHelper;
import com.dorritro.client.player.component.controls.PlayerControlView;
import com.dorritro.core.mediaplay.MediaPlayerManager;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.SizeUtils;
import com.dorritro.framework.utils.ToastUtils;
import com.missutm.bghyu.player.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 *
 * 视频播放
 *
 */
public class PlayVideoPresenter extends LifecyclePresenter<PlayerControlView> implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Both start true; seekTo, pause, isSeekable and onPrepared consult them.
     */
    public boolean canSeek = true;
    public boolean canPause = true;
    /**
     * Duration in ms, set in onPrepared; it stays 0 until then, so seekTo refuses every target
     * before preparation because the upper bound is -1000.
     */
    public long duration;
    public PlayList playInfo;
    public IjkVideoView videoView;
    public int videoWidth;
    public int videoHeight;
    // 播放结束动作
    private int playEndAction = 0;
    /**
     * Initial value only; onCompletion rereads the preference, so a change made in the end-action
     * dialog applies at the next completion.
     */
    public PlayVideoPresenter() {
        // 加载播放结束动作配置
        playEndAction = PreferenceProvider.getInstance().getDefaultPrefs().getInt("play_end_action", 0);
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        // 初始化播放器
        if(this.videoView != null) {
            // Listeners are set before playback starts so the first prepare callback reaches this
            // presenter.
            this.videoView.setOnPreparedListener(this);
            this.videoView.setOnCompletionListener(this);
            this.videoView.setOnErrorListener(this);
            this.videoView.setOnBufferingUpdateListener(this);
            // Dereferences playInfo, so hasPlayableItems must have loaded it.
            playVideo(playInfo.getCurrentPlayUrl());//play video
            Logger.debug("PlayVideoPresenter", "onCreate/ play url=" + playInfo.getCurrentPlayUrl());
        }

    }
    public void releasePlayer() {
        Logger.debug("PlayVideoPresenter", "onDestroy()");
        try {
            // 释放播放器
            if (videoView != null) {
                // Listeners are cleared before stopping so no callback reaches this presenter
                // during teardown; any failure is logged and swallowed.
                videoView.setOnPreparedListener(null);
                videoView.setOnCompletionListener(null);
                videoView.setOnErrorListener(null);
                videoView.setOnBufferingUpdateListener(null);
                videoView.stopPlayback();
            }
        } catch (Exception e) {
            Logger.error("PlayVideoPresenter", "onDestroy error " + e);
        }
    }

    public void pause() {
        Logger.debug("PlayVideoPresenter", "pausePlayVideo canPause:" + canPause);
        if (videoView != null) {
            if (canPause)
                videoView.pause();
            else
                ToastUtils.showToast("Video can not pause");
        }
    }

    public void start() {
        if (videoView != null) {
            videoView.start();
        }
    }

    public void seekTo(long time) {
        Logger.debug("PlayVideoPresenter", "seekTo: " + time + " ms  mDuration:" + duration + " canSeek:" + canSeek);
        // Targets must fall between 0 and one second before the end: with duration 60000, 59000
        // seeks and 59500 is refused.
        if (videoView != null && canSeek && time >= 0 && time <= duration - 1000) {
            videoView.seekTo((int) time);
        } else {
            Logger.debug("PlayVideoPresenter", "seek fail ");
        }
    }

    public void playVideo(String url) {
        Logger.debug("PlayVideoPresenter", "playVideo url: " + url);
        if (videoView != null) {
            // The previous stream is stopped and the render surface sized from the playlist's
            // width and height before the new path is set.
            videoView.stopPlayback();
            videoView.setTextureViewRender(playInfo.getWidth(), playInfo.getHeight());
            videoView.setVideoPath(url, false);
            videoView.start();
            // The view is told playback started right after start(), before the player reports it
            // is prepared.
            getView().onVideoStarted();
        }
    }

    public long getCurrentPosition() {
        if(videoView != null)
            return videoView.getCurrentPosition();
        else
            return -1;
    }

    public void togglePlayPause() {
        if (videoView != null) {
            if(videoView.isPlaying())
                pause();
            else
                start();
        }
    }

    public boolean isSeekable() {
        return canSeek;
    }

    public boolean isPlaying() {
        return videoView != null ? videoView.isPlaying() : false;
    }

    public void changeRate(boolean faster) {
        if( videoView != null){
            if (faster) {
                // Steps of 0.15 are clamped to 0.2–2.0: at 1.9, faster gives 2.05, so 2.0 is set
                // with a toast; at 0.3, slower gives 0.15, so 0.2 is set.
                if ((getRate() + 0.15F) > 2.0) {
                    videoView.setRate(2.0F);
                    ToastUtils.showToast(getContext().getString(R.string.info_rate_max));
                } else {
                    videoView.setRate(getRate() + 0.15F);
                }
            } else {
                if (getRate() - 0.15F < 0.2) {
                    videoView.setRate(0.2F);
                    ToastUtils.showToast(getContext().getString(R.string.info_rate_max));
                } else {
                    videoView.setRate(getRate() - 0.15F);
                }
            }

        }

    }

    public float getRate() {
        // Normal speed 1.0 is reported when no view is attached.
        return videoView != null ? videoView.getRate() : 1.0f;
    }

    /**
     * 加载播放列表，列表为空或加载失败时返回false
     */
    public boolean hasPlayableItems() {
        // Also replaces playInfo, which setVideoView, playVideo and the callbacks rely on.
        playInfo = MediaPlayerManager.getInstance().getPlayerState();
        return playInfo != null && SizeUtils.sizeOf(playInfo.getPlayList()) > 0;
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        Logger.debug("PlayVideoPresenter", "onPrepared ");
        if (videoView == null) {
            Logger.error("PlayVideoPresenter", "onPrepared/mVideoView=null ");
        } else {
            // Duration and size are captured before the resume seek, since seekTo checks targets
            // against duration.
            duration = videoView.getDuration();
            videoWidth = videoView.getVideoWidth();
            videoHeight = videoView.getVideoHeight();

            // 判断是否需要从某个播放位置开始播放
            if (canSeek && !playInfo.isLaunchFromThird() && PreferenceProvider.getInstance().getDefaultPrefs().getInt("playfrom", 0) == 0) {
                long position = PlaybackHelper.getLastPlayPosition(playInfo.getCurrentVideoInfo());
                if (position > 0) {
                    seekTo(position);
                }
                Logger.debug("PlayVideoPresenter", "onPrepared/seek: " + position);
            }
            //if set ever rate
            if (PreferenceProvider.getInstance().getDefaultPrefs().getBoolean("playback_speed", false)) {
                // Reapplies the rate that PlayControlPresenter.applyPlaybackSpeed stores under the
                // same flag, or 1.0 when none is stored.
                videoView.setRate(PreferenceProvider.getInstance().getDefaultPrefs().getFloat("playback_rate", 1.0f));
            }
            getView().onVideoPrepared(duration, videoWidth, videoHeight);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        playEndAction = PreferenceProvider.getInstance().getDefaultPrefs().getInt("play_end_action", 0);
        Logger.debug("PlayVideoPresenter", "onPlayCompletion() mPlayEndAction=" + playEndAction);
        //保存播放
        PlaybackHelper.saveProgress(playInfo.getCurrentVideoInfo(), duration, duration);
        PlaybackHelper.savePlayIndex(playInfo);
        //循环播放,重新播放此视频
        if (playEndAction == 2) {
            playVideo(playInfo.getCurrentPlayUrl());
        } else if (playEndAction == 1) { // 自动播放下一个
            // Advancing wraps: on the last item the index returns to 0, e.g. with three items
            // index 2 goes to 0.
            if (playInfo.isLast()) {
                playInfo.setCurrentPlayIndex(0);
            } else {
                playInfo.setCurrentPlayIndex(playInfo.getCurrentPlayIndex() + 1);
            }
            playVideo(playInfo.getCurrentPlayUrl());
        }
        // The view is notified with the action for every value, including 0, where nothing is
        // replayed.
        getView().onPlayCompleted(playEndAction);
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
        getView().onPlayError();
        // Returning false tells the player that this listener did not handle the error.
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        Logger.debug("PlayVideoPresenter", "onVideoSizeChanged width=" + width + " height=" + height + " sarNum=" + sarNum + " sarDen=" + sarDen);
        // Reports with a zero dimension are ignored, so the last known size is kept.
        if (width * height > 0) {
            videoWidth = width;
            videoHeight = height;
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        getView().onBufferingUpdate(percent);
    }
}
