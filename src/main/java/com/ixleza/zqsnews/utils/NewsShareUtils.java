/*
 * Static shortcuts that create a new NewsOpenShare for the given activity and share one bitmap to
 * a chat or to the timeline.
 */
package com.ixleza.zqsnews.utils;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 图片分享到微信好友/朋友圈，委托给 NewsOpenShare。可在子线程调用。
 */
public class NewsShareUtils {

    private NewsShareUtils() {
    }

    public static void shareImgToFriends(Activity activity, Bitmap bitmap) {
        new NewsOpenShare(activity).shareImgToWXF(bitmap);
    }

    public static void shareImgToCircleFriends(Activity activity, Bitmap bitmap) {
        new NewsOpenShare(activity).shareImgToWXFC(bitmap);
    }
}
