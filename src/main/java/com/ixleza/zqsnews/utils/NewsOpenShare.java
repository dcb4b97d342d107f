/*
 * Shares web pages and images to WeChat through the IWXAPI from App.getWXAPI. Each share checks
 * that the client is installed, builds a WXMediaMessage with a JPEG thumbnail, and passes a
 * SendMessageToWX.Req to send. send calls sendReq on the UI thread and shows a toast when it
 * fails. The imgUrl variant loads its thumbnail on a new thread, so its request goes out after the
 * method returns.
 */
package com.ixleza.zqsnews.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixleza.zqsnews.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享（OpenSDK，App.getWXAPI()）：网页链接或图片分享给好友（scene 0）或朋友圈（scene 1）。
 * 未安装微信时提示。可以在子线程调用，请求在主线程发出。
 */
public class NewsOpenShare {

    /**
     * 缩略图边长（px）与大小上限（微信要求缩略图不超过 32KB）
     */
    private static final int THUMB_SIZE = 150;
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private final Activity activity;
    private final IWXAPI api;

    public NewsOpenShare(Activity activity) {
        this.activity = activity;
        this.api = App.getWXAPI();
    }

    /**
     * 分享网页，缩略图为网络图片（在子线程下载，下载失败时不带缩略图）。
     *
     * @param baseUrl url 为空时改用这个地址
     * @param scene   0 好友，1 朋友圈
     */
    public void ShareUrlToWx(final String title, final String url, final String imgUrl, final String baseUrl, final int scene) {
        if (!checkWxInstalled()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread so the download does not block the caller; a null result
                // leaves the message without a thumbnail.
                Bitmap thumb = SaveHttpImgUtils.returnBitMap(activity, imgUrl);
                shareWebpage(title, url, thumb, baseUrl, scene);
            }
        }).start();
    }

    /**
     * 分享网页，缩略图为本地资源图片。
     *
     * @param baseUrl url 为空时改用这个地址
     * @param scene   0 好友，1 朋友圈
     */
    public void ShareUrlToWx(String title, String url, int imgRes, String baseUrl, int scene) {
        if (!checkWxInstalled()) {
            return;
        }
        // Here the thumbnail is made on the calling thread before send posts the request.
        shareWebpage(title, url, ImgHelper.getBitmapFormResources(activity, imgRes), baseUrl, scene);
    }

    /**
     * 图片分享给微信好友
     */
    public void shareImgToWXF(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 图片分享到朋友圈
     */
    public void shareImgToWXFC(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareWebpage(String title, String url, Bitmap thumb, String baseUrl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        // A null or empty url falls back to baseUrl; the title fills both the title and the
        // description.
        webpage.webpageUrl = TextUtils.isEmpty(url) ? baseUrl : url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = title;
        if (thumb != null) {
            msg.thumbData = thumbBytes(thumb);
        }
        // Only scene 1 maps to the timeline; 0 and any other value share to a chat.
        send("webpage", msg, scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }

    private void shareImage(Bitmap bitmap, int scene) {
        if (!checkWxInstalled()) {
            return;
        }
        // The install check comes before the null-bitmap check, so a missing client is reported
        // even when the image also failed to load.
        if (bitmap == null) {
            NewsToastUtils.showToast(App.getContext(), "图片加载失败，请稍后重试");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbBytes(bitmap);
        send("img", msg, scene);
    }

    private void send(String type, WXMediaMessage msg, int scene) {
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current milliseconds gives each request its own transaction id.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // sendReq runs on the UI thread, so send may be called from the download thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!api.sendReq(req)) {
                    NewsToastUtils.showToast(App.getContext(), "分享失败");
                }
            }
        });
    }

    private boolean checkWxInstalled() {
        if (api.isWXAppInstalled()) {
            return true;
        }
        NewsToastUtils.showToast(App.getContext(), "您还未安装微信客户端");
        return false;
    }

    /**
     * 缩略图：缩放到 THUMB_SIZE 以内，JPEG 逐步降低质量直到不超过 THUMB_MAX_BYTES。
     */
    private static byte[] thumbBytes(Bitmap bitmap) {
        // The scale is capped at 1 so small images are never enlarged: a 600×300 bitmap scales by
        // 150/600 = 0.25 to 150×75.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps through 90, 80, … down to 10 and stops at the first result within the
        // limit, or at 10.
        while (baos.size() > THUMB_MAX_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }
}
