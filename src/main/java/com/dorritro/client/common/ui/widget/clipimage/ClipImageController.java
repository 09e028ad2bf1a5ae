/*
 * Contract for a crop screen: attach the crop view, give it the image path or crop parameters,
 * then fetch the cropped bitmap.
 */
package com.dorritro.client.common.ui.widget.clipimage;

import android.graphics.Bitmap;

public interface ClipImageController {
    Bitmap getBitmap();

    void setClipView(ClipImageView clipView);

    void setInputPath(String path);

    void setClipInfo(ClipParaInfo clipParaInfo);
}
