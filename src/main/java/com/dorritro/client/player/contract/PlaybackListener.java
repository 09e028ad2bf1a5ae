package com.dorritro.client.player.contract;

import com.dorritro.client.base.fragment.ComponentMarker;

/**
 * callback
 */
public interface PlaybackListener extends ComponentMarker {

    void onRateChanged(int rate);

    /**
     * Progress callback with the position and two buffer measures.
     */
    void onPlayProgress(long position, int timeBuffer, int percentBuffer);

    void onVolumeChanged(int volume);

    void onLock();

    void onUnlock();

}
