/*
 * Opens an article page inside WebActivity. onCreate reads articleId, title and imgUrl from the
 * intent and builds the url extra from the configured articleUrl before WebActivity starts.
 * initView then sets a title bar whose right text opens the share dialog with the same three
 * values.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.widget.NewsShare;

/**
 * 文章详情：在 WebActivity 里打开配置 "articleUrl" 下的文章页，标题栏右侧"分享"打开文章分享弹窗。
 * 调用方的 Bundle 键与变量名是交叉的："articleId" 装的是文章的 randomCode（分享链接也用它标识文章），
 * "articleReadId" 装的是数字 id（这里用不到）。
 */
public class NewsWebDetailActivity extends WebActivity {

    private String articleId;
    private String title;
    private String imgUrl;

    /**
     * The bundle is copied into the intent as extras, so it must carry articleId, title and imgUrl
     * for this screen to work.
     */
    public static void forward(Context context, Bundle bundle) {
        Intent intent = new Intent(context, NewsWebDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the url extra is built from articleId; Uri.encode
        // escapes it for the query, so an id a b is sent as a%20b.
        articleId = getIntent().getStringExtra("articleId");
        title = getIntent().getStringExtra("title");
        imgUrl = getIntent().getStringExtra("imgUrl");
        // WebActivity 在 super.onCreate 里读取 "url"，所以先放进 intent
        getIntent().putExtra("url", AppConfig.getInstance(App.getContext()).get("articleUrl")
                + "?articleId=" + Uri.encode(articleId));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        new TitleBuilder(this)
                .setTitleText(title)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightText("分享")
                .setRightTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Quick repeat taps are dropped so the dialog is not opened twice.
                        if (ScreenUtil.isFastClick()) {
                            return;
                        }
                        NewsShare.showShareDialog(getSupportFragmentManager(), NewsWebDetailActivity.this, articleId, title, imgUrl);
                    }
                });
    }
}
