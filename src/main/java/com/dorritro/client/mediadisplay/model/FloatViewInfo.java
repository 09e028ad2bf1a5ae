/*
 * Mutable pair of a floating view and its window params, held in FloatWindowManager's list. The
 * public fields let updateLayoutParams swap params in place and let FloatWindowLayouts read y and
 * height when placing new windows.
 */
package com.dorritro.client.mediadisplay.model;

import android.view.WindowManager;

import com.dorritro.client.mediadisplay.widget.FloatDisplayView;

/**
 * 存储悬浮窗部分信息
 */

public class FloatViewInfo {
    public FloatDisplayView floatView;
    public WindowManager.LayoutParams layoutParams;

    public FloatViewInfo(FloatDisplayView floatView, WindowManager.LayoutParams layoutParams) {
        this.floatView = floatView;
        this.layoutParams = layoutParams;
    }

    @Override
    public String toString() {
        return "FloatViewInfo{" +
                " ,mWMParams.mXPoint=" + layoutParams.x +
                ", mWMParams.mYPoint=" + layoutParams.y +
                ", mWMParams.mWidth=" + layoutParams.width +
                ", mWMParams.mHeight=" + layoutParams.height;
    }
}
