/*
 * Builds the bottom-sheet dialogs for sharing an article and for sharing an invitation link.
 * showShareDialog encrypts a query made of the article, the user and the time into an s parameter
 * on a configured base URL. It then binds buttons that share that URL through NewsOpenShare, copy
 * a shortened form of it, or open a plain link in a browser app. Title and image are kept in
 * static fields that the click handlers and toShortChain read later, so opening another share
 * dialog before a click replaces them. showInviteDialog builds its link from the configured
 * redBagUrl and the saved share code at click time.
 */
package com.ixleza.zqsnews.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.net.ShareCallBack;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.ui.activity.QCInvitationActivity;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.CheckApkExist;
import com.ixleza.zqsnews.utils.CopyUtils;
import com.ixleza.zqsnews.utils.DesUtils;
import com.ixleza.zqsnews.utils.NewsOpenShare;
import com.ixleza.zqsnews.utils.SPUtils;

import me.shaohui.bottomdialog.BottomDialog;

import retrofit2.Response;

public class NewsShare {
    /**
     * Overwritten by each showShareDialog call and shared by every share dialog that is still
     * open.
     */
    private static String mTitle, mImgUrl;

    /**
     * @description 资讯分享的封装
     */
    public static void showShareDialog(FragmentManager fragmentManager, final Activity activity, final String articleId, String title, String image) {
        mTitle = title;
        mImgUrl = image;
        try {
            final String baseUrl = AppConfig.getInstance(App.getContext()).get("transfer_articleShareUrl");
            // The user part of the link comes from the random_code preference, and the + "" turns
            // whatever SPUtils returns into a String.
            final String userId = SPUtils.get(App.getContext(), "random_code", "") + "";

            // The current time in milliseconds makes the plain text, and so the encrypted value,
            // differ on every call.
            String articleShareUrl = "articleId=" + articleId
                    + "&userId=" + userId
                    + "&t="
                    + System.currentTimeMillis();


            final String urlEnCode = DesUtils.desEncrypt(articleShareUrl);
            // The encrypted text is appended as the s parameter, so baseUrl is expected to carry
            // no query string of its own.
            final String url = baseUrl + "?s=" + urlEnCode;


            final BottomDialog bottomDialog = BottomDialog.create(fragmentManager);
            bottomDialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    //微信好友
                    v.findViewById(R.id.ll_wc).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                            // Both share buttons pass the same arguments except the last one, 0
                            // here and 1 below, which selects the share target; baseUrl is passed
                            // alongside the full link.
                            new NewsOpenShare(activity).ShareUrlToWx(mTitle, url, mImgUrl, baseUrl, 0);
                        }
                    });


                    //微信朋友圈
                    v.findViewById(R.id.ll_wcc).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                            new NewsOpenShare(activity).ShareUrlToWx(mTitle, url, mImgUrl, baseUrl, 1);
                        }
                    });

                    v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                        }
                    });

                    //复制链接
                    v.findViewById(R.id.ll_copyUrl).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the other buttons, this one does not dismiss the dialog, and
                            // the copy happens only after the shortening request answers.
                            toShortChain(activity, url);
                        }
                    });


                    //qq浏览器
                    String qqBrowserTip = AppConfig.getInstance(App.getContext()).get("QQBrowserTip");
                    // An empty QQBrowserTip config value hides the browser option; otherwise the
                    // value is rendered as HTML in tv_browser.
                    if ("".equals(qqBrowserTip)) {
                        v.findViewById(R.id.ll_browser).setVisibility(View.GONE);
                    }else {
                        v.findViewById(R.id.ll_browser).setVisibility(View.VISIBLE);
                        TextView tvBrowser = v.findViewById(R.id.tv_browser);
                        tvBrowser.setText(Html.fromHtml(qqBrowserTip));
                    }

                    v.findViewById(R.id.ll_browser).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String shareQQUrl = AppConfig.getInstance(App.getContext()).get("shareQQUrl");
                            // This link carries articleId and userId in plain text and has no
                            // timestamp, unlike the encrypted share link.
                            String urlShareQQ = shareQQUrl + "?articleId=" + articleId + "&userId=" + userId;
                            boolean qqBrowserInstalled = CheckApkExist.checkApkExist(activity, "com.tencent.mtt");
                            // When the package is installed, the view intent goes straight to its
                            // main activity with the link as data; otherwise a market URI opens
                            // that package's store listing.
                            if (qqBrowserInstalled) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(urlShareQQ));
                                intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                                activity.startActivity(intent);
                            } else {
                                Uri uri = Uri.parse("market://details?id=" + "com.tencent.mtt");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(it);
                            }
                        }
                    });
                }
            })
                    .setLayoutRes(R.layout.item_share_layout)
                    .setDimAmount(0.4f)
                    .setCancelOutside(true)
                    .setTag("BottomDialog")
                    .show();

        } catch (Exception e) {
            // Any exception raised inside the try, including one from encryption, is printed and
            // the method returns without further action.
            e.printStackTrace();
        }
    }

    /**
     * Asks the shortChain endpoint to shorten str, then copies the title followed directly by a
     * link with no separator, and shows the same prompt on every path. On success it copies the
     * returned short link. onFailure falls back to the full str, and onNetFail copies the string
     * it is handed.
     */
    private static void toShortChain(final Activity activity, final String str) {
        Task.getApiService().shortChain(str).enqueue(new ShareCallBack<NewsBaseEntity>(activity, str) {

            @Override
            protected void onSuccess(Response<NewsBaseEntity> response) {

                // The response data is cast to String, so the endpoint's data field is expected to
                // hold the short link.
                String url = (String) response.body().getData();

                CopyUtils.copyText2(App.getContext(), mTitle + url);

                CenterDialog centerDialog = new CenterDialog(R.layout.item, activity);
                centerDialog.showSharePrompt("短链已复制，可直接复制到朋友圈或微信好友");
            }

            @Override
            protected void onNetFail(String str) {
                CopyUtils.copyText2(App.getContext(), mTitle + str);
                CenterDialog centerDialog = new CenterDialog(R.layout.item, activity);
                centerDialog.showSharePrompt("短链已复制，可直接复制到朋友圈或微信好友");
            }

            @Override
            protected void onFailure(Throwable t) {
                CopyUtils.copyText2(App.getContext(), mTitle + str);

                CenterDialog centerDialog = new CenterDialog(R.layout.item, activity);
                centerDialog.showSharePrompt("短链已复制，可直接复制到朋友圈或微信好友");
            }
        });
    }


    /**
     * Shows the invitation sheet with two share buttons, a QR-code button and a close button, and
     * does no config or network work before the dialog opens.
     */
    public static void showInviteDialog(FragmentManager fragmentManager, final Activity activity) {

        final BottomDialog bottomDialog = BottomDialog.create(fragmentManager);
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                //微信好友
                v.findViewById(R.id.ll_wcInvitation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The share code is read when the button is tapped, so a code saved after
                        // the dialog opened is still used.
                        String shareCode = SPUtils.get(App.getContext(), "shareCode", "") + "";

                        bottomDialog.dismiss();
                        // The link is redBagUrl with the share code as a query parameter, and a
                        // drawable resource id takes the place of the image URL used for articles.
                        new NewsOpenShare(activity).ShareUrlToWx(Constant.ShareDetail, AppConfig.getInstance(App.getContext()).get("redBagUrl") + "?shareCode=" + shareCode, R.mipmap.red_packet, AppConfig.getInstance(App.getContext()).get("redBagUrl"), 0);

                    }
                });


                //二维码
                v.findViewById(R.id.ll_QrCodeInvitation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        bottomDialog.dismiss();
                        // The sheet is dismissed first, then QCInvitationActivity is started from
                        // the host activity.
                        activity.startActivity(new Intent(activity, QCInvitationActivity.class));

                    }
                });

                //微信朋友圈
                v.findViewById(R.id.ll_wccInvitation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String shareCode = SPUtils.get(App.getContext(), "shareCode", "") + "";

                        bottomDialog.dismiss();
                        new NewsOpenShare(activity).ShareUrlToWx(Constant.ShareDetail, AppConfig.getInstance(App.getContext()).get("redBagUrl") + "?shareCode=" + shareCode, R.mipmap.red_packet, AppConfig.getInstance(App.getContext()).get("redBagUrl"), 1);
                    }
                });

                v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });

            }
        })
                .setLayoutRes(R.layout.item_share_enligthten)
                .setDimAmount(0.4f)
                .setCancelOutside(true)
                .setTag("BottomDialog")
                .show();
    }
}
