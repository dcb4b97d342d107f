/*
 * Shows bid records as stacked rows. Position 0 gets the bids_top_shape background, the leading
 * label and mainBg text. Position 1 gets bid_center_layer and position 2 gets bids_bottom_shape,
 * both labeled out in black. Phone, address and amount are filled for every row, and the avatar is
 * resized through dip2px.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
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

public class DetailsBisRecordAdapter extends BaseQuickAdapter<BidRecordEntity, BaseViewHolder> {
    private Context mContext;

    public DetailsBisRecordAdapter(Context mContext, @Nullable List<BidRecordEntity> data) {
        super(R.layout.bids_item, data);
        this.mContext = mContext;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, BidRecordEntity item) {
        // resize makes Picasso decode the avatar at 250 dp square in pixels instead of at the
        // source size.
        Picasso.with(App.getContext()).load(item.getUrl()).resize(dip2px(250), dip2px(250)).into((ImageView) helper.getView(R.id.iv_img));

        // Styling depends only on position; only indexes 0 to 2 have a case, so later rows get
        // only the image above and the text set below.
        switch (helper.getPosition()) {
            case 0:
                // Leading bid: top background and the highlight color on all four text views.
                helper.getView(R.id.ll_bidItem).setBackground(mContext.getResources().getDrawable(R.drawable.bids_top_shape));
                ((TextView) helper.getView(R.id.tv_status)).setText("领先");
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.mainBg));
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.mainBg));
                ((TextView) helper.getView(R.id.tv_address)).setTextColor(mContext.getResources().getColor(R.color.mainBg));
                ((TextView) helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.mainBg));
                break;
            case 1:
                // Second bid: middle background with black text.
                helper.getView(R.id.ll_bidItem).setBackground(mContext.getResources().getDrawable(R.drawable.bid_center_layer));
                ((TextView) helper.getView(R.id.tv_status)).setText("出局");
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.black));
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.black));
                ((TextView) helper.getView(R.id.tv_address)).setTextColor(mContext.getResources().getColor(R.color.black));
                ((TextView) helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.black));
                break;
            case 2:
                // Third bid: bottom background, with the same text styling as the second.
                helper.getView(R.id.ll_bidItem).setBackground(mContext.getResources().getDrawable(R.drawable.bids_bottom_shape));
                ((TextView) helper.getView(R.id.tv_status)).setText("出局");
                ((TextView) helper.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.black));
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(mContext.getResources().getColor(R.color.black));
                ((TextView) helper.getView(R.id.tv_address)).setTextColor(mContext.getResources().getColor(R.color.black));
                ((TextView) helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.black));

                break;
        }
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getPhone());
        ((TextView) helper.getView(R.id.tv_address)).setText(item.getAddress());
        ((TextView) helper.getView(R.id.tv_money)).setText(item.getMoney());
    }
    /**
     * Same dp-to-pixel rounding as elsewhere: 250 dp at density 3.0 gives 750.5, truncated to 750.
     */
    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
