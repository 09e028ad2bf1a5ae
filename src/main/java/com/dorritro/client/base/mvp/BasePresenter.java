package com.dorritro.client.base.mvp;

import android.content.Context;

import com.dorritro.framework.notification.NotificationCenter;

/**
 * Presenter bound to one view. While the view is attached, the presenter is registered with the
 * NotificationCenter, so the core's notifications reach it.
 */
public class BasePresenter<V extends MvpView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
        NotificationCenter.INSTANCE.addObserver(this);
    }

    public void detachView() {
        NotificationCenter.INSTANCE.removeObserver(this);
        this.view = null;
    }

    /**
     * Null before attachView and after detachView.
     */
    public V getView() {
        return view;
    }

    public Context getContext() {
        return view != null ? view.getContext() : null;
    }
}
