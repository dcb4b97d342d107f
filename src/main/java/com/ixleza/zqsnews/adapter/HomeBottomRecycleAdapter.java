/*
 * Binds a JSON array of goods into grid cells showing title, image and prices, and for bidding
 * goods a status badge with a running countdown. convert picks the cell background from the row's
 * position and hands off to bindGoods. bindGoods reads the row's JSON from goodsList by position
 * and, for bidding items, calls setBid. setBid starts SimpleCountDownTimer instances and records
 * them in map under the goods id. They stay there until cancelOneTimes or cancelAllTimers stops
 * and drops them.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.ui.fragment.HomeFragment;
import com.ixleza.zqsnews.utils.SimpleCountDownTimer;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HomeBottomRecycleAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Same array handed to the base adapter as its data; bindGoods parses rows from here by holder
     * position rather than using the item argument, so both must stay in the same order.
     */
    private JSONArray goodsList ;
    /**
     * Countdown timers started by setBid, keyed by goodsId; entries leave the map only through the
     * two cancel methods.
     */
    private Map<String, SimpleCountDownTimer> map ;

    public HomeBottomRecycleAdapter(JSONArray listBeans) {
        super(R.layout.home_bottom_item, listBeans);
        goodsList = listBeans ;
        map = new HashMap<>() ;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The 1-based row number position + 1 picks the background: positions 1, 3, 5 give an even
        // number and pass isOdd true, positions 0, 2, 4 pass false.
        int position = helper.getPosition();
        if ((position + 1) % 2 == 0) {
            bindGoods(helper, item, true);
        } else {
            bindGoods(helper, item, false);
        }
    }

    /**
     * 取消定时器
     * @param key 定时器键中包含此值的全部取消
     */
    public void cancelOneTimes(String key) {
        if (map == null) return;
        // Removal goes through the iterator so entries can be dropped mid-loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, SimpleCountDownTimer>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SimpleCountDownTimer> entry = iterator.next();
            String timerKey = entry.getKey();
            SimpleCountDownTimer value = entry.getValue();
            // Substring match, not equality: key "12" also cancels timers stored under "123" or
            // "512".
            if (timerKey.contains(key)) {
                value.cancel();
                iterator.remove();
            }
        }
    }

    /**
     * Stops every tracked timer and empties the map; later setBid calls fill the same map again.
     */
    public void cancelAllTimers() {
        if (map == null) return;
        Iterator<Map.Entry<String, SimpleCountDownTimer>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SimpleCountDownTimer> entry = iterator.next();
            SimpleCountDownTimer value = entry.getValue();
            value.cancel();
            iterator.remove();
        }
    }

    /**
     * isOdd is true when the 1-based row number is even and only chooses between the right and
     * left background shapes.
     */
    @SuppressLint("SetTextI18n")
    private void bindGoods(BaseViewHolder helper, Object item, boolean isOdd) {
        //第i+1个条目为双数时用右侧背景
        if (isOdd) {
            (helper.getView(R.id.left_good)).setBackgroundResource(R.drawable.home_right_shape);
        } else {
            (helper.getView(R.id.left_good)).setBackgroundResource(R.drawable.home_left_shape);
        }

        // The row is re-read from goodsList at the holder position and parsed again, so the item
        // argument is not used.
        JSONObject object = JSON.parseObject(goodsList.getString(helper.getPosition()));
        String salesType = object.getString("salesType");
        String originalPrice = object.getString("originalPrice") ;
        // Hides the struck-through original price and the tv_fuhao view when the price is zero.
        // "0.00" splits into ["0","00"] and "0" has one part, so both are hidden, while "12.50" is
        // shown. Any other single-part value such as "12" leaves the visibility the recycled view
        // already had.
        String[] split = originalPrice.trim().split("\\.");
        if (split.length == 2) {
            if ("0".equals(split[0]) && "00".equals(split[1])) {
                helper.getView(R.id.left_goodM2).setVisibility(View.GONE);
                helper.getView(R.id.tv_fuhao).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.left_goodM2).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_fuhao).setVisibility(View.VISIBLE);
            }
        } else if (split.length == 1 && "0".equals(originalPrice)) {
            helper.getView(R.id.left_goodM2).setVisibility(View.GONE);
            helper.getView(R.id.tv_fuhao).setVisibility(View.GONE);
        }
        // Maps salesType to a display mode: "0" and "2" both become the plain discount layout, "1"
        // becomes the bidding layout (2). Any other value stays -1, matches no case below, and
        // leaves the prices and bid row as they were.
        int code = -1 ;
        switch (salesType) {
            case "0":
                code = 0;
                break;
            case "1":
                code = 2 ;
                break;
            case "2":
                code = 1 ;
                break;
            default:
                break;
        }
        switch (code) {
            // Non-bidding goods hide the bid row and show discountPrice as the current price next
            // to the original price.
            case 0:
            case 1:
                helper.getView(R.id.rl_bid).setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.left_goodM1)).setText(object.getString("discountPrice"));
                ((TextView) helper.getView(R.id.left_goodM2)).setText(originalPrice);
                break ;
            case 2:
                helper.getView(R.id.rl_bid).setVisibility(View.VISIBLE);
                // setBid fills the status badge and may start a countdown timer bound to this
                // row's tv_bidding view.
                setBid(object, helper);

                TextView textView = helper.getView(R.id.left_goodM1);
                String biddingPrice = object.getString("biddingPrice");
                // A recycled view still holds the price from its previous binding. So the text is
                // replaced, and the zoom animation played on ll_nowMoney, only when biddingPrice
                // differs from what is shown. While HomeFragment.isLoadData is true the price
                // changes without animating.
                if (!textView.getText().toString().equals(biddingPrice)) {
                    textView.setText(biddingPrice);
                    if (!HomeFragment.isLoadData) {
                        ScaleAnimation scale = (ScaleAnimation) AnimationUtils.loadAnimation(App.getContext(), R.anim.zoom_scale);
                        helper.getView(R.id.ll_nowMoney).startAnimation(scale);
                    }
                }
                ((TextView) helper.getView(R.id.left_goodM2)).setText(object.getString("originalPrice"));
                break ;
        }

        // Picasso shows home_product both while the preview image loads and if loading fails.
        Picasso.with(App.getContext()).load(object.getString("previewImage")).placeholder(R.drawable.home_product).error(R.drawable.home_product).into((ImageView) helper.getView(R.id.left_goodImg));
        ((TextView) helper.getView(R.id.left_goodName)).setText(object.getString("goodsTitle"));
        ((TextView) helper.getView(R.id.left_goodM2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @SuppressLint("ResourceAsColor")
    private void setBid(JSONObject object, BaseViewHolder helper) {
        // Maps goodsStatus to a badge. "10" gives the "预" badge with an optional publish
        // countdown, "20" the "拍" badge with a bidding countdown, and "30", "31" and "40" the "罄"
        // badge. Any other status leaves the badge untouched.
        int i = -1 ;
        String goodsStatus = object.getString("goodsStatus");
        switch (goodsStatus) {
            case "10":
                i = 0 ;
                break;
            case "20":
                i = 1 ;
                break;
            case "30":
                i = 2 ;
                break;
            case "31":
                i = 3 ;
                break;
            case "40":
                i = 4 ;
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
                ((TextView) helper.getView(R.id.tv_status)).setText("预");
                helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.bid_pre);
                helper.getView(R.id.tv_bidding).setBackgroundResource(R.color.colorFFDFCA);
                ((TextView) helper.getView(R.id.tv_bidding)).setTextColor(Color.parseColor("#FF934B"));
                // A timer starts only when publishCountdown is present and not "0"; the value is
                // parsed as a long and the timer is given tv_bidding as its view.
                if (object.containsKey("publishCountdown") && !"0".equals(object.getString("publishCountdown"))){
                    SimpleCountDownTimer timer = new SimpleCountDownTimer(Long.parseLong(object.getString("publishCountdown")), helper.getView(R.id.tv_bidding));
                    timer.start();
                    // Stored under goodsId so cancelOneTimes can find it by id later.
                    map.put(object.getString("goodsId"), timer) ;
                }
                break;

            case 2:
            case 3:
            case 4:
                ((TextView) helper.getView(R.id.tv_status)).setText("罄");
                helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.bid_stop);
                // These states change only the badge and the tv_bidding background; its text
                // colour stays as an earlier bind left it.
                helper.getView(R.id.tv_bidding).setBackgroundResource(R.color.colorEEE);
                break;

            case 1:
                ((TextView) helper.getView(R.id.tv_status)).setText("拍");
                helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.bid_pat);
                helper.getView(R.id.tv_bidding).setBackgroundResource(R.color.colorFFDBD4);
                ((TextView) helper.getView(R.id.tv_bidding)).setTextColor(Color.parseColor("#FF392F"));
                // In the "拍" state a timer is always started, from biddingCountdown parsed as a
                // long.
                SimpleCountDownTimer timer = new SimpleCountDownTimer(Long.parseLong(object.getString("biddingCountdown")), helper.getView(R.id.tv_bidding));
                timer.start();
                map.put(object.getString("goodsId"), timer) ;
                break;

            default:
                break;
        }
    }

}
