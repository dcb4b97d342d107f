/*
 * Shows a web page in a WebView; its URL and referer come in as intent extras. initView calls
 * setWebView, which sets up the WebView, attaches the JS bridge and the stored session id only
 * when the page's host matches the app's server or agreement page, installs clients for the title,
 * progress and links, and loads the page. onResume reloads the page when the stored session id has
 * changed since the last load. Back navigation reopens MainActivity when the referer is
 * AdvertActivity.
 */
package com.ixleza.zqsnews.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.myinterface.JsInterface;
import com.ixleza.zqsnews.net.Url;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.TitleBuilder;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity {


    @BindView(R.id.myProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView webView;

    private String title;
    private String url;
    private String referer;
    /**
     * Holds the session id sent with the last load; onResume compares the stored value with it to
     * decide whether to reload.
     */
    private String my_jessionId = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_webview;
    }


    /**
     * Uses webView and mProgressBar, so it must run after the views are bound. If the "url" extra
     * is missing, url stays null, and isAppPage treats null as a foreign page, so neither the
     * bridge nor the session header is added.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        referer = getIntent().getStringExtra("referer");
        WebSettings settings = webView.getSettings();
        //按屏幕密度选择默认缩放
        int density = getResources().getDisplayMetrics().densityDpi;
        // Densities outside the three cases below, such as xhdpi at 320 dpi, keep MEDIUM.
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        settings.setDefaultZoom(zoomDensity);  ///设置默认缩放

        settings.setSupportZoom(true);          // 设置支持缩放
        settings.setBuiltInZoomControls(true);// 设置支持缩放
        settings.setJavaScriptEnabled(true);// 设置是否允许执行JavaScript脚本，默认为false。设置为true时，会提醒可能造成XSS漏洞
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE sends every load to the network, including the reload in onResume.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (isAppPage(url)) {//JS 接口只给本应用自己的网页
            webView.addJavascriptInterface(new JsInterface(this), "android");
        }

        // Appends "android/ts" straight onto the stock user agent with no separator, so the server
        // sees the stock string followed by that suffix.
        settings.setUserAgentString(webView.getSettings().getUserAgentString() + "android" + "/" + "ts");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 开启 DOM storage API 功能
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false); //去掉缩放按钮
        settings.setBlockNetworkImage(false);//解决图片不显示
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        Map<String, String> map = new HashMap<>();
        my_jessionId = "" + SPUtils.get(App.getContext(), "jseSessionId", "");
        if (isAppPage(url)) {//会话也只发给本应用自己的网页
            // loadUrl sends this map as extra HTTP request headers, so the id goes out as a header
            // named jsessionid. For pages that are not the app's own, the map stays empty and no
            // header is added.
            map.put("jsessionid", my_jessionId);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            //获取Web页中的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar is rebuilt each time the page reports a title, so the bar follows
                // the page's own title as you navigate.
                new TitleBuilder(WebActivity.this)
                        .setTitleText(title)
                        .setLeftIcoListening(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The back icon reopens MainActivity only when the referer is
                                // AdvertActivity; in every case it then closes this page.
                                if (!TextUtils.isEmpty(referer) && "AdvertActivity".equals(referer)) {
                                    startActivity(new Intent(WebActivity.this, MainActivity.class));
                                }
                                finish();
                            }
                        });
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the bar is hidden. Any lower value, such as 40 on a later navigation,
                // makes it visible again and sets its progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(webView, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //其他站点的链接不在带 JS 接口的本页打开，另开一个不带接口的网页
                if (isAppPage(url) && !isAppPage(request.getUrl().toString())) {
                    startActivity(new Intent(WebActivity.this, WebActivity.class).putExtra("url", request.getUrl().toString()));
                    return true;
                }
                if (Build.VERSION.SDK_INT <= 21) {
                    view.loadUrl(request.toString());
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
                // Returning true tells the WebView that the app handled the link, since the branch
                // above has already loaded it.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                //旧系统的链接走这里，其他站点同样另开不带接口的网页
                if (isAppPage(url) && !isAppPage(link)) {
                    startActivity(new Intent(WebActivity.this, WebActivity.class).putExtra("url", link));
                    return true;
                }
                // Returning false lets the WebView load the link itself; this covers same-host
                // links, and any link when the starting page is not the app's own.
                return false;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load for every SSL error, whatever its type.
                handler.cancel();//拒绝无效证书
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }


        });
        // This is the first load; it carries the header map built above.
        webView.loadUrl(url, map);
    }

    /**
     * 本应用自己的网页：接口服务器（Url.BaseUrl）或协议页所在的主机
     */
    private static boolean isAppPage(String link) {
        // For a null link, the "" + turns it into the text "null", which has no host, so the
        // method returns false instead of throwing. Only an exact host match counts, so a
        // subdomain of the server's host is treated as another site.
        String host = Uri.parse("" + link).getHost();
        return host != null && (host.equals(Uri.parse(Url.BaseUrl).getHost()) || host.equals(Uri.parse(Url.REGISTER_AGREEMENT).getHost()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setWebView();
    }

    @Override
    public void setTitleBarColor() {

    }

    @Override
    public void setListen() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        String jessionId = "" + SPUtils.get(App.getContext(), "jseSessionId", "");
        // After the first load both values are normally equal, so the page is not loaded twice.
        // When another screen changes the stored id, the page is loaded again with the new header.
        if (!jessionId.equals(my_jessionId)) {
            Map<String, String> map = new HashMap<>();
            my_jessionId = "" + SPUtils.get(App.getContext(), "jseSessionId", "");
            if (isAppPage(url)) {
                map.put("jsessionid", my_jessionId);
            }
            webView.loadUrl(url, map);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the Back key gets special handling, and only for pages opened from AdvertActivity.
        // REORDER_TO_FRONT brings an existing MainActivity in the task to the front instead of
        // stacking a new one. All other keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(referer) && "AdvertActivity".equals(referer)) {
                startActivity(new Intent(WebActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                finish();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        }

        return super.onKeyDown(keyCode, event);
    }
}
