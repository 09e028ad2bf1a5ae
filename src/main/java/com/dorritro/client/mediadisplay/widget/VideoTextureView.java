/*
 * A texture view that sizes itself to the video's aspect ratio. setVideoSize records the frame
 * size and requests a new layout, and onMeasure then shrinks the width or height of the size the
 * parent offers to match that ratio. Until a positive size is set, it measures like a plain view.
 */
package com.dorritro.client.mediadisplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.dorritro.framework.log.Logger;

public class VideoTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;
    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A zero or negative value in either argument turns off the ratio adjustment in onMeasure.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width =  getDefaultSize(videoWidth, widthMeasureSpec);
        int height =  getDefaultSize(videoHeight, heightMeasureSpec);
        if ( videoWidth > 0 && videoHeight > 0 ) {
            if ( videoWidth*height  > videoHeight*width ) {
                height = videoHeight*width/videoWidth;
            } else if ( videoWidth*height  < videoHeight*width ) {
                // For a 1080x1920 video in 1000x1000, 1080*1000 < 1920*1000, so width becomes
                // 1080*1000/1920 = 562 and the height stays 1000.
                width = videoWidth*height/videoHeight;
            }
        }
        Logger.info("VideoTextureView", "setting size: " + width + 'x' + height);
        setMeasuredDimension(width, height);
    }
}
