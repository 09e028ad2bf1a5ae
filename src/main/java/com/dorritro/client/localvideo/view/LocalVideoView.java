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
    void onGetVideoData(List<VideoInfo> videoInfos, List<VideoDriInfo> dri);

    void onRenameResult(VideoInfo videoInfo, VideoDriInfo dri);

    void showLoading();

    void showEmpty();

    void refreshList();

    void stopRefresh();

    void refreshItem(int position);

    /**
     * Reports how many deletions succeeded and how many failed.
     */
    void onDeletedVideoResult(int successfulNum, int failNum);

    void onLastPlayVideo(long videoID);

}
