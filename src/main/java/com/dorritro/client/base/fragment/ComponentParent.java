/*
 * Contract for a parent that accepts a component manager, exposes a fragment and lists the
 * component hosts it owns.
 */
package com.dorritro.client.base.fragment;

import android.support.v4.app.Fragment;

import com.dorritro.client.base.component.BaseComponentHost;

import java.util.List;

public interface ComponentParent {

    void setComponentManager(BaseComponentHost componentManager);

    Fragment getFragment();

    List<ComponentHost> getComponents();
}
