package com.dorritro.android.player;

import android.view.View;

/**
 * The view an IjkVideoView draws its video into.
 */
public interface IRenderView {
    View getView();
}
