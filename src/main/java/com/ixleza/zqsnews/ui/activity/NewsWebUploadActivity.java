/*
 * Shows the article-upload web page in an embedded WebView. initView sets the title bar and calls
 * setWebView, which builds the page URL from a configured address plus the saved userId.
 * setWebView then sets zoom, caching, DOM storage and a JavaScript bridge named "android", and
 * loads the page. A chrome client drives the progress bar from load progress. A view client keeps
 * links on the upload page's host in this view and hands links to other hosts to WebActivity, so
 * only same-host pages can reach the bridge. Lifecycle callbacks pause, resume and destroy the
 * WebView with the activity, and JavaScript is switched on in onResume rather than during setup.
 */
package com.ixleza.zqsnews.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.myinterface.JsInterface;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class NewsWebUploadActivity extends BaseActivity {
    /**
     * Set in setWebView before the first load and read again by both link callbacks, whose host is
     * the reference for deciding which links stay in this view.
     */
    private String url;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.myProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_title_right)
    ImageView iv_title_right;

    @Override
    public int intiLayout() {
        return R.layout.activity_web_upload;
    }

    @Override
    public void setListen() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        iv_title_right.setVisibility(View.GONE);
        // Appending "" turns whatever SPUtils returns into a String; with no stored userId the
        // query ends in "userId=" with no value.
        String userId = SPUtils.get(App.getContext(), "userId", "") + "";
        // The query is joined with a bare "?", so the configured articleUploadUrl must carry no
        // query of its own or the URL gets a second "?".
        url = AppConfig.getInstance(App.getContext()).get("articleUploadUrl") + "?userId=" + userId;
        WebSettings settings = webView.getSettings();
        // High density maps to FAR and low density to CLOSE; medium and every other density, such
        // as 320 dpi, fall to MEDIUM.
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_LOW:
                settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            default:
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        // Every load goes to the network even though the app cache is switched on below.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach JsInterface as window.android, but only after onResume has enabled
        // JavaScript.
        webView.addJavascriptInterface(new JsInterface(this), "android");
        String ua = settings.getUserAgentString();
        // The suffix is appended with no space, so a user agent ending "Safari/537.36" becomes
        // "Safari/537.36android/ts"; any server check must match that exact text.
        settings.setUserAgentString(ua + "android/ts");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setDomStorageEnabled(true);//开启本地DOM存储
        /*缩放控制*/
        settings.setDisplayZoomControls(false);
        settings.setBlockNetworkImage(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value, such as 10 when a new page starts,
                // shows the bar again and sets its level.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE); //开始加载时显示进度条
                    }
                    mProgressBar.setProgress(newProgress);    //设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                //只有上传页所在主机的网页在带 JS 接口的本页打开，其他站点另开不带接口的网页
                if (!TextUtils.equals(Uri.parse(url).getHost(), webResourceRequest.getUrl().getHost())) {
                    // The full URL goes in the "url" extra and true is returned, so this WebView
                    // does not navigate to the other host.
                    startActivity(new Intent(NewsWebUploadActivity.this, WebActivity.class).putExtra("url", webResourceRequest.getUrl().toString()));
                    return true;
                }
                if (Build.VERSION.SDK_INT <= 21) {
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                } else {
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                }
                // Returning true after loading the URL by hand tells the WebView the request is
                // handled, so it is not loaded a second time.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String link) {
                //旧系统的链接走这里，其他站点同样另开不带接口的网页
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(link).getHost())) {
                    startActivity(new Intent(NewsWebUploadActivity.this, WebActivity.class).putExtra("url", link));
                    return true;
                }
                // Returning false lets the WebView load a same-host link itself, keeping the
                // bridge in place.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load on any certificate error, so that resource never
                // loads.
                sslErrorHandler.cancel();
            }


            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });
        // The load comes last, after the settings and both clients are set, so the first
        // navigation already uses them.
        webView.loadUrl(url);
    }

    @Override
    public void initView() {
        // The back icon only finishes the activity. setWebView runs after the title, and the bound
        // views must already exist because it touches them.
        new TitleBuilder(this).setTitleText("上传文章").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsWebUploadActivity.this.finish();
            }
        });
        setWebView();
    }

    @Override
    public void setTitleBarColor() {

    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is paused together with the activity, and light-touch mode is turned off while
        // the page is in the background.
        webView.onPause();
        webView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still holds it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // JavaScript is enabled on every resume, so page scripts and the "android" bridge only run
        // after the first onResume.
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
