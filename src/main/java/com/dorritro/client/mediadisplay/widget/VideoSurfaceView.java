/*
 * A surface view whose measured size keeps the videoWidth:videoHeight ratio inside the space the
 * parent offers, by shrinking one side. While either dimension is zero or below, it keeps the
 * default size unchanged.
 */
package com.dorritro.client.mediadisplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.dorritro.framework.log.Logger;

public class VideoSurfaceView  extends SurfaceView {

    private int videoWidth;
    private int videoHeight;
    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width =  getDefaultSize(videoWidth, widthMeasureSpec);
        int height =  getDefaultSize(videoHeight, heightMeasureSpec);
        if ( videoWidth > 0 && videoHeight > 0 ) {
            // Cross-multiplying compares the ratios without division. For a 1920x1080 video in
            // 1000x1000, 1920*1000 > 1080*1000, so height becomes 1080*1000/1920 = 562.
            if ( videoWidth*height  > videoHeight*width ) {
                height = videoHeight*width/videoWidth;
            } else if ( videoWidth*height  < videoHeight*width ) {
                width = videoWidth*height/videoHeight;
            }
        }
        Logger.info("VideoSurfaceView", "setting size: " + width + 'x' + height);
        setMeasuredDimension(width, height);
    }
}
