/*
 * Front end that chooses one of two readers at construction. ANDROID_RETRIEVER builds the
 * platform-backed reader, and any other value builds the native one. setDataSource,
 * extractMetadata and release then go to whichever reader matches the stored type. The key
 * constants are one numbering that both readers accept: keys 0 to 10 are passed to the platform
 * unchanged, and later keys are translated or rejected by each reader. The static block loads the
 * player libraries when the class is first initialised.
 */
package com.dorritro.android.player.support.mediaRetrieverEngine;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;

public class MediaRetrieverEngine {
    
    static String TAG = "<MediaPlayerEngine>";
    
    public static final int MODE_GET_METADATA_ONLY = 1;
    public static final int MODE_CAPTURE_FRAME_ONLY = 1 << 1;
    
    /**
     * Keys 0 to 10 reach the platform reader as the same numbers.
     */
    public static final int METADATA_KEY_CD_TRACK_NUMBER = 0;
    public static final int METADATA_KEY_ALBUM = 1;
    public static final int METADATA_KEY_ARTIST = 2;
    public static final int METADATA_KEY_AUTHOR = 3;
    public static final int METADATA_KEY_COMPOSER = 4;
    public static final int METADATA_KEY_DATE = 5;
    public static final int METADATA_KEY_GENRE = 6;
    public static final int METADATA_KEY_TITLE = 7;
    public static final int METADATA_KEY_YEAR = 8;
    public static final int METADATA_KEY_DURATION = 9;
    public static final int METADATA_KEY_NUM_TRACKS = 10;

    /**
     * From here on, each reader supports only a subset. The platform reader translates some of
     * these keys, and the native reader serves duration, sizes, codecs, rates, channels and
     * rotation.
     */
    public static final int METADATA_KEY_IS_DRM_CRIPPLED = 11;
    public static final int METADATA_KEY_CODEC = 12;
    public static final int METADATA_KEY_RATING = 13;
    public static final int METADATA_KEY_COMMENT = 14;
    public static final int METADATA_KEY_COPYRIGHT = 15;
    public static final int METADATA_KEY_BIT_RATE = 16;  
    public static final int METADATA_KEY_FRAME_RATE = 17;  
    public static final int METADATA_KEY_VIDEO_FORMAT = 18; 
    public static final int METADATA_KEY_VIDEO_HEIGHT = 19;  
    public static final int METADATA_KEY_VIDEO_WIDTH = 20;  
    public static final int METADATA_KEY_WRITER = 21;  
    public static final int METADATA_KEY_MIMETYPE = 22;  
    public static final int METADATA_KEY_DISCNUMBER = 23;  
    public static final int METADATA_KEY_ALBUMARTIST = 24;  
    public static final int METADATA_KEY_VIDEO_CODEC = 25;  
    public static final int METADATA_KEY_VIDEO_BIT_RATE = 26;  
    public static final int METADATA_KEY_AUDIO_BIT_RATE = 27;  
    public static final int METADATA_KEY_AUDIO_CODEC = 28;   
    public static final int METADATA_KEY_AUDIO_CHANNLES = 29;   
    public static final int METADATA_KEY_AUDIO_SAMPLE_RATE = 30;  
    public static final int METADATA_KEY_VIDEO_FRAME_RATE = 31;  
    public static final int METADATA_KEY_VIDEO_ROTATION = 32;  
    

    /**
     * These are bit flags, but the type is compared with ==, so a combined value such as 1|2 = 3
     * does not equal ANDROID_RETRIEVER and selects the native reader.
     */
    public static final int ANDROID_RETRIEVER = 1 << 0;
    public static final int FFMPEG_RETRIEVER = 1 << 1;
    
    /**
     * The constructor builds only one of these two readers; the other stays null.
     */
    private AndroidRetriever mAndroidRetriever = null;
    private FFMpegRetriever mFFMpegRetriever = null;
    
    private int mRetrieverEngineType = FFMPEG_RETRIEVER; 
    
    static {
    	// Runs once, on first use of the class. A failure is only logged, so the class still
    	// loads.
    	if(!LoadLibs.loadPlayerLibs()) {
            Log.i(TAG, "loadPlayerLibs fail...");
        }
    }
    
    public MediaRetrieverEngine(int retrieverType) {
    	mRetrieverEngineType = retrieverType;
        if( mRetrieverEngineType == ANDROID_RETRIEVER){
        	mAndroidRetriever = new AndroidRetriever();
        }else{
        	mFFMpegRetriever = new FFMpegRetriever();
        }
    }
    
    /**
     * Changes only the stored type used for routing. It creates and releases no reader.
     */
    public void setRetrieverEngine(int retrieverType){
    	mRetrieverEngineType = retrieverType;
    }
    
    public int getRetrieverEngine(){
    	return mRetrieverEngineType;
    }
    
    public void setMode(int mode){
    }
    
    public int getMode(){
    	return 0;
    }

    public void setDataSource(String uri) throws IllegalArgumentException,
            IllegalStateException, IOException {
        if( mRetrieverEngineType == ANDROID_RETRIEVER){
        	mAndroidRetriever.setDataSource(uri);
        }else{
        	mFFMpegRetriever.setDataSource(uri);
        }
    }
    
    /**
     * Always goes to the native reader, whatever the stored type.
     */
    public void setPhotoImageMode(boolean enable){
    	mFFMpegRetriever.setPhotoImageMode(enable);
    }
    
    /**
     * Served by the platform reader alone, whatever the stored type.
     */
    public Bitmap getFrameAtTime(long timeUsec, int option){
        return mAndroidRetriever.getFrameAtTime(timeUsec, option);
    }

    /**
     * Served by the native reader alone, which moves out-of-range or late timestamps before
     * capturing.
     */
    public int getFrameAtTime(int[] pixels, int width, int height, long timeUs)throws IllegalStateException, RuntimeException,IllegalArgumentException, IOException{
    	return mFFMpegRetriever.getFrameAtTime(pixels, width, height, timeUs);
    }

    /**
     * Each reader returns null for a key it does not support, so callers must handle null.
     */
    public String extractMetadata(int keyCode) {
        if( mRetrieverEngineType == ANDROID_RETRIEVER){
        	return mAndroidRetriever.extractMetadata(keyCode);
        }else{
        	return mFFMpegRetriever.extractMetadata(keyCode);
        }

    }

    /**
     * Releases only the reader that matches the stored type.
     */
    public void release() {
        if( mRetrieverEngineType == ANDROID_RETRIEVER){
        	mAndroidRetriever.release();
        }else{
        	mFFMpegRetriever.release();
        }
    }
    
}
