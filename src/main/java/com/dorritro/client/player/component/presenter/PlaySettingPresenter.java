package com.dorritro.client.player.component.presenter;

import com.dorritro.client.base.mvp.LifecyclePresenter;
import com.dorritro.client.player.component.controls.PlayerOverlayView;

/**
 * Binds PlayerOverlayView to LifecyclePresenter without adding any behaviour of its own.
 */
public class PlaySettingPresenter extends LifecyclePresenter<PlayerOverlayView> {
}
