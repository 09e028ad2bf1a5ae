/*
 * An ImageView that shows a bitmap under a fixed clip border and lets the user pan, pinch-zoom and
 * double-tap-zoom it, then extracts the region inside the border. The border is recomputed on each
 * layout from the view size, margin and aspect attributes. Every matrix change from gestures or
 * the zoom animator goes through clampMatrix, so the image keeps covering the border. Setting an
 * image scales it to just cover the border and resets the minimum, double-tap and maximum scales
 * to 1x, 2x and 4x that fit. Drawing lays a dimming mask with the border cut out over the image,
 * plus grid lines and an optional tip; getClipBitmap, getClipMatrixValues and getClipBorder let a
 * presenter compute the crop.
 */
package com.dorritro.client.common.ui.widget.clipimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.dorritro.framework.log.Logger;
import com.missutm.bghyu.player.R;

/**
 * 图片剪裁视图
 */
public class ClipImageView extends ImageView
        implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    //region 数据

    private final Paint paint;

    //截取区域边界
    private Rect clipBorder = new Rect();
    //保存矩阵
    private final float[] matrixValues = new float[9];
    /**
     * The one image matrix shared by gestures, the zoom animator and fitting; the presenter also
     * reads it to map the border back to pixels.
     */
    private final Matrix matrix = new Matrix();
    //提示文字
    private String tip;
    /**
     * Color of both the dimming mask and the tip text, because onDraw puts it on the shared paint
     * before drawing either.
     */
    private final int tipColor;
    /**
     * Pixel gap between the view edge and the border along the view's shorter (or equal) side.
     */
    private final int borderMargin;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector = null;
    /**
     * True while a double-tap ZoomAnimator runs; further double taps are ignored until it
     * finishes.
     */
    private boolean zooming;
    /**
     * Pointer count, drag flag and focus from the previous touch event; a change in pointer count
     * reseeds the focus so the image does not jump when a finger is added or lifted.
     */
    private int lastPointerCount;
    private boolean dragging;
    private float lastFocusX;
    private float lastFocusY;
    private boolean circleMode;//圆圈模式
    private float cornerRadius;//圆角角度
    private int aspectX;
    private int aspectY;
    /**
     * Scale limits in matrix units; fitImageToBorder replaces them with the fit scale, twice it
     * and four times it.
     */
    private float minScale = 1, doubleTapScale = 2, maxScale = 4;

    //endregion

    public void setMaxOutputWidth(int maxOutputWidth) {
        // Subtracts the margin on both sides, e.g. 1080 with margin 40 gives 1000; a result of
        // zero or less turns off downscaling in getClipBitmap.
        this.maxOutputWidth = maxOutputWidth - borderMargin * 2;
    }

    private int maxOutputWidth = 0;

    //region 初始化
    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // Double tap zooms around the tap point to doubleTapScale when below it, otherwise back to
        // minScale; the animator starts after one 16 ms frame.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(MotionEvent e) {
                if (!zooming) {
                    final float x = e.getX(), y = e.getY();
                    if (getScale() < doubleTapScale) {
                        postDelayed(new ZoomAnimator(doubleTapScale, x, y), 16);
                    } else {
                        postDelayed(new ZoomAnimator(minScale, x, y), 16);
                    }
                    zooming = true;
                }
                // Returning true makes the detector report the event as consumed, so onTouch skips
                // pan and pinch handling for it.
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Aspect defaults to 1:1, tip text size to 24 px and tip color to translucent black.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView);
        aspectX = array.getInteger(R.styleable.ClipImageView_clipAspectX, 1);
        aspectY = array.getInteger(R.styleable.ClipImageView_clipAspectY, 1);
        borderMargin = array.getDimensionPixelSize(R.styleable.ClipImageView_clipBorderMargin, 0);
        tip = array.getString(R.styleable.ClipImageView_clipTip);
        tipColor = array.getColor(R.styleable.ClipImageView_clipTipColor, 0xB2000000);
        circleMode = array.getBoolean(R.styleable.ClipImageView_clipCircleMode, false);
        cornerRadius = array.getDimension(R.styleable.ClipImageView_clipCornerRadius, 0);
        paint.setTextSize(array.getDimensionPixelSize(R.styleable.ClipImageView_clipTipTextSize, 24));
        array.recycle();
        paint.setDither(true);
    }

    public ClipImageView(Context context) {
        this(context, null);
    }
    //endregion

    //region 监听
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // A pinch is applied only when it moves toward the allowed range, and the factor is
        // clamped so the scale lands exactly on a limit; e.g. scale 3.8, max 4, factor 1.1 becomes
        // 4 / 3.8 ≈ 1.053.
        if (getDrawable() != null && ((scale < maxScale && scaleFactor > 1f) || (scale > minScale && scaleFactor < 1f))) {
            if (scaleFactor * scale < minScale) {//最小的缩放系数
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            // Scaling about the focus can open blank space inside the border, so clamp before
            // applying.
            clampMatrix();
            setImageMatrix(matrix);
        }
        return true;
    }

    /**
     * Image bounds in view coordinates: the drawable's intrinsic rect mapped through the matrix,
     * or an empty rect when there is no drawable.
     */
    private RectF getMatrixRectF() {
        final Matrix matrix = this.matrix;
        final RectF rect = new RectF();
        final Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * Double-tap events take precedence; other events feed the scale detector and then a pan based
     * on the average position of all pointers.
     */
    public boolean onTouch(final View v, final MotionEvent event) {
        if (!gestureDetector.onTouchEvent(event)) {
            scaleDetector.onTouchEvent(event);
            float focusX = 0, focusY = 0;
            final int pointerCount = event.getPointerCount();
            for (int i = 0; i < pointerCount; i++) {
                focusX += event.getX(i);
                focusY += event.getY(i);
            }
            focusX /= pointerCount;
            focusY /= pointerCount;
            // A new pointer count starts a fresh drag from the new average, so adding a finger
            // does not count as movement.
            if (pointerCount != lastPointerCount) {
                dragging = false;
                lastFocusX = focusX;
                lastFocusY = focusY;
            }
            lastPointerCount = pointerCount;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Resetting to 0 makes the first event of the next gesture reseed the focus.
                    lastPointerCount = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    final float dx = focusX - lastFocusX, dy = focusY - lastFocusY;
                    if (!dragging) {
                        dragging = exceedsSlop(dx, dy);
                    }
                    if (dragging && getDrawable() != null) {
                        RectF rect = getMatrixRectF();
                        float translateX = 0f, translateY = 0f;
                        // On an axis where the image fits inside the border, panning is blocked
                        // and clampMatrix keeps it aligned to the border.
                        if (!(rect.width() <= clipBorder.width())) {//当超出边界框宽度时，水平滑动
                            translateX = dx;
                        }
                        if (!(rect.height() <= clipBorder.height())) {//当超出边界框高度时,允许垂直滑动
                            translateY = dy;
                        }
                        matrix.postTranslate(translateX, translateY);
                        clampMatrix();
                        setImageMatrix(matrix);
                    }
                    lastFocusX = focusX;
                    lastFocusY = focusY;
                    break;
            }
        }
        // Always consumes the touch so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Reads the X scale entry, which is the zoom level because this class only scales and
     * translates the matrix; it also overwrites the shared matrixValues array.
     */
    public final float getScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
    //endregion

    //region 尺寸测量
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The border is recomputed after every layout so it follows the view size.
        super.onLayout(changed, left, top, right, bottom);
        updateClipBorder();
    }

    /**
     * Landscape views put the margin at top and bottom and take the width from the aspect; e.g. a
     * 1000x600 view with margin 50 and aspect 4:3 gives height 500, width 666, left 167. Portrait
     * or square views do the same across the width.
     */
    private void updateClipBorder() {
        final int w = getWidth(), h = getHeight();
        if (w > h) {
            clipBorder.top = borderMargin;
            clipBorder.bottom = h - borderMargin;
            int ww = clipBorder.height() * aspectX / aspectY;
            if (circleMode) {
                // Circle mode ignores the aspect and uses a square border so the circle fits.
                int cc = clipBorder.height() * 1 / 1;
                clipBorder.left = (w - cc) / 2;
                clipBorder.right = clipBorder.left + cc;
            } else {
                clipBorder.left = (w - ww) / 2;
                clipBorder.right = clipBorder.left + ww;
            }
        } else {
            clipBorder.left = borderMargin;
            clipBorder.right = w - borderMargin;
            int hh = clipBorder.width() * aspectY / aspectX;
            if (circleMode) {
                int cc = clipBorder.width() * 1 / 1;
                clipBorder.top = (h - cc) / 2;
                clipBorder.bottom = clipBorder.top + cc;
            } else {
                clipBorder.top = (h - hh) / 2;
                clipBorder.bottom = clipBorder.top + hh;
            }
        }
    }
    //endregion

    public void setTip(String tip) {
        // Takes effect on the next draw; no invalidate is requested here.
        this.tip = tip;
    }

    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitWhenReady();
    }

    public void setImageResource(int rid) {
        super.setImageResource(rid);
        fitWhenReady();
    }

    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitWhenReady();
    }

    private void fitWhenReady() {
        // Before the first layout the width is 0 and the border is empty, so fitting is deferred
        // to a later UI-thread message.
        if (getWidth() != 0) {
            fitImageToBorder();
        } else {
            post(new Runnable() {
                public void run() {
                    fitImageToBorder();
                }
            });
        }
    }

    /**
     * 匹配剪切边界比例配置show
     */
    public void fitImageToBorder() {
        Drawable d = getDrawable();
        if (d != null) {
            final int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
            final int ww = clipBorder.width(), hh = clipBorder.height();
            final int tw = getWidth(), th = getHeight();
            float scale;
            //缩放图片，允许一个边可以超出剪裁边框
            if (w * hh > ww * h) {
                scale = (float) hh / (float) h;
            } else {
                scale = (float) ww / (float) w;
            }
            // Centers the scaled image in the view, with the offset rounded to whole pixels.
            final float dx = (tw - w * scale) * 0.5f, dy = (th - h * scale) * 0.5f;
            matrix.setScale(scale, scale);
            matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            setImageMatrix(matrix);
            // Limits are relative to the fit, so a pinch cannot zoom out below covering the
            // border.
            minScale = scale;
            doubleTapScale = scale * 2;
            maxScale = scale * 4;
        }
    }

    /**
     * Crops the displayed bitmap: the border is mapped through the inverse matrix into bitmap
     * pixels, allowing for a difference between the drawable's intrinsic width and the bitmap's
     * width.
     */
    public Bitmap getClipBitmap() {
        Bitmap bitmap = null;
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Assumes a BitmapDrawable; any other drawable type throws ClassCastException here.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            final float[] values = new float[9];
            matrix.getValues(values);
            float imgScale = values[Matrix.MSCALE_X];
            // Example: matrix scale 0.5, intrinsic width 1000 and bitmap width 2000 give 0.25 view
            // pixels per bitmap pixel.
            float scale = imgScale * drawable.getIntrinsicWidth() / bitmap.getWidth();//图片的真实图片的缩放比
            float translateX = values[Matrix.MTRANS_X];
            float translateY = values[Matrix.MTRANS_Y];
            float x = (-translateX + clipBorder.left) / scale, y = (-translateY + clipBorder.top) / scale;
            float width = clipBorder.width() / scale, height = clipBorder.height() / scale;
            Matrix sampleScaleMatrix = null;
            // E.g. a crop 2000 wide with a cap of 1000 is scaled uniformly by 0.5.
            if (maxOutputWidth > 0 && width > maxOutputWidth) {//缩放输出的尺寸
                float scaleSize = maxOutputWidth / (width);
                sampleScaleMatrix = new Matrix();
                sampleScaleMatrix.setScale(scaleSize, scaleSize);
            }
            Logger.debug(this, " cropX=" + x + "cropY=" + y + " cropWidth=" + width + " cropHeight=" + height + " scale=" + scale);
            //安全处理
            bitmap = Bitmap.createBitmap(bitmap, (int) (x < 0 ? 0 : x), (int) (y < 0 ? 0 : y), (int) width, (int) height, sampleScaleMatrix, false);
        }
        return bitmap;
    }

    //region 保证图片的显示能填充边界框
    private void clampMatrix() {
        // Computes one translation that pulls the image back over the border: on an axis where the
        // image is at least as large as the border, the side that opened a gap is closed (e.g.
        // border left 100 and image left 130 give dx = -30); a smaller image is aligned to the
        // border's left or top edge. It only changes the matrix, so callers still call
        // setImageMatrix.
        float dx = 0, dy = 0;
        RectF rect = getMatrixRectF();
        if (rect.width() >= clipBorder.width()) {
            if (rect.left > clipBorder.left) {
                dx = -rect.left + clipBorder.left;
            }
            if (rect.right < clipBorder.right) {
                dx = clipBorder.right - rect.right;
            }
        } else {
            dx = -rect.left + clipBorder.left;
        }
        if (rect.height() >= clipBorder.height()) {
            if (rect.top > clipBorder.top) {
                dy = -rect.top + clipBorder.top;
            }
            if (rect.bottom < clipBorder.bottom) {
                dy = clipBorder.bottom - rect.bottom;
            }
        } else {
            dy = -rect.top + clipBorder.top;
        }
        matrix.postTranslate(dx, dy);
    }

    private boolean exceedsSlop(float dx, float dy) {
        return Math.sqrt(dx * dx + dy * dy) >= 0.00;
    }
    //endregion

    public Rect getClipBorder() {
        // Returns the live Rect rather than a copy, and its contents change on every layout.
        return clipBorder;
    }

    public float[] getClipMatrixValues() {
        // A new array on each call, so a caller can keep it without later gestures changing it.
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        return matrixValues;
    }

    public void drawClipMask(Canvas canvas) {
        // Builds a full-size ARGB overlay on each call: fills it, cuts out the border shape, adds
        // the frame and grid for rectangles, then draws the overlay onto the canvas.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint paintRectangle = new Paint(Paint.ANTI_ALIAS_FLAG);


        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x00000000);
        // The fill uses this.paint, not the local paint, so its color is the tipColor that onDraw
        // set.
        c.drawRect(0, 0, c.getWidth(), c.getHeight(),  this.paint);
        // CLEAR makes the pixels under the shape transparent whatever the paint color, letting the
        // image show through.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (circleMode) {
            //绘制圆圈
            c.drawCircle(clipBorder.left + clipBorder.width() / 2f, clipBorder.top + clipBorder.height() / 2f, clipBorder.height() / 2f, paint);
        } else {
            RectF rectF = new RectF(clipBorder.left, clipBorder.top, clipBorder.right, clipBorder.bottom);
            //绘制圆角矩形
            c.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

            paintRectangle.setColor(0xffFFFFFF);
            paintRectangle.setStyle(Paint.Style.STROKE);
            paintRectangle.setStrokeWidth(10);
            c.drawRect(rectF, paintRectangle);
            //绘制分割线
            Paint paintLine = new Paint();
            paintLine.setColor(0xffffffff);
            paintLine.setStyle(Paint.Style.STROKE);
            paintLine.setStrokeWidth(2);
            // Dashes of 5 px drawn and 5 px skipped, starting at phase 1.
            paintLine.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

            // 垂直2条虚线的绘制
            c.drawLine(clipBorder.left + rectF.width() / 3.0f, clipBorder.top, clipBorder.left + rectF.width() / 3.0f, clipBorder.bottom, paintLine);
            c.drawLine(clipBorder.left + rectF.width() * 2 / 3f, clipBorder.top, clipBorder.left + rectF.width() * 2 / 3f, clipBorder.bottom, paintLine);

            // 水平2条虚线的绘制
            c.drawLine(clipBorder.left, clipBorder.top + rectF.height() / 3f, clipBorder.right, clipBorder.top + rectF.height() / 3f, paintLine);
            c.drawLine(clipBorder.left, clipBorder.top + rectF.height() * 2 / 3f, clipBorder.right, clipBorder.top + rectF.height() * 2 / 3f, paintLine);

        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    //region 重载绘制背景
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, then the mask over it, then the tip on top.
        super.onDraw(canvas);
        final int tw = getWidth(), th = getHeight();
        // The shared paint is reset here because drawClipMask and the tip text both draw with it.
        paint.setColor(tipColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        drawClipMask(canvas);
        if (tip != null) {
            float w = paint.measureText(tip);
            // Centered horizontally; the baseline sits below the border by half the top gap,
            // raised by half the line height.
            float x = (tw - w) / 2.0f;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float labelHeight = fontMetrics.descent - fontMetrics.ascent;
            float y = clipBorder.bottom + clipBorder.top / 2 - labelHeight / 2.0f;
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(tip, x, y, paint);
        }
    }
    //endregion

    private class ZoomAnimator implements Runnable {
        /**
         * Steps the scale by 7% every 16 ms around the tap point until it passes targetScale, then
         * one correcting step lands it on the target; clearing zooming allows the next double tap.
         */
        private float targetScale;
        private float stepScale;
        private float pivotX, pivotY;

        public ZoomAnimator(final float targetScale, final float pivotX, final float pivotY) {
            this.targetScale = targetScale;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            // The direction is fixed once, from the scale at creation.
            stepScale = getScale() < targetScale ? 1.07f : 0.93f;
        }

        public void run() {
            matrix.postScale(stepScale, stepScale, pivotX, pivotY);
            clampMatrix();
            setImageMatrix(matrix);
            float scale = getScale();
            // Example: from 1.0 to 2.0, 1.07^10 ≈ 1.967 is still below so it continues, 1.07^11 ≈
            // 2.105 overshoots, and lastStep ≈ 0.950 brings it back.
            if ((stepScale > 1f && scale < targetScale) || (stepScale < 1f && targetScale < scale)) {
                postDelayed(this, 16);
            } else {
                float lastStep = targetScale / scale;
                matrix.postScale(lastStep, lastStep, pivotX, pivotY);
                clampMatrix();
                setImageMatrix(matrix);
                zooming = false;
            }
        }
    }
}
