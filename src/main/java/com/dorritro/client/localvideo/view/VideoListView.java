package com.dorritro.client.localvideo.view;

/**
 * MvpView interface for presenter and view
 */
public interface VideoListView extends LocalVideoView {

}
