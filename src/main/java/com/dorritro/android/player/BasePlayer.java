/*
 * Wraps a libVLC MediaPlayer for Android playback and relays its events to registered listeners.
 * Callers create the player, set a media source, attach a SurfaceView or SurfaceTexture, then call
 * play. releasePlayer tears everything down in reverse and returns the wrapper to Idle, so it can
 * be created again. Video-output callbacks and MediaPlayer events arrive on this object, update
 * the cached video size, the seekable flag and the state code, and are then forwarded to each
 * Callback in the shared list, which is guarded by its own monitor. Most control calls do nothing
 * or return false or zero when no player exists.
 */
package com.dorritro.android.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.SurfaceView;

import com.dorritro.framework.log.Logger;

import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCUtil;

public class BasePlayer implements IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {
	private final static String TAG = "BasePlayer";
	
	/**
	 * Codes stored in mPlayerState to record the last lifecycle step or playback event;
	 * createPlayer only checks for Idle before building a new player.
	 */
	public interface PlayerState{
		int Idle = 0;
		int CreatedPlayer = 1;
		int ReleasePlayer = 2;
		int AttachedViews = 3;
		int DetachViews = 4;
		int SetMedia = 5;
		int Playing = 6;
		int Paused = 7;
		int EndReached = 8;
		int EncounteredError = 9;
	}
	
	/**
	 * Listener fed from the VLC callbacks below; each method is invoked while the listener list is
	 * locked.
	 */
	public static interface Callback {
		void onAttachViews();
		void onDetachViews();
		void onMediaPlayerEvent(MediaPlayer.Event event);
		void onNewVideoLayout(int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);
        void onError();
	}
	
	/**
	 * Touched both by callers and by VLC callback dispatch, so every access synchronizes on the
	 * list itself; releasePlayer empties it.
	 */
	private final ArrayList<Callback> mCallbacks = new ArrayList<Callback>();
	private MediaPlayer mMediaPlayer;
	/**
	 * Set only by SeekableChanged events; gates setPosition and is reset to false on release.
	 */
	private boolean mSeekable;
	/**
	 * Cached frame size, filled by onNewVideoLayout or lazily from the current video track; zero
	 * until then and after release.
	 */
	private int mVideoHeight;
	private int mVideoWidth;
	private int  mPlayerState = PlayerState.Idle;
	private Context mContext;
	
	public BasePlayer(Context context) {
		mContext = context;
		mPlayerState = PlayerState.Idle;
	}
	
	/**
	 * Builds a new player on the shared VLCInstance, first releasing any previous one when the
	 * state is not Idle. Returns false if construction or setup throws, leaving the state at
	 * EncounteredError.
	 */
	public boolean createPlayer() {	
		boolean created = true;
		Logger.info(TAG, "createPlayer()/creating ");
		if(mPlayerState != PlayerState.Idle) {
			releasePlayer();
			mPlayerState = PlayerState.Idle;
			Logger.warn(TAG, "createPlayer()/Player state error, release Player");
		}
		try {
			mMediaPlayer = new MediaPlayer(VLCInstance.get());
			String aout = VLCOptions.getAout();
            if (aout != null) {
                mMediaPlayer.setAudioOutput(aout);
            }
			// Registering this object routes every player event through onEvent to the callbacks.
			mMediaPlayer.setEventListener(this);
			mPlayerState = PlayerState.CreatedPlayer;
		} catch (Throwable e) {
			mPlayerState = PlayerState.EncounteredError;
			Logger.error(TAG, "createPlayer()/fail: " + e.getMessage());
			created = false;
		}
		Logger.info(TAG, "createPlayer()/created OK ");
		return created;
	}
	
