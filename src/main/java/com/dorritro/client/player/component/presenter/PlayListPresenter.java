/*
 * Binds a PlayerGestureView to LifecyclePresenter and adds no members or behaviour of its own.
 */
package com.dorritro.client.player.component.presenter;

import com.dorritro.client.base.mvp.LifecyclePresenter;
import com.dorritro.client.player.component.controls.PlayerGestureView;

public class PlayListPresenter extends LifecyclePresenter<PlayerGestureView> {
}
