package com.dorritro.android.player.support.mediaRetrieverEngine;

import com.dorritro.framework.log.Logger;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LoadLibs {
    
    private static final String TAG = LoadLibs.class.getSimpleName();

    /**
     * Returns true when both calls complete and false when either throws. It is synchronized, so
     * concurrent callers load one at a time.
     */
    public synchronized static boolean loadPlayerLibs() {
        boolean loaded = true;
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            Logger.info(TAG, "loadPlayerLibs libs succeeful!");
        } catch (Throwable e) {
            Logger.warn(TAG, "loadPlayerLibs libs error! q" + e);
            loaded = false;
        }
        return loaded;
    }
    
}
