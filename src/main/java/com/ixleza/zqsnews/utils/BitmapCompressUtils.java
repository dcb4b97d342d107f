package com.ixleza.zqsnews.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩：按尺寸缩小，使 JPEG（质量 100）大小不超过给定的 KB 数。
 */
public class BitmapCompressUtils {

    private BitmapCompressUtils() {
    }

    /**
     * @param bitmap  原图，null 时返回 null
     * @param maxSize 目标大小（KB），例如 50
     * @return 原图已不超过 maxSize 时返回原图，否则返回缩小后的新图
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        double sizeKb = baos.toByteArray().length / 1024.0;
        if (sizeKb <= maxSize || maxSize <= 0) {
            return bitmap;
        }
        // The byte size grows with the pixel count, so each side is scaled by the square root of
        // the size ratio.
        double scale = Math.sqrt(maxSize / sizeKb);
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
