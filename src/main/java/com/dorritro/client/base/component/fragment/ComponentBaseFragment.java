/*
 * Holds a SparseArray that maps container view ids to components. Once its own view exists, it
 * adds each component's fragment into the container with that id, all in one child transaction.
 * setComponents replaces the array, so it has to be called before onViewReady for those components
 * to be placed. setComponentManager hands the host to each of them.
 */
package com.dorritro.client.base.component.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;

import com.dorritro.client.base.component.BaseComponentHost;
import com.dorritro.client.base.fragment.ComponentHolder;
import com.dorritro.client.base.fragment.ComponentHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Template fragment: once its view is ready, each component is added into the container view
 * whose id is its key.
 */
public abstract class ComponentBaseFragment extends ComponentHolder {

    /**
     * Empty by default, so a template without setComponents adds nothing.
     */
    private SparseArray<ComponentHost> components = new SparseArray<>();

    public void setComponents(SparseArray<ComponentHost> components) {
        this.components = components;
    }

    /**
     * Every component gets the host, through which it reaches the others.
     */
    public void setComponentManager(BaseComponentHost componentManager) {
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).setComponentManager(componentManager);
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < components.size(); i++) {
            // Each key has to be a view id inside this fragment's layout.
            transaction.add(components.keyAt(i), components.valueAt(i).getFragment());
        }
        transaction.commit();
    }

    public List<ComponentHost> getComponents() {
        // A new list in ascending key order on each call; changing the list leaves the template
        // unchanged.
        List<ComponentHost> list = new ArrayList<>();
        for (int i = 0; i < components.size(); i++) {
            list.add(components.valueAt(i));
        }
        return list;
    }
}
