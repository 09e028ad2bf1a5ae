package com.dorritro.client.base.mvp;

import com.dorritro.client.base.component.BaseComponentHost;

/**
 * Presenter of a player component; it knows the component host, through which it reaches the
 * other components.
 */
public class LifecyclePresenter<V extends MvpView> extends BasePresenter<V> {

    protected BaseComponentHost host;

    public void setHost(BaseComponentHost host) {
        this.host = host;
    }
}
