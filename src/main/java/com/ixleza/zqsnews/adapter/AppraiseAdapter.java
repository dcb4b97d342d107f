/*
 * Binds review rows from a list of arbitrary objects. Each row is converted to a fastjson
 * JSONObject. Picasso loads the reviewer avatar and up to three images taken from a
 * comma-separated imageUrl field. The account, the content and a formatted addTime are set as
 * text. The adapter keeps its own reference to the data list and its Context, which dip2px uses to
 * turn 250 dp into pixels for every image resize.
 */
package com.ixleza.zqsnews.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AppraiseAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Same list handed to the base adapter; convert reads rows from it by holder position.
     */
    private List<Object> list;
    private Context mContext;

    public AppraiseAdapter(Context mContext, @Nullable List<Object> list) {
        super(R.layout.appraise_item, list);
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The row is looked up in the list by the holder's position and turned into a JSONObject,
        // so any bean or map carrying the expected keys can be shown.
        JSONObject json = (JSONObject) JSON.toJSON(list.get(helper.getPosition()));

        Picasso.with(App.getContext()).load(json.getString("userAvatar")).resize(dip2px(250), dip2px(250)).into((ImageView) helper.getView(R.id.people_img));

        if (json.containsKey("imageUrl")) {
            String imgUrl = json.getString("imageUrl");
            if (!TextUtils.isEmpty(imgUrl)) {
                // Drops one trailing comma, so "a,b," becomes "a,b" and splits into two URLs.
                if (",".equals(imgUrl.substring(imgUrl.length() - 1))) {
                    imgUrl = imgUrl.substring(0, imgUrl.length() - 1);
                }
                String[] imgUrlArr = imgUrl.split(",");
                if (imgUrlArr.length > 0) {
                    helper.getView(R.id.ll_img).setVisibility(View.VISIBLE);
                    // Each slot not filled by a URL gets a null load, which clears it so a reused
                    // row shows no images left from an earlier review.
                    if (imgUrlArr.length == 1) {
                        Picasso.with(App.getContext()).load(imgUrlArr[0]).resize(dip2px(250), dip2px(250)).into((ImageView) helper.getView(R.id.goods_1));
                        Picasso.with(App.getContext()).load((String) null).into((ImageView) helper.getView(R.id.goods_2));
                        Picasso.with(App.getContext()).load((String) null).into((ImageView) helper.getView(R.id.goods_3));
                    } else if (imgUrlArr.length == 2) {
                        Picasso.with(App.getContext()).load(imgUrlArr[0]).resize(dip2px(250), dip2px(250)).into((ImageView) helper.getView(R.id.goods_1));
                        Picasso.with(App.getContext()).load(imgUrlArr[1]).resize(dip2px(250), dip2px(250)).into((ImageView) helper.getView(R.id.goods_2));
                        Picasso.with(App.getContext()).load((String) null).into((ImageView) helper.getView(R.id.goods_3));
                    } else {
                        Picasso.with(App.getContext()).load(imgUrlArr[0]).resize(dip2px(250), dip2px(250)).into((ImageView) helper.getView(R.id.goods_1));
                        Picasso.with(App.getContext()).load(imgUrlArr[1]).resize(dip2px(250), dip2px(250)).into((ImageView) helper.getView(R.id.goods_2));
                        Picasso.with(App.getContext()).load(imgUrlArr[2]).resize(dip2px(250), dip2px(250)).into((ImageView) helper.getView(R.id.goods_3));
                    }
                } else {
                    helper.getView(R.id.ll_img).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.ll_img).setVisibility(View.GONE);
            }

        } else {
            helper.getView(R.id.ll_img).setVisibility(View.GONE);
        }
        helper.setText(R.id.account, json.getString("userAccount"));
        // addTime must be a nested object whose "time" entry is an epoch-millisecond string.
        helper.setText(R.id.time, timeStamp2Date(json.getJSONObject("addTime").getString("time")));
        helper.setText(R.id.detail, json.getString("content"));

    }

    /**
     * Formats epoch milliseconds as year-month-day and hour:minute in the device's default time
     * zone; a non-numeric string makes Long.parseLong throw NumberFormatException.
     */
    private static String timeStamp2Date(String timestampString) {

        String formats = "yyyy-MM-dd hh:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(formats);
        Long timestamp = Long.parseLong(timestampString);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return sdf.format(calendar.getTime());

    }

    /**
     * Converts dp to pixels by screen density and rounds to nearest by adding 0.5 before
     * truncation: 250 dp at density 2.0 gives 500.5, then 500.
     */
    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
