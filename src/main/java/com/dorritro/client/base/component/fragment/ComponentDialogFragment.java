/*
 * Base for components that live as fragments: the same object can be added into a template
 * container, shown as a dialog through show, or nested as a page of another component. Its
 * presenter is created once in onCreate and may be null. The view is created and bound with
 * ButterKnife, the presenter is attached with this fragment as its MvpView, and then onViewReady
 * runs; onDestroyView detaches the presenter and unbinds. The host comes from setComponentManager,
 * or, for nested pages, from the chain of parent fragments.
 */
package com.dorritro.client.base.component.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritro.client.base.component.BaseComponentHost;
import com.dorritro.client.base.fragment.ComponentHost;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.base.mvp.MvpView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A component shown on demand as a dialog, or used as a page of its parent component. Its view is
 * built like a BaseMvpFragmentCompat's: createContentView, bind, presenter attached, onViewReady.
 */
public abstract class ComponentDialogFragment extends DialogFragment implements ComponentHost {

    private BasePresenter presenter;

    private Unbinder unbinder;

    /**
     * Null for a page nested in another component; getComponentManager then asks the parent.
     */
    private BaseComponentHost componentManager;

    protected abstract BasePresenter createPresenter();

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onViewReady(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            // The cast requires every subclass that has a presenter to implement MvpView.
            presenter.attachView((MvpView) this);
        }
        onViewReady(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    protected BasePresenter getPresenter() {
        return presenter;
    }

    public void show(Bundle bundle) {
        // The bundle becomes the fragment's arguments and the class name is used as the tag; the
        // host has to be attached so that it has a fragment manager.
        setArguments(bundle);
        show(getComponentManager().getFragmentManager(), getClass().getName());
    }

    public void dismissComponent() {
        dismiss();
    }

    @Override
    public void setComponentManager(BaseComponentHost componentManager) {
        this.componentManager = componentManager;
    }

    /**
     * A page created by its parent component reaches the host through that parent.
     */
    public BaseComponentHost getComponentManager() {
        Fragment parent = getParentFragment();
        // The parent is asked only when no host was set here; the call repeats up through nested
        // pages until one has a host, and returns null if none does.
        if (componentManager == null && parent instanceof ComponentDialogFragment) {
            return ((ComponentDialogFragment) parent).getComponentManager();
        }
        return componentManager;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean isReady() {
        // True only between the fragment being added and its view being destroyed.
        return isAdded() && getView() != null;
    }
}
