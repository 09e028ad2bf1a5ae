/*
 * Loads an image file into a ClipImageView at a reduced sample size and, when asked, returns the
 * cropped bitmap. setClipView must come first, because it registers the layout listener and every
 * later call uses the view. Loading runs from setClipInfo and again whenever the view's laid-out
 * width changes, and only once that width is positive. Each load reads the EXIF rotation, picks a
 * power-of-two sample size from the upright width, decodes in RGB_565 and rotates the bitmap
 * upright. Cropping reuses the stored sample size, source size and rotation: for subsampled images
 * it maps the view's clip border back to full-resolution file coordinates and decodes only that
 * region.
 */
package com.dorritro.client.common.ui.widget.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dorritro.client.AppEntrance;
import com.dorritro.framework.log.Logger;

import java.io.IOException;

/**
 * 图片裁剪控制器
 */
public class ClipImagePresenter implements View.OnLayoutChangeListener, ClipImageController {
    private String inputPath;
    /**
     * sourceWidth and sourceHeight are the file's stored pixel size before EXIF rotation;
     * sampleSize is the inSampleSize of the displayed bitmap and is 0 before any load; screenWidth
     * caps the crop output width.
     */
    private int clipViewWidth, sourceWidth, sourceHeight, sampleSize, screenWidth;
    private ClipImageView clipView;
    /**
     * EXIF rotation in degrees (0, 90, 180 or 270) from the last load; cropBitmap reuses it to map
     * the region and turn it upright.
     */
    private int rotation;

    @Override
    public void setClipView(ClipImageView clipView) {
        this.clipView = clipView;
        // The presenter learns the view width only through this listener, so layout changes are
        // what drive reloading.
        this.clipView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        // The sample size depends on the width, so a reload happens only when the width changes; a
        // change in height alone does nothing.
        if (clipViewWidth != width) {
            clipViewWidth = width;
            // Skipped while no path is set or the view is hidden; a later width change or
            // setClipInfo performs the load instead.
            if (inputPath != null && inputPath.length() > 0 && v.isShown()) {
                loadImage("onLayoutChange");
            }
        }
        Logger.debug(this, " oldWidth=" + width + " mClipImageViewWidth=" + clipViewWidth);
    }

    @Override
    public Bitmap getBitmap() {
        // The crop reads the view's current matrix and border, so call this after the user has
        // positioned the image.
        return cropBitmap();
    }

    @Override
    public void setClipInfo(ClipParaInfo clipParaInfo) {
        ClipParaInfoBuilder builder = ClipParaInfoBuilder.of(clipParaInfo);
        inputPath = builder.getInputPath();
        //计算出屏幕的 size 作为输出的尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) AppEntrance.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // setClipView must already have run or this dereference throws; the view stores the screen
        // width minus twice its border margin as its output cap.
        clipView.setMaxOutputWidth(screenWidth);
        // If the view has not been laid out yet, clipViewWidth is 0 and this does nothing;
        // onLayoutChange loads once a width arrives.
        loadImage("initClipParaInfo");
    }

