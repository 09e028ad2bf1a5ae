/*
 * Callbacks by which player events reach a control view: preparation with duration and video size,
 * buffering percent, start, completion with an end action, and errors.
 */
package com.dorritro.client.player.component.controls;

import com.dorritro.client.base.mvp.MvpView;

public interface PlayerControlView extends MvpView {

    void onPlayCompleted(int endAction);

    void onVideoPrepared(long duration, int videoWidth, int videoHeight);

    void onBufferingUpdate(int percent);

    void onPlayError();

    void onVideoStarted();
}
