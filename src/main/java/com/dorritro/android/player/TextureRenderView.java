package com.dorritro.android.player;

import android.content.Context;
import android.view.View;

import com.dorritro.client.mediadisplay.widget.VideoTextureView;

/**
 * TextureView render target of IjkVideoView; it measures itself to the video's aspect ratio.
 */
public class TextureRenderView extends VideoTextureView implements IRenderView {

    public TextureRenderView(Context context) {
        super(context, null);
    }

    @Override
    public View getView() {
        return this;
    }
}
