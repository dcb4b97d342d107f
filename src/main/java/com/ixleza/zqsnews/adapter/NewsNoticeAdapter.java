/*
 * Binds notice rows with time, title and HTML-rendered content, and makes each row open the
 * notice's web page. A tap first reports the click, then starts NewsWebCommonActivity with a URL
 * built from the configured newUrl and the item's link value.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.NewsNoticeEntity;
import com.ixleza.zqsnews.net.UpClickCount;
import com.ixleza.zqsnews.ui.activity.NewsWebCommonActivity;
import com.ixleza.zqsnews.utils.AppConfig;

import java.util.List;

public class NewsNoticeAdapter extends BaseQuickAdapter<NewsNoticeEntity, BaseViewHolder> {
    private Activity activity;

    public NewsNoticeAdapter(Activity activity, List<NewsNoticeEntity> mData) {
        super(R.layout.item_notice, mData);
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final NewsNoticeEntity item) {

        TextView time = helper.getView(R.id.tv_time);
        TextView title = helper.getView(R.id.title);
        TextView content = helper.getView(R.id.content);
        time.setText(item.getTime());
        title.setText(item.getTitle());
        // Content is parsed as HTML, so its markup renders as styled text instead of raw tags.
        content.setText(Html.fromHtml(item.getContent()));
        // A new listener is set on every bind, so a recycled row always opens the item it
        // currently shows.
        helper.getView(R.id.rel_logOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported under the msgContent key before the page opens. The URL is
                // newUrl plus ?id= plus the item's link value: base/page with 42 becomes
                // base/page?id=42.
                UpClickCount.getInstance(activity).upClick("msgContent","消息详情");
                activity.startActivity(new Intent(activity, NewsWebCommonActivity.class)
                        .putExtra("url", AppConfig.getInstance(App.getContext()).get("newUrl")+"?id="+item.getLinkUrl()));
            }
        });
    }
}
