package com.dorritro.client.player.shadows;

import android.graphics.Bitmap;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextureView;

/**
 * Stands in for the GPU side of android.view.TextureView, which Robolectric does not render (its
 * ShadowTextureView has no texture layer, so TextureView.getBitmap() is always null): the copy of
 * the frame is a blank bitmap of the view's size.
 */
@Implements(TextureView.class)
public class ShadowTextureViewFrame extends ShadowTextureView {

    @Implementation
    protected Bitmap getBitmap() {
        return Bitmap.createBitmap(Math.max(1, realView.getWidth()), Math.max(1, realView.getHeight()), Bitmap.Config.ARGB_8888);
    }
}
