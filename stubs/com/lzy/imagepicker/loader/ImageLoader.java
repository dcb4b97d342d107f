package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Replacement for the image picker library's ImageLoader (com.lzy.imagepicker, not served here):
 * only the members this app calls. The picker hands its thumbnails and previews to an
 * implementation of this interface (see imageLoader/MyImageLoader).
 */
public interface ImageLoader {

    /** 显示列表中的图片（缩略图）。 */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** 显示预览大图。 */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    /** 释放图片内存缓存。 */
    void clearMemoryCache();
}
