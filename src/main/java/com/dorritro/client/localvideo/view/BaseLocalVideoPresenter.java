package com.dorritro.client.localvideo.view;

import com.dorritro.client.base.mvp.BaseMvpFragmentCompat;
import com.dorritro.client.localvideo.presenter.LocalVideoBasePresenter;

/**
 * BaseLocalVideoPresenter
 */
public abstract class BaseLocalVideoPresenter<P extends LocalVideoBasePresenter, V extends LocalVideoView> extends BaseMvpFragmentCompat<P, V> {

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 当视频列表顺序发生变化时调用
     * @param sortType 排序方式
     * @param isAsc 是否是由小到大排序
     */
    public void updateItem(int sortType, boolean isAsc) {
        ((LocalVideoBasePresenter)getPresenter()).sortVideos(sortType, isAsc);
    }


}
