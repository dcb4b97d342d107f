/*
 * Binds each past-result entry to a past_success_item row. The entry becomes a fastjson
 * JSONObject, Picasso loads its userAvatar URL into the image, and the name, formatted add time,
 * both prices and the discount rate are written as text. The add time comes from a nested addTime
 * object and is passed through timeStamp2Date.
 */
package com.ixleza.zqsnews.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.utils.FormattedDataUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 往期成果Adapter
 *
 */

public class PastSuccessAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private Context mContext;
    private List<Object> list;

    public PastSuccessAdapter(Context context, @Nullable List<Object> data) {
        super(R.layout.past_success_item, data);
        this.list = data;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {


        // The entry is fetched from the constructor's list by holder position rather than taken
        // from item, so that list must stay in the same order as the rows. JSON.toJSON turns a
        // bean or map into a JSONObject; an entry that serializes to anything else fails the cast.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(list.get(helper.getPosition()));
        Picasso.with(App.getContext()).load(jsonObject.getString("userAvatar"))
                .into((ImageView) helper.getView(R.id.good_img));
        helper.setText(R.id.tv_nickname, jsonObject.getString("userName"));

        // A missing addTime gives null here, and the next line then throws a NullPointerException.
        JSONObject time = jsonObject.getJSONObject("addTime");
        helper.setText(R.id.tv_time, timeStamp2Date(time.getString("time")));
        // Prices are shown exactly as the server strings, with only the yuan sign added in front.
        helper.setText(R.id.market_money, "￥" + jsonObject.getString("originalPrice"));
        helper.setText(R.id.pay_money, "￥" + jsonObject.getString("discountPrice"));
        helper.setText(R.id.tv_discountrate, FormattedDataUtils.decimalToPercentage(jsonObject.getString("discountRate")));


    }

    /**
     * The value is treated as epoch milliseconds, e.g. "1500000000000"
     * formats as a 2017 date in the device time zone. A non-numeric string throws
     * NumberFormatException.
     */
    private static String timeStamp2Date(String millis) {
        String format = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long timestamp = Long.parseLong(millis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        Date date = calendar.getTime();
        return sdf.format(date);
    }
}
