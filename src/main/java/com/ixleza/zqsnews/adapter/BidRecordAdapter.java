/*
 * Shows bid records, each with an avatar, phone, address and amount. The first row is labeled
 * leading ("领先") and drawn in the mainBg color, and every other row is labeled out ("出局") in
 * color666.
 */
package com.ixleza.zqsnews.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.BidRecordEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BidRecordAdapter extends BaseQuickAdapter<BidRecordEntity, BaseViewHolder> {
    private Context mContext;

    public BidRecordAdapter(Context mContext, @Nullable List<BidRecordEntity> data) {
        super(R.layout.bidrecord_item, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, BidRecordEntity item) {
        // The background is reset to white on every bind so a reused view never keeps a different
        // color.
        helper.getView(R.id.ll_).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        Picasso.with(App.getContext()).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_people));
        // Status comes from position only, not from the entity, so whichever record sits at index
        // 0 is shown as leading; both branches set all four text colors so a recycled row never
        // keeps the other branch's highlight.
        if (helper.getPosition() == 0) {
            ((TextView) helper.getView(R.id.tv_status)).setText("领先");
            ((TextView) helper.getView(R.id.tv_phone)).setTextColor(mContext.getResources().getColor(R.color.mainBg));
            ((TextView) helper.getView(R.id.tv_address)).setTextColor(mContext.getResources().getColor(R.color.mainBg));
            ((TextView) helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.mainBg));
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.mainBg));
        } else {
            ((TextView) helper.getView(R.id.tv_status)).setText("出局");
            ((TextView) helper.getView(R.id.tv_phone)).setTextColor(mContext.getResources().getColor(R.color.color666));
            ((TextView) helper.getView(R.id.tv_address)).setTextColor(mContext.getResources().getColor(R.color.color666));
            ((TextView) helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.color666));
            ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.color666));
        }
        ((TextView) helper.getView(R.id.tv_phone)).setText(item.getPhone());
        ((TextView) helper.getView(R.id.tv_address)).setText(item.getAddress());
        ((TextView) helper.getView(R.id.tv_money)).setText(item.getMoney());
    }

}
