/*
 * Binds order rows for a list whose tab is chosen by a numeric type code given at construction.
 * Each item's own view type picks one of three layouts and decides which price lines are built.
 * The tab code decides which order statuses show the action button, and whether that button is
 * clickable. Shared parts (title, add time, preview image) are bound first, then the price block
 * for the item's type, then the button for the tab.
 */
package com.ixleza.zqsnews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.MyorderEntity;
import com.ixleza.zqsnews.utils.FormattedDataUtils;
import com.ixleza.zqsnews.utils.StringUtils;

import java.util.List;

public class MyorderAdapter extends BaseMultiItemQuickAdapter<MyorderEntity,BaseViewHolder> {
    Context mContext;
    /**
     * Tab code kept as a numeric string. convert parses it on every bind, so a null or non-numeric
     * value throws NumberFormatException there.
     */
    String mType="";
    public MyorderAdapter(@Nullable List<MyorderEntity> data, Context context, String type) {
        super(data);
        mContext=context;
        mType=type;
        // Types 0 and 1 share item_myorder1 and are bound by the same case below. An item whose
        // type has no registered layout cannot be inflated.
        try{
            addItemType(0, R.layout.item_myorder1);
            addItemType(1, R.layout.item_myorder1);
            addItemType(2, R.layout.item_myorder2);
            addItemType(3, R.layout.item_myorder3);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MyorderEntity item) {
        String title=item.getGoodsTitle();
        // getAddTime() must be non-null. Its millisecond value is formatted by
        // StringUtils.timesToString.
        String time= StringUtils.timesToString(item.getAddTime().getTime());
        helper. setText(R.id.tv_title,title)
                .setText(R.id.tv_time,time);
        Glide.with(mContext).load(item.getPreviewImage()).into((ImageView) helper.getView(R.id.iv_goodpic));

        // The view type comes from the item's own type as registered in the constructor. It
        // decides which price views the inflated layout has.
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                String price1="市场价：¥"+item.getDiscountPrice();
                String price2="使用购物币："+item.getShoppingCurrency();
                String price3="实付价：¥"+item.getPaymentAmount();
                SpannableString spannablePrice3=new SpannableString(price3);
                // The span starts at the currency sign and runs to the end, so only the amount is
                // colored. For 实付价：¥12.5 the sign is at index 4 and the span covers ¥12.5.
                spannablePrice3.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")),price3.indexOf("¥"),spannablePrice3.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper. setText(R.id.tv_price1,price1)
                        .setText(R.id.tv_price2,price2)
                        .setText(R.id.tv_price3,spannablePrice3);
                break;
            case 2:
                String price4="市场价：¥"+item.getOriginalPrice();
                String price5="实付价：¥"+item.getPaymentAmount();
                SpannableString spannablePrice5=new SpannableString(price5);
                spannablePrice5.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")),price5.indexOf("¥"),spannablePrice5.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Layout 2 has a discount-rate view in place of a third price line. The rate is
                // formatted through FormattedDataUtils.decimalToPercentage.
                helper. setText(R.id.tv_price1,price4)
                        .setText(R.id.tv_price2,spannablePrice5)
                        .setText(R.id.tv_pricerate, FormattedDataUtils.decimalToPercentage(item.getDiscountRate()));
                break;
            case 3:
                String price6="市场价：¥"+item.getOriginalPrice();
                String price7="消耗幸运豆："+item.getBiddingCurrency();
                String price8;
                // Both strings must parse as floats, or Float.valueOf throws
                // NumberFormatException.
                float originalPrice=Float.valueOf(item.getOriginalPrice());
                float beansUsed=Float.valueOf(item.getBiddingCurrency());
                // The paid amount is the market price minus the beans, floored at zero. With 100
                // and 30 the text is 实付价：¥70.0, since float concatenation keeps the .0. With 100
                // and 120 it is 实付价：¥0.
                if (originalPrice>=beansUsed){
                   float paidPrice=originalPrice-beansUsed;
                    price8="实付价：¥"+paidPrice;
                }else{
                    price8="实付价：¥0";
                }
                SpannableString spannablePrice8=new SpannableString(price8);
                spannablePrice8.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")),price8.indexOf("¥"),spannablePrice8.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                helper. setText(R.id.tv_price1,price6)
                        .setText(R.id.tv_price2,price7)
                        .setText(R.id.tv_price3,spannablePrice8);
                break;


        }
        String status=null;
        // The tab code, not the item, decides which statuses get a visible button. setGone(id,
        // true) makes the view visible and false hides it. A code with no case below leaves the
        // button as the recycled row had it.
        int statusType= Integer.valueOf(mType);
        switch (statusType) {
            case 0:
                status=item.getStatus();
                if ("0".equals(status)){// 待支付
                    // addOnClickListener routes taps on tv_btn to the adapter's item-child click
                    // listener, so the hosting screen can react to them.
                    helper.setGone(R.id.tv_btn,true)
                            .setText(R.id.tv_btn,"立即支付")
                           .addOnClickListener(R.id.tv_btn);
                }else{
                    helper. setGone(R.id.tv_btn,false);
                }
                break;
            case 1://待收货，待晒单
                status=item.getStatus();
                if ("20".equals(status)){//待收货
                    helper.setGone(R.id.tv_btn,true)
                            .setText(R.id.tv_btn,"签收")
                            .addOnClickListener(R.id.tv_btn);
                }else{
                    helper. setGone(R.id.tv_btn,false);
                }
                break;
            case 2:// 已完成
                status=item.getStatus();
                if ("30".equals(status)){//待评价
                    helper.setGone(R.id.tv_btn,true)
                            .setText(R.id.tv_btn,"晒单")
                            .addOnClickListener(R.id.tv_btn);
                }else{
                    helper. setGone(R.id.tv_btn,false);
                }
                break;
            // In the all-orders tab each of the seven known statuses gets its own label. Only
            // awaiting-payment, awaiting-receipt and awaiting-review are made clickable. Any other
            // status leaves the button as the recycled row had it.
            case -1:
                status=item.getStatus();
                if ("-1".equals(status)){//支付超时
                    helper.setGone(R.id.tv_btn,true)
                            .setText(R.id.tv_btn,"支付超时");
                }
                else if("0".equals(status)){//待支付
                    helper.setGone(R.id.tv_btn,true)
                            .setText(R.id.tv_btn,"待支付")
                            .addOnClickListener(R.id.tv_btn);
                }else if("1".equals(status)){//支付中
                    helper.setGone(R.id.tv_btn,true)
                            .setText(R.id.tv_btn,"支付中");
                }else if("10".equals(status)){//待发货
                    helper.setGone(R.id.tv_btn,true)
                            .setText(R.id.tv_btn,"待发货");
                }else if("20".equals(status)){//待收货
                    helper.setGone(R.id.tv_btn,true)
                            .setText(R.id.tv_btn,"待收货")
                            .addOnClickListener(R.id.tv_btn);
                }else if("30".equals(status)){//待评价
                    helper.setGone(R.id.tv_btn,true)
                            .setText(R.id.tv_btn,"待评价")
                            .addOnClickListener(R.id.tv_btn);
                }else if("40".equals(status)){//已完成
                    helper.setGone(R.id.tv_btn,true)
                            .setText(R.id.tv_btn,"已完成");
                }

                break;
        }

    }
}
