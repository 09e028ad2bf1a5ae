package com.dorritro.client.base.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritro.framework.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment with a presenter. Its view is built in this order, each step once: createContentView,
 * ButterKnife.bind, the presenter attached (and registered for notifications), onViewReady.
 * The presenter comes from createPresenter, called once in onCreate; it may be null.
 */
public abstract class BaseMvpFragmentCompat<P extends BasePresenter, V extends MvpView> extends Fragment {

    protected P presenter;

    private Unbinder unbinder;

    private Handler handler;

    protected abstract BasePresenter createPresenter();

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        onViewReady(view, savedInstanceState);
    }

    /**
     * The view is bound and the presenter attached.
     */
    public void onViewReady(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Back key: returns true when the fragment consumed it.
     */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * True while the fragment is added and has its view.
     */
    public boolean isReady() {
        return isAdded() && getView() != null;
    }

    /**
     * Main-thread handler; its pending messages are dropped with the view.
     */
    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void showTip(String message) {
        ToastUtils.showToast(message);
    }
}
