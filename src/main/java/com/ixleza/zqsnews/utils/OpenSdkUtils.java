/*
 * Downloads an image into a Bitmap by delegating to SaveHttpImgUtils.returnBitMap. The call
 * blocks, so run it off the main thread.
 */
package com.ixleza.zqsnews.utils;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 微信分享前下载图片，与 SaveHttpImgUtils.returnBitMap 相同，委托给它。须在子线程调用。
 */
public class OpenSdkUtils {

    private OpenSdkUtils() {
    }

    public static Bitmap returnBitMap(Activity activity, String url) {
        return SaveHttpImgUtils.returnBitMap(activity, url);
    }
}
