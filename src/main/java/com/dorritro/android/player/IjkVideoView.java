/*
 * Wraps an IjkMediaPlayer in a FrameLayout so that one path at a time plays into a
 * TextureRenderView child. setTextureViewRender adds the render view once and makes this view its
 * SurfaceTextureListener. The texture it reports is kept in mSurfaceTexture and handed to
 * whichever player exists, whether the player or the texture comes first. setVideoPath releases
 * any previous player and builds a new one, whose callbacks update local state and then forward to
 * the listeners set here; it then starts asynchronous preparation. mPrepared and
 * mStartWhenPrepared are reset by stopPlayback and gate the calls that need a prepared player, so
 * start may be called before preparation finishes.
 */
package com.dorritro.android.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dorritro.framework.log.Logger;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one path at a time with an IjkMediaPlayer drawn into a TextureRenderView. A start asked for
 * before the player is prepared is carried out once it is.
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "IjkVideoView";

    /**
     * Null before the first setVideoPath and after stopPlayback; each setVideoPath replaces it.
     */
    private IjkMediaPlayer mMediaPlayer;
    /**
     * Created by the first setTextureViewRender and kept for the life of this view.
     */
    private TextureRenderView mRenderView;
    /**
     * Set while the render view's texture is available and null after it is destroyed, so a player
     * created later can still attach to an existing texture.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * True from the player's onPrepared until stopPlayback; start, pause, seekTo, isPlaying and
     * the position and duration getters use the player only while it is true.
     */
    private boolean mPrepared;
    /**
     * Holds whichever of start (true) or pause (false) came last, so onPrepared knows whether to
     * begin playback; stopPlayback clears it.
     */
    private boolean mStartWhenPrepared;

    /**
     * The player callbacks read these fields when they fire, so the listeners may be set before or
     * after setVideoPath.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * No render view is created here; video is drawn only after setTextureViewRender adds one.
     */
    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    /**
     * Uses a TextureRenderView sized to the given video size until the player reports its own.
     */
    public void setTextureViewRender(int videoWidth, int videoHeight) {
        // Only the first call creates and adds the view; later calls just update the size, so
        // repeated calls keep a single child.
        if (mRenderView == null) {
            mRenderView = new TextureRenderView(getContext());
            mRenderView.setSurfaceTextureListener(this);
            addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // This size stands until the player's onVideoSizeChanged reports a non-zero one.
        mRenderView.setVideoSize(videoWidth, videoHeight);
    }

    /**
     * Null until setTextureViewRender has been called.
     */
    public IRenderView getRenderView() {
        return mRenderView;
    }

    public void setVideoPath(String path, boolean looping) {
        // Releasing the old player also clears mPrepared and mStartWhenPrepared, so a start asked
        // for on the previous path does not carry over; call start after setVideoPath.
        stopPlayback();
        mMediaPlayer = new IjkMediaPlayer();
        IjkPlayerOptions.setLibOptions(getContext(), mMediaPlayer);
        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Set before the caller's listener runs, so calls made from inside it, such as
                // seekTo or getDuration, already reach the player.
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                // A start that arrived during preparation is carried out here, after the caller's
                // listener has run.
                if (mStartWhenPrepared) {
                    mMediaPlayer.start();
                }
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                // A zero dimension is skipped so the render view keeps its earlier size: 0x0 gives
                // 0 and is ignored, while 1920x1080 gives 2073600 and is applied.
                if (mRenderView != null && width * height > 0) {
                    mRenderView.setVideoSize(width, height);
                }
                // The caller is told of every change, zero sizes included.
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Without a listener the error is reported as not handled (false).
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        mMediaPlayer.setLooping(looping);
        // If the texture is already available the player draws into it at once; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (mSurfaceTexture != null) {
            mMediaPlayer.setSurface(new Surface(mSurfaceTexture));
        }
        try {
            mMediaPlayer.setDataSource(path);
            // Until onPrepared sets mPrepared, the gated calls leave the player alone.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // On failure the player stays unprepared: start only records the request and the
            // position and duration getters return 0.
            Logger.error(TAG, "setVideoPath " + path + " " + e);
            if (mOnErrorListener != null) {
                // The exception itself is only logged; the error listener gets the generic
                // MEDIA_ERROR_UNKNOWN code with extra 0.
                mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        // Before preparation this only sets the flag, and onPrepared then starts playback.
        mStartWhenPrepared = true;
        if (mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        // Clearing the flag also cancels a start that is still waiting for preparation.
        mStartWhenPrepared = false;
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Only the player is dropped; the listeners set on this view stay and apply to the
            // next player.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        // The player's long milliseconds are narrowed to int; the result is 0 before preparation.
        return mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mPrepared ? (int) mMediaPlayer.getDuration() : 0;
    }

    /**
     * Unlike the position getters, these need only a player, not a prepared one; they return 0
     * without a player.
     */
    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
    }

    public void setRate(float rate) {
        // Ignored when there is no player, and setVideoPath does not reapply it to the new player,
        // so set the rate again after each new path.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(rate);
        }
    }

    public float getRate() {
        return mMediaPlayer != null ? mMediaPlayer.getSpeed() : 1.0f;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Kept so that a player created later by setVideoPath can attach to it.
        mSurfaceTexture = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Cleared so a later setVideoPath does not wrap a destroyed texture; the current player is
        // detached from its surface.
        mSurfaceTexture = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        // Returning true tells the TextureView that it may release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
