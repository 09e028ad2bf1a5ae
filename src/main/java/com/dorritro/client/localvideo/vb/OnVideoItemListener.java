/*
 * Callback contract that receives taps and long presses on video rows, with the row's adapter
 * position.
 */
package com.dorritro.client.localvideo.vb;

import android.view.View;

/**
 * 视频item监听
 */

public interface OnVideoItemListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
