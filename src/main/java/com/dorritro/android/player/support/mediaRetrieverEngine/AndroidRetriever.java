/*
 * Wraps the platform MediaMetadataRetriever so it answers to the engine's key numbering. Each
 * instance creates one platform retriever, and every call goes to it; extractMetadata first
 * translates engine keys into platform keys. The platform needs setDataSource before metadata or
 * frames are read, and release frees the retriever when done.
 */
package com.dorritro.android.player.support.mediaRetrieverEngine;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class AndroidRetriever {
    
    /**
     * Assigned only in the constructor, so it is non-null for the whole life of the object.
     */
    private MediaMetadataRetriever mMediaMetadataRetriever = null;
    
    public AndroidRetriever() {
        mMediaMetadataRetriever = new MediaMetadataRetriever();
    }
    
    /**
     * The path goes to the platform unchanged, and the platform throws IllegalArgumentException
     * for a path it cannot open.
     */
    public void setDataSource(String path) {
        mMediaMetadataRetriever.setDataSource(path);
    }
    
    /**
     * Keys up to METADATA_KEY_NUM_TRACKS are numbered alike. A later engine key is passed on as
     * the platform's number for the same field, and one the platform lacks gives null.
     */
    public String extractMetadata(int keyCode) {
        int key = keyCode;
        // Negative keys are also passed on unchanged. For example, engine key 16 becomes
        // METADATA_KEY_BITRATE, while engine key 25 (video codec) reaches the default branch and
        // gives null without asking the platform.
        if (keyCode > MediaRetrieverEngine.METADATA_KEY_NUM_TRACKS) {
            switch (keyCode) {
                case MediaRetrieverEngine.METADATA_KEY_BIT_RATE:
                    key = MediaMetadataRetriever.METADATA_KEY_BITRATE;
                    break;
                case MediaRetrieverEngine.METADATA_KEY_VIDEO_HEIGHT:
                    key = MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
                    break;
                case MediaRetrieverEngine.METADATA_KEY_VIDEO_WIDTH:
                    key = MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
                    break;
                case MediaRetrieverEngine.METADATA_KEY_WRITER:
                    key = MediaMetadataRetriever.METADATA_KEY_WRITER;
                    break;
                case MediaRetrieverEngine.METADATA_KEY_MIMETYPE:
                    key = MediaMetadataRetriever.METADATA_KEY_MIMETYPE;
                    break;
                case MediaRetrieverEngine.METADATA_KEY_DISCNUMBER:
                    key = MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER;
                    break;
                case MediaRetrieverEngine.METADATA_KEY_ALBUMARTIST:
                    key = MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST;
                    break;
                case MediaRetrieverEngine.METADATA_KEY_VIDEO_ROTATION:
                    key = MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION;
                    break;
                default:
                    return null;
            }
        }
        return mMediaMetadataRetriever.extractMetadata(key);
    }
    
    /**
     * timeUsec is in microseconds and option is one of the platform's OPTION_ constants. The
     * platform returns null when it cannot get a frame.
     */
    public Bitmap getFrameAtTime(long timeUsec, int option) {
        return mMediaMetadataRetriever.getFrameAtTime(timeUsec, option);
    }
    
    public void release() {
        try {
            mMediaMetadataRetriever.release();
        } catch (IOException e) {
            // declared from API 29 on; passed on unchecked
            throw new RuntimeException(e);
        }
    }
    
}
