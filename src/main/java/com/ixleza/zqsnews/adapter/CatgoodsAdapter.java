/*
 * Lists category goods: each cell shows a preview image loaded by Glide from the entity's preview
 * URL, with the goods title as its name.
 */
package com.ixleza.zqsnews.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.CatgoodsEntity;

import java.util.List;

public class CatgoodsAdapter extends BaseQuickAdapter<CatgoodsEntity, BaseViewHolder> {
    Context mContext;


    public CatgoodsAdapter(Context mContext, @Nullable List<CatgoodsEntity> data) {
        super(R.layout.item_catgoods, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, CatgoodsEntity item) {
        // Glide ties the request to the Context passed in at construction rather than to the
        // application context.
        Glide.with(mContext).load(item.getPreviewImage()).into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name,item.getGoodsTitle());
    }
}
