/*
 * Shows local videos as a vertical list: onViewReady registers the list item binder for VideoInfo,
 * sets a LinearLayoutManager with a ListDividerDecoration and the shared adapter, and only then
 * calls CommonFragment's setup, once the recycler view is fully configured.
 */
package com.dorritro.client.localvideo.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorritro.client.localvideo.vb.VideoListVB;
import com.dorritro.client.localvideo.widget.ListDividerDecoration;
import com.dorritro.core.localvideo.bean.VideoInfo;

/**
 * 视频列表界面
 */

public class VideoListFragment extends CommonFragment {

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        adapter.register(VideoInfo.class, new VideoListVB(getContext(), this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        mRecyclerView.setAdapter(adapter);
        super.onViewReady(view, savedInstanceState);
    }
}
