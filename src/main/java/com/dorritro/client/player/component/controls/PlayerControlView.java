package com.dorritro.client.player.component.controls;

import com.dorritro.client.base.mvp.MvpView;

public interface PlayerControlView extends MvpView {

    void setPlayState(int state);

    /**
     * The duration is passed as a long, but the position and buffer are passed as ints.
     */
    void updateProgress(long duration, int position, int buffer);

    void showPanel(int panelId);

    void play();

    void pause();
}
