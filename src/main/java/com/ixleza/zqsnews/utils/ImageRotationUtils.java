/*
 * Loads a photo scaled down for preview and turned upright. A bounds-only pass picks a
 * power-of-two sample size, a second pass decodes the pixels, and the EXIF orientation tag chooses
 * the rotation that a Matrix applies.
 */
package com.ixleza.zqsnews.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 按 EXIF 方向信息摆正照片（相机照片常带旋转标记），用于预览。
 */
public class ImageRotationUtils {

    /**
     * 预览图的最长边不超过这个像素数，避免大照片占用过多内存。
     */
    private static final int MAX_SIDE = 1280;

    private ImageRotationUtils() {
    }

    /**
     * 读取并摆正图片；无法解码时返回 null。
     */
    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the longest side fits: for a 4000×3000 photo, 4000/2 =
        // 2000 is too large and 4000/4 = 1000 fits, so sampleSize is 4 and the bitmap is 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // A fresh Options object drops inJustDecodeBounds, so this pass returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * EXIF 里记录的旋转角度（0、90、180、270）
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flipped, transposed and transversed orientations fall to default and are shown
            // without rotation.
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
            e.printStackTrace();
            return 0;
        }
    }
}
