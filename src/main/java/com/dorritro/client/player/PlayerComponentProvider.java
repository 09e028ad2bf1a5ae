/*
 * Supplies the player screen's group of components to a BaseComponentHost. When the host is set,
 * it builds a VideoTemplateFragment, gives it a video component and a control component keyed by
 * integers, and then hands it the host. That fragment then serves as both the group's fragment and
 * its holder. Index-map and component queries are forwarded to the fragment, so they depend on
 * setComponentManager having run first; until then the fragment field is null.
 */
package com.dorritro.client.player;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.dorritro.client.base.component.BaseComponentHost;
import com.dorritro.client.base.component.fragment.ComponentBaseFragment;
import com.dorritro.client.base.fragment.ComponentGroup;
import com.dorritro.client.base.fragment.ComponentHost;
import com.dorritro.client.player.component.PlayControlComponent;
import com.dorritro.client.player.component.PlayVideoComponent;

import java.util.List;
import java.util.Map;

public class PlayerComponentProvider extends ComponentGroup {
    BaseComponentHost template;
    VideoTemplateFragment fragment;

    @Override
    public Fragment getFragment() {
        return getHolder();
    }

    @Override
    public void setComponentManager(BaseComponentHost holder) {
        template = holder;
        fragment = new VideoTemplateFragment();
        fragment.setComponents(createComponents());
        fragment.setComponentManager(holder);
    }

    @Override
    public ComponentBaseFragment getHolder() {
        return fragment;
    }

    @Override
    public Map<String, Integer> getIndexMap() {
        return fragment.getComponentIds();
    }

    @Override
    public List<ComponentHost> getComponents() {
        return fragment.getComponents();
    }

    /**
     * Keys come from getIntegerFor applied to the same two names that VideoTemplateFragment maps
     * to container view ids. That keeps each component paired with its slot in the template
     * layout.
     */
    private SparseArray<ComponentHost> createComponents() {
        SparseArray<ComponentHost> array = new SparseArray<>();
        array.put(getIntegerFor("PlayVideoComponent"), new PlayVideoComponent());
        array.put(getIntegerFor("PlayControlComponent"), new PlayControlComponent());
        return array;
    }
}
