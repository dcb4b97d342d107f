/*
 * Builds the mall share sheet from a JSON share object and connects its buttons to WeChat sharing
 * or a clipboard copy. showShareDialog reads and checks the fields on the calling thread, then
 * hands them to show on the UI thread. show inflates item_share_layout in a BottomDialog. Every
 * button dismisses the sheet before acting.
 */
package com.ixleza.zqsnews.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.R;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * 商城分享弹窗（商品详情的 actionUrl、网页 JS 的 toShare）：微信好友、朋友圈、复制链接。
 * 分享对象的键：title（标题）、url（链接）、imageUrl（缩略图地址，可缺省）。
 */
public class ShowShareUtils {

    private ShowShareUtils() {
    }

    /**
     * 可在任意线程调用（网页 JS 回调不在主线程），弹窗在主线程显示；share 为空或没有 url 时只提示。
     */
    public static void showShareDialog(final FragmentActivity activity, final FragmentManager fragmentManager, JSONObject share) {
        // A null object and a missing or empty url both end in the toast, before anything is
        // posted to the UI thread.
        final String url = share == null ? null : share.getString("url");
        if (url == null || url.isEmpty()) {
            NewsToastUtils.showToast(activity, "暂无分享内容");
            return;
        }
        // A missing title becomes an empty string, so the share title and the copied text never
        // contain the word null.
        final String title = share.getString("title") == null ? "" : share.getString("title");
        // imageUrl may stay null and is passed on as it is.
        final String imageUrl = share.getString("imageUrl");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(activity, fragmentManager, title, url, imageUrl);
            }
        });
    }

    private static void show(final FragmentActivity activity, FragmentManager fragmentManager,
                             final String title, final String url, final String imageUrl) {
        final BottomDialog bottomDialog = BottomDialog.create(fragmentManager);
        // bindView runs once the layout is inflated, so the listeners below attach to the inflated
        // rows.
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                //微信好友
                v.findViewById(R.id.ll_wc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        // The last argument is 0 here and 1 for the Moments row below. Every other
                        // argument is the same in both calls, with url passed twice.
                        new NewsOpenShare(activity).ShareUrlToWx(title, url, imageUrl, url, 0);
                    }
                });
                //微信朋友圈
                v.findViewById(R.id.ll_wcc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        new NewsOpenShare(activity).ShareUrlToWx(title, url, imageUrl, url, 1);
                    }
                });
                //复制链接
                v.findViewById(R.id.ll_copyUrl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                        // The title and url are joined with no separator, so title "Sale" and url
                        // "u" copy as "Saleu".
                        CopyUtils.copyText(activity, title + url);
                        NewsToastUtils.showToast(activity, "链接已复制");
                    }
                });
                // The close icon only dismisses the sheet.
                v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                // The QQ-browser row of this layout belongs to the article share only.
                v.findViewById(R.id.ll_browser).setVisibility(View.GONE);
            }
        })
                .setLayoutRes(R.layout.item_share_layout)
                .setDimAmount(0.4f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .show();
    }
}
