/*
 * Contract for a piece of UI that accepts a component manager, exposes its fragment and reports
 * readiness.
 */
package com.dorritro.client.base.fragment;

import android.support.v4.app.Fragment;

import com.dorritro.client.base.component.BaseComponentHost;

public interface ComponentHost {
    void setComponentManager(BaseComponentHost componentManager);
    Fragment getFragment();
    boolean isReady();
}
