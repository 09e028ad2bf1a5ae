/*
 * Abstract ComponentParent whose fragment is its holder and which looks names up in a subclass
 * map, giving null when the map is absent.
 */
package com.dorritro.client.base.fragment;

import android.support.v4.app.Fragment;

import java.util.Map;

public abstract class ComponentGroup implements ComponentParent {

    @Override
    public Fragment getFragment() {
        return getHolder();
    }

    public Integer getIntegerFor(String name) {
        return getIndexMap() != null ? getIndexMap().get(name) : null;
    }

    public abstract ComponentHolder getHolder();

    public abstract Map<String, Integer> getIndexMap();
}
