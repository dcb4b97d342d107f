/*
 * Displays banner images by loading each path as a URL with Picasso into the banner's ImageView,
 * with Picasso's memory cache bypassed.
 */
package com.ixleza.zqsnews.imageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.ixleza.zqsnews.App;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner图片加载类（使用Picasso，不走内存缓存）
 */
public class GlideImageLoader extends ImageLoader {

  @Override
  public void displayImage(Context context, Object path, ImageView imageView) {
      // The path is cast to String, so every banner item must be a string. The passed context is
      // ignored in favour of the application context.
      Picasso.with(App.getContext())
              .load((String) path)
              .memoryPolicy(MemoryPolicy.NO_CACHE)
              .into(imageView);

  }

}
