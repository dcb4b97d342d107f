/*
 * Binds a member row: the id, the registration time cut to its date part, and the head image
 * loaded by Picasso with the default head as placeholder and error image.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.NewsDD1Entity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsDD1Adapter extends BaseQuickAdapter<NewsDD1Entity, BaseViewHolder> {
    private Activity activity;

    public NewsDD1Adapter(Activity activity, List<NewsDD1Entity> mData) {
        super(R.layout.item_ddd, mData);
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, NewsDD1Entity item) {
        String id = item.getId();
        String head = item.getHead();
        String time = item.getTime();
        TextView tvId = helper.getView(R.id.tv_id);
        TextView tvTime = helper.getView(R.id.tv_time);
        tvId.setText("ID："+id);
        // substring(0,10) turns a value shaped like yyyy-MM-dd HH:mm:ss into yyyy-MM-dd. A null
        // time, or one shorter than ten characters, throws.
        tvTime.setText("注册时间："+time.substring(0,10));
        Picasso.with(App.getContext()).load(head)
                .placeholder(R.mipmap.head)
                .error(R.mipmap.head)
                .into((ImageView) helper.getView(R.id.iv_head));
    }
}
