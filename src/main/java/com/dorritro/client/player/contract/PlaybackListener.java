/*
 * Callbacks a component receives about playback events: completion with an end action, preparation
 * with duration and video size, buffering percent, errors, and the start of playback.
 */
package com.dorritro.client.player.contract;

import com.dorritro.client.base.fragment.ComponentMarker;

/**
 * callback
 */
public interface PlaybackListener extends ComponentMarker {

    void onPlayCompleted(int endAction);

    void onVideoPrepared(long duration, int videoWidth, int videoHeight);

    void onBufferingUpdate(int percent);

    void onPlayError();

    void onVideoStarted();

}
