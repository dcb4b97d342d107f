/*
 * Shows the goods description as a web page in a DetailWebView whose URL is read from shared
 * preferences under "detail_url". The WebView is configured and starts loading as soon as the view
 * is created, not when the page is first shown. Each time the page becomes visible it restyles the
 * host's header, tab strip and icons to the solid title-bar look, with the same colors as the
 * feedback page. Link navigation stays inside the WebView, and an SSL error cancels the load.
 */
package com.ixleza.zqsnews.ui.fragment.goodsdetail;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.ViewPagerFragment;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.widget.DetailWebView;

/**
 * 商品介绍
 */

@SuppressLint("ValidFragment")
public class DetailFragment extends ViewPagerFragment {

    private View view;
    private DetailWebView webView;
    private String goodId;
    LinearLayout rootLayout;
    int topHeight = 0;
    private RelativeLayout headerRel;
    private SlidingTabLayout slidingTabLayout;
    /*返回图标和分享图标*/
    private ImageView backImg, shareImg, backImgSolid, shareImgSolid;

    /**
     * Takes the goods id, header height and the host's header views directly; setTitleVisible
     * writes to the header views on each visit.
     */
    public DetailFragment(String id, int topHeight, RelativeLayout headerRel, SlidingTabLayout slidingTabLayout, ImageView backImg, ImageView shareImg, ImageView backImgSolid, ImageView shareImgSolid) {
        this.goodId = id;
        this.topHeight = topHeight;
        this.headerRel = headerRel;
        this.slidingTabLayout = slidingTabLayout;
        this.backImg = backImg;
        this.shareImg = shareImg;
        this.backImgSolid = backImgSolid;
        this.shareImgSolid = shareImgSolid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail, null);
        webView = view.findViewById(R.id.webView);
        // Runs before the view is returned, so the page starts loading as soon as the view is
        // created.
        setWebView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.ll_rootlayout);
        // Pushes the content down by topHeight pixels so it starts below the host's header.
        rootLayout.setPadding(0, topHeight, 0, 0);
    }

    @Override
    protected void onFirstUserVisible() {
        // The first visit and later visits do the same thing; no data is fetched here.
        setTitleVisible();
    }

    @Override
    protected void onUserVisible() {
        setTitleVisible();
    }

    @Override
    protected void onUserInvisible() {

    }

    private void setTitleVisible() {
        // Makes the header background fully opaque, shows the title bar, hides the icon bar and
        // makes the back and share icons fully opaque.
        headerRel.getBackground().setAlpha(255);
        headerRel.findViewById(R.id.rl_titlebar).setVisibility(View.VISIBLE);
        headerRel.findViewById(R.id.rl_iconbar).setVisibility(View.GONE);
        backImg.setImageAlpha(255);
        shareImg.setImageAlpha(255);
        slidingTabLayout.setTextSelectColor(getAlphaColorSelect());
        slidingTabLayout.setTextUnselectColor(getAlphaColorUnSelect());
        slidingTabLayout.setIndicatorColor(getAlphaIndicatorColorSelect());
    }

    //设置文字选择颜色
    private int getAlphaColorSelect() {
        // argb(255, 51, 51, 51) gives 0xFF333333 for the selected tab's text.
        int alpha = 255;
        int red = 51;
        int green = 51;
        int blue = 51;
        return Color.argb(alpha, red, green, blue);
    }

    //设置文字未选择颜色
    private int getAlphaColorUnSelect() {
        // argb(255, 102, 102, 102) gives 0xFF666666 for the unselected tabs' text.
        int alpha = 255;
        int red = 102;
        int green = 102;
        int blue = 102;
        return Color.argb(alpha, red, green, blue);
    }


    //设置indicatorColor重选的颜色
    private int getAlphaIndicatorColorSelect() {
        // argb(255, 255, 102, 0) gives 0xFFFF6600 for the tab indicator.
        int alpha = 255;
        int red = 255;
        int green = 102;
        int blue = 0;
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * 设置商品详情。并做处理
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void setWebView() {
        // Prefixing "" turns whatever SPUtils.get returns into a String.
        String url = "" + SPUtils.get(App.getContext(), "detail_url", "");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB cap for the application cache kept under the
        // app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = App.getContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // False lets images on the page load from the network.
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the check; compatibility mode lets an
        // HTTPS page load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.toString());
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
                // Returning true tells the WebView the app handled the navigation itself; the URL
                // was just loaded into this same view, so links do not open outside it.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only logs that an error happened, with no request or error details.
                Log.e("Tag", "onReceivedError: ");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load on any certificate error; proceed() is never called.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {


            }
        });

    }

}