	/**
	 * Tears down in a fixed order: detach and free the media, unregister the event listener before
	 * stop() so its events are not forwarded, detach the video output, then free the player.
	 * Cached size, seekable flag and all registered callbacks are cleared, and the state ends as
	 * Idle, so callers must add their callbacks again after the next createPlayer.
	 */
	public void releasePlayer() {
		Logger.info(TAG, "releasePlayer()/releasing Player");
		if (mMediaPlayer != null) {
			try {
				if (mMediaPlayer.getMedia() != null) {
					mMediaPlayer.getMedia().setEventListener(null);
					mMediaPlayer.getMedia().release();
					mMediaPlayer.setMedia(null);
				}
				mMediaPlayer.setEventListener(null);
				mMediaPlayer.stop();
				final IVLCVout vout = mMediaPlayer.getVLCVout();
				if (vout != null) {
					vout.removeCallback(this);
					vout.detachViews();
					mPlayerState = PlayerState.DetachViews;
					Logger.info(TAG, "releasePlayer()/ detachViews");
				}
				mMediaPlayer.release();
				mMediaPlayer = null;
				mPlayerState = PlayerState.ReleasePlayer;
			}catch (Throwable e) {
				Logger.info(TAG, "releasePlayer()/ release mediaPlayer fail");
				mPlayerState = PlayerState.EncounteredError;
			}
		}
		mVideoWidth = 0;
		mVideoHeight = 0;
		mSeekable = false;
		synchronized(mCallbacks) {
			mCallbacks.clear();
		}
		mPlayerState = PlayerState.Idle;
		Logger.info(TAG, "releasePlayer()/ released Player OK");
	}
	
	/**
	 * Requires createPlayer to have succeeded; otherwise nothing is loaded and the state becomes
	 * EncounteredError. This overload applies VLCOptions media options, while the Uri overload
	 * does not.
	 */
	public void setMedia(String url) {
		Logger.info(TAG, "setMedia()/ media url =" + url);
		if(mMediaPlayer!= null) {
			Media media = new Media(VLCInstance.get(), url);
			VLCOptions.setMediaOptions(media, 1);
			mMediaPlayer.setMedia(media);
			mPlayerState = PlayerState.SetMedia;
		}else{
			Logger.warn(TAG, "setMedia()/ fail");
			mPlayerState = PlayerState.EncounteredError;
		}
	}
	
	public void setMedia(Uri uri) {
		Logger.info(TAG, "setMedia()/ media url =" + uri);
		if(mMediaPlayer!= null) {
			Media media = new Media(VLCInstance.get(), uri);
			mMediaPlayer.setMedia(media);
			mPlayerState = PlayerState.SetMedia;
		}else{
			Logger.warn(TAG, "setMedia()/ fail");
			mPlayerState = PlayerState.EncounteredError;
		}
	}
	
	/**
	 * Routes video into a SurfaceTexture and attaches the output with this object as layout
	 * listener, so onNewVideoLayout and the surface callbacks start arriving. Must follow
	 * createPlayer.
	 */
	public void setTextureView(SurfaceTexture surfaceTexture) {
		Logger.info(TAG, "setTextureView()/ attachViews ");
		IVLCVout vlcVout = null;
		if(mMediaPlayer != null) {
			vlcVout = mMediaPlayer.getVLCVout();
		}
		if (vlcVout != null) {
			vlcVout.setVideoSurface(surfaceTexture);
			vlcVout.addCallback(this);
			vlcVout.attachViews(this);
			mPlayerState = PlayerState.AttachedViews;
			Logger.info(TAG, "setTextureView()/ attachViews OK ");
		} else {
			mPlayerState = PlayerState.EncounteredError;
			Logger.info(TAG, "setVideoSurface()/ fail");
		}
	}
	
	/**
	 * Same as setTextureView, but for a SurfaceView.
	 */
	public void setVideoSurface(SurfaceView surfaceView) {
		Logger.info(TAG, "setVideoSurface()/ attachViews ");
		IVLCVout vlcVout = null;
		if(mMediaPlayer != null) {
			vlcVout = mMediaPlayer.getVLCVout();
		}
		if (vlcVout != null) {
			vlcVout.setVideoView(surfaceView);
			vlcVout.addCallback(this);
			vlcVout.attachViews(this);
			mPlayerState = PlayerState.AttachedViews;
			Logger.info(TAG, "setVideoSurface()/ attachViews OK ");
		} else {
			mPlayerState = PlayerState.EncounteredError;
			Logger.info(TAG, "setVideoSurface()/ fail");
		}
	}
	
