/*
 * Marker view type for the player overlay, adding nothing to MvpView.
 */
package com.dorritro.client.player.component.controls;

import com.dorritro.client.base.mvp.MvpView;

public interface PlayerOverlayView extends MvpView {

}
