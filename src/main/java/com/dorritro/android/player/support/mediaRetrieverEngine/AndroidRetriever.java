package com.dorritro.android.player.support.mediaRetrieverEngine;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Thin wrapper over the platform MediaMetadataRetriever. Every call is forwarded unchanged, so its
 * exceptions and null results reach the caller.
 */
public class AndroidRetriever {
    
    private MediaMetadataRetriever mMediaMetadataRetriever = null;
    
    public AndroidRetriever() {
        mMediaMetadataRetriever = new MediaMetadataRetriever();
    }
    
    public void setDataSource(String path) {
        mMediaMetadataRetriever.setDataSource(path);
    }
    
    /**
     * The key is passed straight to the platform retriever, which reads it by its own key
     * numbering.
     */
    public String extractMetadata(int keyCode) {
        return mMediaMetadataRetriever.extractMetadata(keyCode);
    }
    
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
