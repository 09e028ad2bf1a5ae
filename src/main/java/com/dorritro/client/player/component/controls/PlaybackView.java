package com.dorritro.client.player.component.controls;

import com.dorritro.client.base.mvp.MvpView;

public interface PlaybackView extends MvpView {

  void setPlaybackSpeed(float speed);

  /**
   * The position is read as a long, while setProgress takes an int.
   */
  long getCurrentPosition();
  void setProgress(int progress);
}
