/*
 * Shows local videos as a grid. onViewReady registers the grid item binder for VideoInfo, installs
 * a GridLayoutManager and a GridDividerDecoration, then lets CommonFragment finish its setup. The
 * column count is kept in spanCount; on tablets onConfigurationChanged swaps in a new layout
 * manager when the orientation changes, and the decoration follows because it reads the span count
 * from the layout manager on every pass.
 */
package com.dorritro.client.localvideo.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dorritro.client.localvideo.LocalVideoActivity;
import com.dorritro.client.localvideo.vb.VideoGridVB;
import com.dorritro.client.localvideo.widget.GridDividerDecoration;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.log.Logger;

/**
 * 网格布局视频列表
 */

public class GridFragment extends CommonFragment {

    /**
     * 2 columns by default, 3 on tablets when the view is created, and 3 or 4 on tablets after a
     * configuration change.
     */
    private int spanCount = 2;
    private GridDividerDecoration itemDecoration;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // getActivity() is cast to LocalVideoActivity, so this fragment must be hosted by that
        // activity.
        if (((LocalVideoActivity) getActivity()).isTabletMode()) {
            spanCount = 3;
        }
        itemDecoration = new GridDividerDecoration(getContext());
        adapter.register(VideoInfo.class, new VideoGridVB(getContext(), this));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
        // The base setup runs last, after the adapter and layout manager are attached to
        // mRecyclerView.
        super.onViewReady(view, savedInstanceState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info("GridFragment", "onConfigurationChanged()");
        LocalVideoActivity activity = (LocalVideoActivity) getActivity();
        // Phones keep the span they had; only tablets switch, e.g. landscape gives 4 columns and
        // portrait 3.
        if (activity.isTabletMode()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spanCount = 4;
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            } else {
                spanCount = 3;
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            }
        }
    }
}
