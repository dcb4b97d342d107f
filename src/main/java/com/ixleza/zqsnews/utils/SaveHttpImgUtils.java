/*
 * Fetches an image over a blocking HTTP connection and decodes the body into a Bitmap, returning
 * null on any failure.
 */
package com.ixleza.zqsnews.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片（分享海报等）为 Bitmap。会阻塞，须在子线程调用。
 */
public class SaveHttpImgUtils {

    /**
     * Connect and read timeouts in milliseconds, 10 s each.
     */
    private static final int TIMEOUT = 10000;

    private SaveHttpImgUtils() {
    }

    /**
     * @return 下载失败或不是图片时为 null
     */
    public static Bitmap returnBitMap(Activity activity, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoInput(true);
            conn.connect();
            // Any status other than 200 returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            is = conn.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
