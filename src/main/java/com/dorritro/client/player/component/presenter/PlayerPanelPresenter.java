package com.dorritro.client.player.component.presenter;

import com.dorritro.client.base.mvp.LifecyclePresenter;
import com.dorritro.client.player.component.controls.PlayerPanelView;

/**
 * Binds PlayerPanelView to LifecyclePresenter without adding any behaviour of its own.
 */
public class PlayerPanelPresenter extends LifecyclePresenter<PlayerPanelView> {
}
