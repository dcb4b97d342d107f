/*
 * Binds NewsEntity items into item_qd rows: the title, a whole-yuan reward, a fixed share label
 * and a preview image. Picasso loads the image from the entity's url and uses the error drawable
 * both while loading and on failure.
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
import com.ixleza.zqsnews.entity.NewsEntity;
import com.ixleza.zqsnews.utils.FTYUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 签到【左】新闻列表适配器
 *
 */

public class QDNewsAdapter extends BaseQuickAdapter<NewsEntity, BaseViewHolder> {

    private Activity activity;

    public QDNewsAdapter(Activity activity, List<NewsEntity> listData) {
        super(R.layout.item_qd, listData);
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, NewsEntity item) {
        String title = item.getTitle();
        String url = item.getUrl();
        // The fen amount goes through FTYUtils.fenToYuan, and only the text before the first dot
        // is shown, so the value is cut rather than rounded: a result of "12.90" appears as ￥12.
        String money = item.getMoney();//分
        ((TextView) helper.getView(R.id.tv_title)).setText(title);
        ((TextView) helper.getView(R.id.tv_money)).setText("￥"+ FTYUtils.fenToYuan(money).split("\\.")[0]);
        ((TextView) helper.getView(R.id.tv_forward_qd)).setText("转发赚钱");
        //图片
        Picasso.with(App.getContext())
                .load(url)
                .placeholder(R.mipmap.error)
                .error(R.mipmap.error)
                .into((ImageView) helper.getView(R.id.iv_preview));
    }
}
