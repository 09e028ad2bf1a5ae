/*
 * Draws a progress ring: a full gray circle as the track, and over it a white arc that starts at
 * the top and sweeps clockwise in proportion to progress, redrawn after each setProgress.
 */
package com.dorritro.client.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0..100).
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the oval's edge, so insetting by half its width keeps the
        // whole ring inside the view bounds.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.GRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Angle -90 is twelve o'clock; progress 25 sweeps 25 * 360 / 100 = 90 degrees, ending at
        // three o'clock.
        canvas.drawArc(oval, -90, progress * 360 / 100f, false, paint);
    }
}
