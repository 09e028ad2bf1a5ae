package com.dorritro.client.localvideo.view;

/**
 * MvpView interface for presenter and view
 */
public interface VideoGridView extends LocalVideoView {
}
