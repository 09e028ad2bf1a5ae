package com.dorritro.framework.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>提供处理Bitmap的能力<p/>
 */
public class BitmapUtils {


    /**
     * 将bitmap旋转degree角度。
     *
     * @param bitmap  bitmap
     * @param degrees 旋转的度数
     * @param px      X方向，旋转的基点
     * @param py      Y方向，旋转的基点
     * @return 旋转后的bitmap
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees, float px, float py) {
        return rotate(bitmap, degrees, px, py, false);
    }

    /**
     * 将bitmap旋转degree角度。
     *
     * @param bitmap  bitmap
     * @param degrees 旋转的度数
     * @param px      X方向，旋转的基点
     * @param py      Y方向，旋转的基点
     * @param recycle 是否释放原始的bitmap
     * @return 旋转后的bitmap（角度为0时返回原始的bitmap）
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees, float px, float py, boolean recycle) {
        // A null or zero-sized bitmap yields null.
        if (isEmptyBitmap(bitmap)) {
            return null;
        }

        // Returns the same instance and never recycles it, even when recycle is set.
        if (degrees == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, px, py);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Filtering smooths the rotated edges. The output takes the rotated bounds, e.g. 100x50 at
        // 90 degrees gives 50x100.
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        // The source is recycled only after the rotated copy exists.
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bm;
    }


    /**
     * 保存Bitmap到文件
     *
     * @param src    bitmap
     * @param file   文件
     * @param format 图片格式：JPEG  PNG
     * @return 是否保存成功
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        return save(src, file, format, false);
    }

    /**
     * 保存Bitmap到文件
     *
     * @param src          bitmap
     * @param filePath     文件路径
     * @param format       图片格式：JPEG  PNG
     * @param isRecycle    是否释放Bitmap
     * @return 是否保存成功
     */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean isRecycle) {
        return save(src, FileUtils.getFileByPath(filePath), format, isRecycle);
    }

    /**
     * 保存Bitmap到文件
     *
     * @param src          bitmap
     * @param file         文件
     * @param format       图片格式：JPEG  PNG
     * @param isRecycle    是否释放Bitmap
     * @return 是否保存成功
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean isRecycle) {
        // Creates the file and any missing parent directories before writing; fails early for an
        // empty bitmap or a file that can't be created.
        if (isEmptyBitmap(src) || !FileUtils.createFileIfNotExists(file)) {
            return false;
        }
        System.out.println(src.getWidth() + ", " + src.getHeight());
        BufferedOutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100; PNG ignores the quality value.
            ret = src.compress(format, 100, os);
            // Recycling is skipped when opening the stream throws.
            if (isRecycle && !src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Handed to closeIO on every path, success or failure.
            IoUtils.closeIO(os);
        }
        return ret;
    }


    /**
     * A zero width or height counts as empty, the same as null.
     */
    private static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }
}
