package com.dorritro.client.localvideo.view;

import com.dorritro.client.base.mvp.MvpView;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;

import java.util.List;

/**
 * MvpView interface for presenter and view
 */
public interface LocalVideoView extends MvpView {

    /**
     * Videos and their dri entries arrive as two separate lists.
     */
    void showVideoList(List<VideoInfo> videoInfos, List<VideoDriInfo> dri);

    void showVideoDetail(VideoInfo videoInfo, VideoDriInfo dri);

    void showLoading();

    void showContent();

    void showError();

    void showEmpty();

    void removeVideo(int position);

    /**
     * Refreshes count rows starting at fromPosition, for example after the list order changes.
     */
    void notifyItemsChanged(int fromPosition, int count);

    void showDuration(long duration);

}
