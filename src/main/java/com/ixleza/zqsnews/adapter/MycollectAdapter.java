/*
 * Lists favorited goods in alternating grid cells and lets the user remove one with the heart
 * button. convert styles each cell through bindGoods and wires the heart to cancelCollection.
 * cancelCollection calls the cancel API, drops the item from the shared data list and redraws. It
 * then calls getCollection to reload the whole favorites list from the server. The constructor's
 * Context is cast to Activity for each network callback, so it must be an Activity.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.MycollectEntity;
import com.ixleza.zqsnews.net.MyCallback;
import com.ixleza.zqsnews.net.Task;
import com.ixleza.zqsnews.utils.GsonUtils;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Response;

public class MycollectAdapter extends BaseQuickAdapter<MycollectEntity, BaseViewHolder> {
    /**
     * Used for toasts and as the Activity passed to MyCallback in both API calls.
     */
    private Context mContext;
    /**
     * Same list object given to the base adapter, so removing or replacing entries here changes
     * what the adapter shows after notifyDataSetChanged.
     */
    private List<MycollectEntity> data;

    public MycollectAdapter(Context mContext, @Nullable List<MycollectEntity> data) {
        super(R.layout.collection_item, data);
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MycollectEntity item) {
        // The 1-based row number position + 1 picks the cell shape: positions 1, 3, 5 give an even
        // number and get the right-side shape.
        int position = helper.getPosition();
        if ((position + 1) % 2 == 0) {
            bindGoods(helper, item, true);
        } else {
            bindGoods(helper, item, false);
        }
        // A new listener is set on every bind, so a recycled cell always cancels the item it
        // currently shows.
        helper.getView(R.id.ll_heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCollection(item);
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void bindGoods(BaseViewHolder helper, MycollectEntity item, boolean isOdd) {
        //第i+1个条目为双数时用右侧背景
        if (isOdd) {
            ((helper.getView(R.id.left_good))).setBackgroundResource(R.drawable.home_right_shape);
        } else {
            ((helper.getView(R.id.left_good))).setBackgroundResource(R.drawable.home_left_shape);
        }

        Picasso.with(App.getContext()).load(item.getPreviewImage()).into(((ImageView) helper.getView(R.id.left_goodImg)));
        ((TextView) helper.getView(R.id.left_goodName)).setText(item.getGoodsTitle());
        ((TextView) helper.getView(R.id.left_goodM2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) helper.getView(R.id.left_goodM1)).setText(item.getDiscountPric());
        ((TextView) helper.getView(R.id.left_goodM2)).setText(item.getOriginalPrice());
    }

    @SuppressLint("ResourceAsColor")
    private void setBid(String goodsStatus, BaseViewHolder helper) {
        int i = -1;
        switch (goodsStatus) {
            case "10":
                i = 0;
                break;
            case "20":
                i = 1;
                break;
            case "30":
                i = 2;
                break;
            case "40":
                i = 3;
                break;
            default:
                break;
        }
        switch (i) {
            case 0: //预
                ((TextView) helper.getView(R.id.tv_status)).setText("预");
                helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.bid_pre);
                helper.getView(R.id.tv_bidding).setBackgroundResource(R.color.colorFFDFCA);
                break;

            case 2: //罄
                ((TextView) helper.getView(R.id.tv_status)).setText("罄");
                helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.bid_stop);
                helper.getView(R.id.tv_bidding).setBackgroundResource(R.color.colorEEE);
                break;

            case 1: //拍
                ((TextView) helper.getView(R.id.tv_status)).setText("拍");
                helper.getView(R.id.tv_status).setBackgroundResource(R.drawable.bid_pat);
                helper.getView(R.id.tv_bidding).setBackgroundResource(R.color.colorFFDBD4);
                break;

            default:
                break;
        }
    }

    private void cancelCollection(final MycollectEntity item) {
        // On success the server's message is toasted, the item is removed locally for an immediate
        // update, and the list is then reloaded from the server.
        Task.getApiService().cancelCollection(item.getFavoriteId()).enqueue(new MyCallback<BaseEntity>((Activity) mContext) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                ToastUtil.showShort(mContext, response.body().getMessage());
                // List.remove matches by equals on MycollectEntity; if nothing matches, no element
                // is removed but the reload still runs.
                data.remove(item);
                notifyDataSetChanged();
                getCollection();
            }

            @Override
            protected void onFailure(Throwable t) {

            }

        });
    }

    private void getCollection() {
        // Reloads favorites; data is replaced only when the response code is "0", otherwise it
        // stays as the local removal left it.
        Task.getApiService().getMyFavList().enqueue(new MyCallback<BaseEntity>((Activity) mContext) {
            @Override
            protected void onSuccess(Response<BaseEntity> response) {
                try {
                    if ("0".equals(response.body().getCode())) {
                        // Takes result.favoriteList as JSON text and converts it with GsonUtils
                        // into MycollectEntity objects; any exception in this block, such as a
                        // missing body or list, is caught and printed.
                        String s = response.body().getResult().getJSONArray("favoriteList").toString();
                        List<MycollectEntity> mycollectEntities = GsonUtils.jsonToArrayList(s, MycollectEntity.class);
                        // Clearing and refilling keeps the same list object the base adapter
                        // holds, so notifyDataSetChanged sees the new contents.
                        data.clear();
                        data.addAll(mycollectEntities);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

}
