/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (ijkplayer is served by no
 * registry): the constants, options and static calls the project uses, plus the playback calls of
 * IjkVideoView. The playback itself is handed to android.media.MediaPlayer, so no native library
 * is loaded and the ffmpeg options have nothing to configure.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_RV32 = 0x32335652;

    public static final int IJK_LOG_DEBUG = 3;

    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private float mSpeed = 1.0f;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /** The platform player needs no native libraries of its own. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_setLogLevel(int level) {
    }

    public IjkMediaPlayer() {
        mMediaPlayer.setOnPreparedListener(mp -> {
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(this);
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) ->
                mOnErrorListener != null && mOnErrorListener.onError(this, what, extra));
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        });
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            // The platform callback gives no aspect ratio, so this stub always reports 1:1, unlike
            // ijkplayer, which passes the stream's own sample aspect ratio.
            if (mOnVideoSizeChangedListener != null) mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
        });
    }

    /** ffmpeg options (decoder, pixel format, ...) have no counterpart in the platform player. */
    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        mMediaPlayer.setDataSource(path);
    }

    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    public void start() {
        mMediaPlayer.start();
        applySpeed();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void release() {
        mMediaPlayer.release();
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        // The platform player takes an int, so positions past Integer.MAX_VALUE ms are truncated
        // here, unlike ijkplayer, whose seek takes a long.
        mMediaPlayer.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    /** A speed set while paused is applied at the next start (setting it would resume playback). */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    public float getSpeed() {
        return mSpeed;
    }

    private void applySpeed() {
        // Below API 23 this stub ignores the speed and plays at normal rate, unlike ijkplayer,
        // which applies the speed on every API level.
        if (Build.VERSION.SDK_INT >= 23) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
    }
}
