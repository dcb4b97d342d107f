/*
 * Binds news rows in item_news with title, preview image and the forward label. The type given at
 * construction picks what the label and amount show. In type "1" the label holds the creation
 * date. Otherwise the label reads as earnings and the amount shows only the whole-yuan part.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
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

public class NewsPublicAdataper extends BaseQuickAdapter<NewsEntity, BaseViewHolder> {


    private Activity activity;
    private ImageView imageView;
    private String newsType,type;

    public NewsPublicAdataper(Activity activity, List<NewsEntity> mDatas,String type) {
        super(R.layout.item_news, mDatas);
        this.activity = activity;
        newsType = newsType;
        this.type = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, NewsEntity item) {
        String title = item.getTitle();
        String url = item.getUrl();
        String money = item.getMoney();
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvForward = helper.getView(R.id.tv_forward);
        TextView tvGG = helper.getView(R.id.tv_gg);
        tvForward.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        // Type "1" puts the create time's first ten characters in the label and never sets
        // tv_money. Other types show the amount and the earnings label.
        if("1".equals(type)){
            tvGG.setText(item.getCreateTime().substring(0,10));
        }else{
            // split takes a regex, so the dot is escaped. Index 0 keeps the part before the
            // decimal point, so 12.34 shows as ￥12, and a value without a dot stays whole.
            tvMoney.setText("￥"+ FTYUtils.fenToYuan(money).split("\\.")[0]);
            tvGG.setText("累计收益");
        }
        tvForward.setText("转发赚钱");
        Picasso.with(App.getContext()).load(url)
                .placeholder(R.mipmap.error)
                .error(R.mipmap.error)
                .into((ImageView) helper.getView(R.id.iv_preview));
    }
}
