/*
 * Template fragment that hosts the player components inflated into template_video_container. It
 * keeps a map from each component name to the container view id where that component goes. The map
 * is filled in the constructor, so it exists before any view does, and PlayerComponentProvider
 * exposes it as its index map. onDestroy sets it to null, so lookups after destruction return
 * null.
 */
package com.dorritro.client.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritro.client.base.component.fragment.ComponentBaseFragment;
import com.dorritro.client.base.mvp.BasePresenter;
import com.missutm.bghyu.player.R;

import java.util.HashMap;
import java.util.Map;

public class VideoTemplateFragment extends ComponentBaseFragment {

    private Map<String, Integer> componentIds;
    private View containerView;

    public VideoTemplateFragment() {
        initComponentIds();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.template_video_container, container, false);
        return containerView;
    }

    @Override
    public void onViewReady(View contentView, Bundle savedInstanceState) {
        super.onViewReady(contentView, savedInstanceState);
    }

    // component name -> container view id
    private void initComponentIds() {
        // The map is only created when it is missing. The keys must match the names that
        // PlayerComponentProvider uses when it creates the components.
        if (componentIds == null) {
            componentIds = new HashMap<>();
        }
        componentIds.put("PlayVideoComponent", R.id.fl_watch_video);
        componentIds.put("PlayControlComponent", R.id.fl_control_panle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentIds = null;
    }


    @Override
    protected BasePresenter createPresenter() {
        // This template has no presenter of its own.
        return null;
    }

    public Map<String, Integer> getComponentIds() {
        return componentIds;
    }
}
