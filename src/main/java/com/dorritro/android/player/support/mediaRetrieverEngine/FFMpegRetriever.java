/*
 * Bridges Java to a native media reader. The static block runs native_init once per class load,
 * each constructor runs native_setup, and setDataSource opens a file for the native getters to
 * read. extractMetadata maps engine keys onto those getters and turns each answer into a string.
 * getFrameAtTime picks a timestamp before asking the native side to fill the caller's pixel array.
 * release frees native state on request, and finalize calls native_finalize when the object is
 * collected.
 */
package com.dorritro.android.player.support.mediaRetrieverEngine;

import static com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine.METADATA_KEY_AUDIO_CHANNLES;
import static com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine.METADATA_KEY_AUDIO_CODEC;
import static com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine.METADATA_KEY_AUDIO_SAMPLE_RATE;
import static com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine.METADATA_KEY_DURATION;
import static com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine.METADATA_KEY_VIDEO_BIT_RATE;
import static com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine.METADATA_KEY_VIDEO_CODEC;
import static com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine.METADATA_KEY_VIDEO_FRAME_RATE;
import static com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine.METADATA_KEY_VIDEO_HEIGHT;
import static com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine.METADATA_KEY_VIDEO_ROTATION;
import static com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine.METADATA_KEY_VIDEO_WIDTH;

import com.dorritro.framework.log.Logger;

import java.io.IOException;

public class FFMpegRetriever {

    /**
     * Prefix for the errors that extractMetadata logs.
     */
    private static final String TAG = "<FFMpegRetriever>";

    static {
        // a failed native init is ignored here
        try {
            native_init();
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }
    }

    private final native void native_setup();

    private final native void native_release();

    private static final native void native_init() throws RuntimeException;

    private final native void native_finalize();

    public final native void native_setDataSource(String path)
            throws IllegalArgumentException;

    public final native long native_getFileSize() throws IllegalStateException;
    
    public final native long native_getDuration() throws IllegalStateException;

    public final native int native_getVideoWidth() throws IllegalStateException;

    public final native int native_getVideoHeight() throws IllegalStateException;

    public final native int native_getVideoBitRate() throws IllegalStateException;

    public final native String native_getVideoCodecName()
            throws IllegalStateException;

    public final native int native_getVideoFPS() throws IllegalStateException;

    public final native String native_getAudioCodecName()
            throws IllegalStateException;

    public final native int native_getAudioSampleRateInHertz()
            throws IllegalStateException;

    public final native int native_getAudioChannles()
            throws IllegalStateException;
    
    public final native double native_getRotation() throws IllegalStateException;
    
    public final native int native_getFrameAtTime(int[] pixels,int width,int height,long timeUs)
            throws IllegalArgumentException;
    
    public int mNativeContext;

    public FFMpegRetriever() {
        try {
            // A RuntimeException from native setup is caught and dropped, so the constructor
            // itself never fails on one.
            native_setup();
        } catch (RuntimeException e) {
        }
    }

    public void setDataSource(String path) throws IllegalArgumentException,
            IllegalStateException, IOException {
        native_setDataSource(path);
    }

    public void setPhotoImageMode(boolean enable) throws IllegalStateException {
    }
    
    public int getFrameAtTime(int[] pixels, int width, int height, long timeUs)
            throws IllegalStateException, RuntimeException,
            IllegalArgumentException, IOException {
    	// Duration is read from the native side on every call. If it is 0, every request falls
    	// into the first branch and captures at 0.
    	long duration = native_getDuration();
    	long actualUs = 0;
    	// times outside the media fall back to the start, times near the end are clamped to 95% of the duration
    	if( timeUs < 0 || timeUs >= duration){
    		actualUs = 0;
    	}else if( timeUs < (duration*0.95)){
    		actualUs = timeUs;
    	}else if( timeUs < duration){
    		actualUs = (long)(duration*0.95);
    	}
        return native_getFrameAtTime(pixels, width, height, actualUs);
    }

    /**
     * Only the ten keys listed below are served. Others, such as METADATA_KEY_TITLE or
     * METADATA_KEY_BIT_RATE (16, as opposed to VIDEO_BIT_RATE 26), give null.
     */
    public String extractMetadata(int keyCode) throws IllegalStateException {
    	// Never assigned, so the final return yields null. It is reached only for an unlisted key
    	// or after a logged failure.
    	String metaData = null;
        switch (keyCode) {
        case METADATA_KEY_DURATION:
            try {
                return String.valueOf(native_getDuration());
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            break;

        case METADATA_KEY_VIDEO_WIDTH:
            try {
                return String.valueOf(native_getVideoWidth());
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            break;

        case METADATA_KEY_VIDEO_HEIGHT:
            try {
                return String.valueOf(native_getVideoHeight());
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            break;

        case METADATA_KEY_VIDEO_CODEC:
            try {
                return native_getVideoCodecName();
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            break;

        case METADATA_KEY_VIDEO_BIT_RATE:
            try {
                return String.valueOf(native_getVideoBitRate());
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            break;

        case METADATA_KEY_VIDEO_FRAME_RATE:
            try {
                return String.valueOf(native_getVideoFPS());
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            break;

        case METADATA_KEY_AUDIO_CODEC:
            try {
                return native_getAudioCodecName();
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            break;
        case METADATA_KEY_AUDIO_SAMPLE_RATE:
            try {
                return String.valueOf(native_getAudioSampleRateInHertz());
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            break;
        case METADATA_KEY_AUDIO_CHANNLES:
            try {
                return String.valueOf(native_getAudioChannles());
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            break;
        case METADATA_KEY_VIDEO_ROTATION:
            try {
                // Rotation is a double, so 90 degrees comes back as "90.0", not "90".
                return String.valueOf(native_getRotation());
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
            break;
            
        default:
            break;
        }
        return metaData;
    }

    public void release() {
        // Frees the native state on request. finalize still calls native_finalize later, when the
        // object is collected.
        native_release();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            native_finalize();
        } finally {
            // Runs in finally, so the superclass finalizer runs even when native_finalize throws.
            super.finalize();
        }
    }

}