    private void loadImage(String way) {
        Bitmap bitmap;
        int clipImageViewWidth = clipViewWidth;
        try {
            // A zero width means no layout yet, and computeSampleSize needs a real target width.
            if (clipImageViewWidth > 0) {
                rotation = readExifRotation(inputPath);
                // At 90 or 270 degrees the stored pixels are sideways, so the width the user sees
                // is the file's height.
                boolean swapWH = rotation == 90 || rotation == 270;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads dimensions only and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(inputPath, options);
                sourceWidth = options.outWidth;
                sourceHeight = options.outHeight;
                int outWidth = swapWH ? options.outHeight : options.outWidth;
                sampleSize = computeSampleSize(outWidth, clipViewWidth);
                //大图强制使用较大的采样率
                if (outWidth > 2048 && sampleSize < 4) {
                    sampleSize = 4;
                } else if (outWidth > 1080 && sampleSize < 2) {
                    sampleSize = 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                // RGB_565 uses half the memory per pixel of ARGB_8888 and drops alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeFile(inputPath, options);
                Logger.debug("clipImagePresent", way + " mClipImageViewWidth=" + clipViewWidth +
                        " SourceWidth=" + sourceWidth + " SourceHeight=" + sourceHeight + " mSampleSize=" + sampleSize);
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    // Recycle the sideways original only when createBitmap produced a separate
                    // bitmap.
                    if (newBitmap != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = newBitmap;
                }
                clipView.setImageBitmap(bitmap);
                clipView.invalidate();
            }
        } catch (Throwable e) {
            // Catching Throwable also covers OutOfMemoryError during decoding; the failure is
            // logged and the view keeps whatever image it had.
            Logger.error(this, e);
        }
    }

    @Override
    public void setInputPath(String inputPath) {
        // Only stores the path; nothing loads until the next width change.
        this.inputPath = inputPath;
    }

    /**
     * Doubles n while the halved width still exceeds viewWidth, so the decoded width stays above
     * the target; e.g. width 3000 and viewWidth 700 go 1500, 750, 375 and return 4, which decodes
     * about 750 wide. Widths up to twice viewWidth return 1.
     */
    private static int computeSampleSize(int width, int viewWidth) {
        int n = 1;
        int w = width / 2;
        while (w > viewWidth) {
            w /= 2;
            n *= 2;
        }
        return n;
    }

    public Bitmap cropBitmap() {
        Bitmap bitmap;
        // sampleSize of 1 or less, including before any load, means the displayed bitmap already
        // has full resolution, so the view crops it directly.
        if (sampleSize <= 1) { //不是大图,直接读取bitmap
            bitmap = clipView.getClipBitmap();
        } else {
            //大图，从文件中按区域读取
            float[] floats = clipView.getClipMatrixValues();
            float scale = floats[Matrix.MSCALE_X];
            float translateX = floats[Matrix.MTRANS_X];
            float translateY = floats[Matrix.MTRANS_Y];
            Rect clipBorder = clipView.getClipBorder();
            // The border is mapped through the inverse view matrix into displayed pixels, then
            // times sampleSize into upright full-resolution pixels; e.g. translateX -100, border
            // left 50, scale 0.5, sampleSize 4 gives (100 + 50) / 0.5 * 4 = 1200.
            float cropX = (-translateX + clipBorder.left) / scale * sampleSize;
            float cropY = (-translateY + clipBorder.top) / scale * sampleSize;
            float cropWidth = clipBorder.width() / scale * sampleSize;
            float cropHeight = clipBorder.height() / scale * sampleSize;
            // The rectangle is in upright coordinates; toRotatedRect turns it into the stored
            // orientation that the region decoder reads.
            Rect rect = toRotatedRect(new RectF(cropX, cropY, cropX + cropWidth, cropHeight + cropY));
            BitmapFactory.Options options = new BitmapFactory.Options();
            Matrix sampleScaleMatrix = new Matrix();
            // The decoded region comes back in stored orientation, so this matrix turns it
            // upright, with an optional downscale added below.
            sampleScaleMatrix.setRotate(rotation);
            // Example: cropWidth 3000 and screenWidth 1080 give inSampleSize 2 (1500, then 750
            // stops), decoding 1500 wide, then scaleSize 1080 / 1500 = 0.72 brings the result to
            // 1080.
            if (screenWidth > 0 && cropWidth > screenWidth) {//缩放输出的尺寸
                options.inSampleSize = computeSampleSize((int) cropWidth, screenWidth);
                float scaleSize = screenWidth / (cropWidth / options.inSampleSize);
                sampleScaleMatrix.postScale(scaleSize, scaleSize);
            }
            BitmapRegionDecoder decoder = null;
            try {
                //根据不同的设备可能会出现读取错误，如果异常返回原图配置
                decoder = BitmapRegionDecoder.newInstance(inputPath, false);
                Bitmap sampleBitmap = decoder.decodeRegion(rect, options);
                bitmap = Bitmap.createBitmap(sampleBitmap, 0, 0, sampleBitmap.getWidth(), sampleBitmap.getHeight(), sampleScaleMatrix, false);
            } catch (Exception e) {
                bitmap = clipView.getClipBitmap();
            } finally {
                // The decoder holds native resources, so it is recycled whether decoding succeeded
                // or not.
                if (decoder != null && !decoder.isRecycled()) {
                    decoder.recycle();
                }
            }
        }
        return bitmap;
    }

    /**
     * 图片存在旋转角度需要转换点
     */
    private Rect toRotatedRect(final RectF normalizedRect) {
        // Maps a rectangle in the upright image into the file's stored orientation using the
        // unrotated sourceWidth and sourceHeight. For 90, upright x becomes stored y measured from
        // the bottom: with sourceHeight 3000, upright left 100 and right 500 give stored top 2500
        // and bottom 2900.
        Rect rect;
        switch (rotation) {
            case 90:
                rect = new Rect(
                        (int) normalizedRect.top,
                        (int) (sourceHeight - normalizedRect.right),
                        (int) normalizedRect.bottom,
                        (int) (sourceHeight - normalizedRect.left));
                break;
            case 180:
                rect = new Rect(
                        (int) (sourceWidth - normalizedRect.right),
                        (int) (sourceHeight - normalizedRect.bottom),
                        (int) (sourceWidth - normalizedRect.left),
                        (int) (sourceHeight - normalizedRect.top));
                break;
            case 270:
                rect = new Rect(
                        (int) (sourceWidth - normalizedRect.bottom),
                        (int) normalizedRect.left,
                        (int) (sourceWidth - normalizedRect.top),
                        (int) normalizedRect.right);
                break;
            default:
                rect = new Rect(
                        (int) normalizedRect.left,
                        (int) normalizedRect.top,
                        (int) normalizedRect.right,
                        (int) normalizedRect.bottom);
        }
        return rect;
    }

    public static int readExifRotation(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Only the three pure rotation orientations map to degrees; flipped or transposed
            // orientations, a missing tag and read errors all give 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger.error("clipImagePresent", e);
            return 0;
        }
    }


    /**
     * Mutable copy of ClipParaInfo with chainable setters; the private constructor means instances
     * come only from of().
     */
    public static class ClipParaInfoBuilder {

        private int aspectX, aspectY, maxWidth;
        private String tip, inputPath;

        private ClipParaInfoBuilder() {

        }

        public ClipParaInfoBuilder setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public ClipParaInfoBuilder setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public ClipParaInfoBuilder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public ClipParaInfoBuilder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public ClipParaInfoBuilder setInputPath(String inputPath) {
            this.inputPath = inputPath;
            return this;
        }

        public String getInputPath() {
            return inputPath;
        }


        /**
         * Copies every public field; a null clipParaInfo throws NullPointerException.
         */
        public static ClipParaInfoBuilder of(ClipParaInfo clipParaInfo) {
            return new ClipParaInfoBuilder()
                    .setAspectX(clipParaInfo.aspectX)
                    .setAspectY(clipParaInfo.aspectY)
                    .setMaxWidth(clipParaInfo.maxWidth)
                    .setTip(clipParaInfo.tip).setInputPath(clipParaInfo.inputPath);
        }
    }
}
