/*
 * Loads the player libraries through LoadLibs at startup. A failure is logged at info level and
 * not rethrown.
 */
package com.dorritro.client;

import com.dorritro.android.player.support.mediaRetrieverEngine.LoadLibs;
import com.dorritro.framework.log.Logger;

/**
 * 播放器库加载类
 */
public class PlayerLibsInitializer {

    public static final String TAG = PlayerLibsInitializer.class.getSimpleName();

    public static void initPlayerLibs() {
        if (!LoadLibs.loadPlayerLibs()) {
            Logger.info(TAG, "loadPlayerLibs libs fail...");
        }
    }

}
