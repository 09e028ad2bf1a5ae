/*
 * Ties a PlayerPanelView to the lifecycle handling of LifecyclePresenter and adds no behaviour of
 * its own.
 */
package com.dorritro.client.player.component.presenter;

import com.dorritro.client.base.mvp.LifecyclePresenter;
import com.dorritro.client.player.component.controls.PlayerPanelView;

public class MorePresenter extends LifecyclePresenter<PlayerPanelView> {
}