	/**
	 * Ignored until a player exists and has media set.
	 */
	public void play() {
		if (mMediaPlayer != null && mMediaPlayer.getMedia() != null) {
			Logger.info(TAG, "play()/getPlayerState=" + mMediaPlayer.getPlayerState());
			mMediaPlayer.play();
		}
	}
	
	public void pausePlay() {
		if (mMediaPlayer != null) {
			Logger.info(TAG, "pausePlay()/getPlayerState=" + mMediaPlayer.getPlayerState());
			mMediaPlayer.pause();
		}
	}
	
	public void stopPlay() {
		if (mMediaPlayer != null) {
			Logger.info(TAG, "stopPlay()/getPlayerState= " + mMediaPlayer.getPlayerState());
			mMediaPlayer.stop();
		}
	}
	
	public boolean isPlaying() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.isPlaying();
		}
		return false;
	}
	
	public boolean isSeekable() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.isSeekable();
		}
		return false;
	}
	
	/**
	 * Clamps to 0.25 through 4.0 before applying: 8.0 becomes 4.0 and 0.1 becomes 0.25. The logged
	 * rate is the clamped one only when a player exists.
	 */
	public void setRate(float rate) {
		if (mMediaPlayer != null) {
		    float baseRate = rate > 4.0f ? 4.0f : rate;
		    baseRate = baseRate < 0.25f ? 0.25f : baseRate;
			mMediaPlayer.setRate(baseRate);
			rate = baseRate;
		}
		Logger.info(TAG, "setRate rate=" + rate);
	}
	
	public float getRate() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.getRate();
		}
		return 0;
	}
	
	public long getTime() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.getTime();
		}
		return 0L;
	}
	
	public long geDuration() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.getLength();
		}
		return 0L;
	}
	
	/**
	 * Returns the cached width, querying the current video track only while the cache is zero or
	 * negative; once positive, it is reused until release or a new layout event.
	 */
	public int getVideoWidth() {
		if (mMediaPlayer != null && mMediaPlayer.getMedia() != null && mVideoWidth <= 0) {
            Media.VideoTrack videoTrack = (Media.VideoTrack) mMediaPlayer.getMedia().getTrack(mMediaPlayer.getVideoTrack());
            if(videoTrack != null) {
            	mVideoWidth = videoTrack.width;
            }
		}
		return mVideoWidth;
	}
	
	/**
	 * Same lazy lookup as getVideoWidth, for height.
	 */
	public int getVideoHeight() {
		if (mMediaPlayer != null && mMediaPlayer.getMedia() != null && mVideoHeight <= 0) {
			Media.VideoTrack videoTrack = (Media.VideoTrack) mMediaPlayer.getMedia().getTrack(mMediaPlayer.getVideoTrack());
			if(videoTrack != null) {
				mVideoHeight = videoTrack.height;
			}
		}
		return mVideoHeight;
	}
	
	/**
	 * Treats delta as a target time in milliseconds and seeks against the current duration.
	 */
	public void seek(long delta) {
		seek(delta, geDuration());
	}
	
	/**
	 * For example, delta 30000 with length 120000 gives position 0.25; a length of 0, as when no
	 * player exists or the duration is unknown, falls back to setTime(30000).
	 */
	public void seek(long delta, double length) {
		// seek by position when the length is known, else by absolute time
		if (length > 0.0)
			setPosition((float) ((double) delta / length));
		else
			setTime(delta);
	}
	
	/**
	 * Ignored until a SeekableChanged event has reported the media seekable; position is a
	 * fraction of the length.
	 */
	public void setPosition(float position) {
		if (mSeekable) {
			mMediaPlayer.setPosition(position);
		}
	}
	
	public void setTime(long ms) {
		if (mMediaPlayer != null) {
			mMediaPlayer.setTime(ms);
		}
	}
	
	public int getVolume() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.getVolume();
		}
		return 0;
	}
	
	public int setVolume(int volume) {
		if (mMediaPlayer != null) {
			return mMediaPlayer.setVolume(volume);
		}
		return 0;
	}
	
	/**
	 * This method and the output and track accessors after it require a created player.
	 */
	public void setVideoScale(float scaleFactor) {
	    mMediaPlayer.setScale(scaleFactor);
	}

	public void setWindowSize(int width, int height) {
        mMediaPlayer.getVLCVout().setWindowSize(width, height);
    }
	
	public void setVideoAspectRatio(String aspectRatio) {
		mMediaPlayer.setAspectRatio(aspectRatio);
	}
	
	public Media.VideoTrack getCurrentVideoTrack() {
		return mMediaPlayer.getCurrentVideoTrack();
	}
	
	public int getVideoTrack() {
		return mMediaPlayer.getVideoTrack();
	}
	
	/**
	 * Works without a created player: the thumbnail comes straight from the shared VLCInstance for
	 * the given location, at w by h.
	 */
	public byte[] getThumbnail(String url, int w, int h) {
		Logger.info(TAG, " getThumbnail url:" + url + " width:" + w + " height:" + h);
		return VLCUtil.getThumbnail(VLCInstance.get(), VLCUtil.UriFromMrl(url), w, h);
	}
	
	// Vlc Callback
    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {
        Logger.info(TAG, "onSurfacesCreated  ");
        // A throwing callback is logged and stops delivery to the callbacks after it.
        synchronized (mCallbacks) {
            try {
                for (Callback callback : mCallbacks) {
                	callback.onAttachViews();
                }
            } catch (Throwable e) {
                Logger.exception(TAG, e);
            }
        }
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {
        Logger.info(TAG, "onSurfacesDestroyed  ");
        synchronized (mCallbacks) {
            for (Callback callback : mCallbacks) {
                callback.onDetachViews();
            }
        }
    }
    
    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        Logger.info(TAG, "onNewVideoLayout width=" + width + " height=" + height + " visibleWidth=" + visibleWidth + " visibleHeight="+visibleHeight +
        		" sarNum=" + sarNum + " sarDen="+sarDen);
        // Updates the size cache before notifying, so callbacks that call getVideoWidth or
        // getVideoHeight see the new values.
        mVideoWidth = width;
        mVideoHeight = height;
        synchronized (mCallbacks) {
            try {
                for (Callback callback : mCallbacks) {
                    callback.onNewVideoLayout(width, height, visibleWidth, visibleHeight, sarNum, sarDen);
                }
            } catch (Throwable e) {
                Logger.exception(TAG, e);
            }
        }
    }
	
    //MediaPlayer.EventListener
	@Override
	public void onEvent(MediaPlayer.Event event) {
		// Maps selected event types onto the state code and seekable flag; other types only pass
		// through.
		switch (event.type) {
            case MediaPlayer.Event.MediaChanged:
            	Logger.info(TAG, "onEvent: MediaChanged");
                break;
            case MediaPlayer.Event.Playing:
            	Logger.info(TAG, "MediaPlayer.Event.Playing");
            	mPlayerState = PlayerState.Playing;
                break;
            case MediaPlayer.Event.Paused:
            	Logger.info(TAG, "MediaPlayer.Event.Paused");
            	mPlayerState = PlayerState.Paused;
                break;
            case MediaPlayer.Event.Stopped:
            	Logger.info(TAG, "MediaPlayer.Event.Stopped");
                break;
            case MediaPlayer.Event.EndReached:
            	mPlayerState = PlayerState.EndReached;
                break;
            case MediaPlayer.Event.EncounteredError:
                mPlayerState = PlayerState.EncounteredError;
                break;
            case MediaPlayer.Event.SeekableChanged:
            	mSeekable = event.getSeekable();
                break;
        }

		// Every event, handled above or not, is forwarded to each callback.
		synchronized (mCallbacks) {
			try{
				for (Callback callback : mCallbacks) {
					callback.onMediaPlayerEvent(event);
				}
			} catch (Throwable e) {
                Logger.exception(TAG, e);
            }
		}
	}
	
	/**
	 * Duplicates are kept, so a callback added twice is notified twice and needs two removals.
	 */
	public void addCallback(Callback callback) {
		synchronized (mCallbacks) {
			mCallbacks.add(callback);
		}
	}

	public void removeCallback(Callback callback) {
		synchronized (mCallbacks) {
			mCallbacks.remove(callback);
		}
	}

	public MediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}
}
