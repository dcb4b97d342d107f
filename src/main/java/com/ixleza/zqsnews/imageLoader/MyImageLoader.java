/*
 * Image loader for the image picker library that draws with Glide. Paths containing the app's base
 * URL load as network addresses, and any other path is read as a local file.
 */
package com.ixleza.zqsnews.imageLoader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixleza.zqsnews.net.Url;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * @describe 自定义图片加载器
 */
public class MyImageLoader implements ImageLoader {

	@Override
	public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
		// This is a substring test, so a path holding the base URL anywhere, not only at the
		// start, goes down the network branch.
		if (path.contains(Url.BaseUrl)) {
			Glide.with(activity).load(path).into(imageView);
		} else {
			Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
		}


	}

	@Override
	public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
		// The preview always treats the path as a local file, even when it contains the base URL.
		Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
	}

	@Override
	public void clearMemoryCache() {
		// Only asks the JVM to run garbage collection. No Glide cache is cleared here.
		System.gc();
	}
}
