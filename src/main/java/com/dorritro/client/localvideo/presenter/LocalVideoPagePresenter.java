/*
 * A presenter for the local video page with no behaviour of its own; it only binds BasePresenter
 * to BaseLocalVideoView.
 */
package com.dorritro.client.localvideo.presenter;

import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.localvideo.view.BaseLocalVideoView;

public class LocalVideoPagePresenter extends
		BasePresenter<BaseLocalVideoView> {

	private static final String TAG = LocalVideoPagePresenter.class.getSimpleName();

    public LocalVideoPagePresenter() {
    }

}
