package com.dorritro.client.base.fragment;

import com.dorritro.client.base.mvp.BaseMvpFragmentCompat;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.base.mvp.MvpView;

/**
 * The fragment of a component group: it holds the group's components.
 */
public abstract class ComponentHolder extends BaseMvpFragmentCompat<BasePresenter, MvpView> {
}
