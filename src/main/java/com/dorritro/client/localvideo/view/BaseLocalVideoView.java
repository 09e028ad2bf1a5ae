package com.dorritro.client.localvideo.view;

import com.dorritro.client.base.mvp.MvpView;

/**
 * Base MvpView interface for presenter and view.
 */
public interface BaseLocalVideoView extends MvpView {

}
