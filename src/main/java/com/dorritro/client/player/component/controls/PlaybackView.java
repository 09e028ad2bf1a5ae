/*
 * Declares what a playback presenter can do with its view: set the speed, read the duration and
 * swap the play button drawable.
 */
package com.dorritro.client.player.component.controls;

import com.dorritro.client.base.mvp.MvpView;

public interface PlaybackView extends MvpView {

  void setPlaybackSpeed(float speed);

  long getDuration();
  void setPlayButtonImage(int drawableId);
}
