/*
 * Turns a drawable resource into a Bitmap by decoding it as an image first and, when that gives
 * null, by drawing the Drawable onto a new ARGB_8888 canvas.
 */
package com.ixleza.zqsnews.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 资源图片转 Bitmap
 */
public class ImgHelper {

    private ImgHelper() {
    }

    /**
     * 位图资源直接解码；shape、vector 等非位图资源按其固有尺寸（没有时 1×1）画到新的 Bitmap 上。
     */
    public static Bitmap getBitmapFormResources(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // The intrinsic size is -1 for a drawable with no fixed size, and createBitmap needs sides
        // of at least 1, hence the floor of 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
