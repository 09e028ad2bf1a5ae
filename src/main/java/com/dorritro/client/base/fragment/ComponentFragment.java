/*
 * Base fragment that wires a presenter-based screen into a component manager: once the activity
 * exists it records the orientation, injects itself through any ComponentInjector the manager
 * holds, and later hands the manager to the presenter as its host. It subscribes to
 * NotificationCenter in onViewReady and unsubscribes in onDestroyView, and turns orientation
 * changes into onLandscapeChanged calls. setComponentManager has to run before onActivityCreated
 * for the injection to happen.
 */
package com.dorritro.client.base.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorritro.client.base.component.BaseComponentHost;
import com.dorritro.client.base.inject.ComponentInjector;
import com.dorritro.client.base.mvp.BaseMvpFragmentCompat;
import com.dorritro.client.base.mvp.LifecyclePresenter;
import com.dorritro.client.base.mvp.MvpView;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.notification.NotificationCenter;

/**
 * 所有的fragment的基类
 * 支持presenter加载
 *
 * 子类如果需要，可实现以下几个方法：
 * 1. {@link #onViewReady(View, Bundle)}：当fragment的view已经创建，包括presenter和fragment结果的回调。
 * 2. {@link #onViewCreated(View, Bundle)}：当fragment的view创建时回调
 *
 * @param <P> presenter
 * @param <V> view
 */

public abstract class ComponentFragment<P extends LifecyclePresenter, V extends MvpView> extends BaseMvpFragmentCompat<P, V>
        implements ComponentHost {

    private int orientation;

    private boolean visible;

    private boolean viewCreated;

    boolean ready;

    private BaseComponentHost componentManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored so onConfigurationChanged can tell a real orientation switch from other
        // configuration changes.
        this.orientation = getActivity().getResources().getConfiguration().orientation;
        // Only a landscape start fires the hook; a portrait start fires nothing, so subclasses
        // must treat portrait as their initial state.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandscapeChanged(true);
        }
        setVisible(true);
        Logger.log(this, "Component onActivityCreated className=" + getClass().getSimpleName());
        // Skipped when no manager was set or the manager holds no ComponentInjector.
        if (componentManager != null && componentManager.getComponent(ComponentInjector.class) != null)
            componentManager.getComponent(ComponentInjector.class).inject(this);
    }

    // 当view以及presenter都创建好后回调
    @Override
    public void onViewReady(View view, Bundle bundle) {
        super.onViewReady(view, bundle);
        if (presenter != null) {
            // The presenter gets whatever manager is set at this moment, which is null if
            // setComponentManager has not been called.
            presenter.setHost(getComponentManager());
        }
        NotificationCenter.INSTANCE.addObserver(this);
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the addObserver in onViewReady so a destroyed view receives no notifications.
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    public void onLandscapeChanged(boolean landScape) {

    }

    public BaseComponentHost getComponentManager() {
        return componentManager;
    }

    @Override
    public void setComponentManager(BaseComponentHost componentManager) {
        this.componentManager = componentManager;
    }

    /**
     * 引用type转换
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For example, rotating from portrait to landscape calls onLandscapeChanged(true), while a
        // configuration change that keeps the orientation calls nothing.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            onLandscapeChanged(orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }


    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }
}
