package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Replacement for the youth Banner library (not served here): only the members this app calls.
 * Loads one banner image (path as given to Banner.setImages) into the ImageView the banner made.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
