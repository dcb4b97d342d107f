/*
 * Shows wallet trade records as item_trade rows, one per WalletEntity, each with its title,
 * formatted trade time and display cash string.
 */
package com.ixleza.zqsnews.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.WalletEntity;
import com.ixleza.zqsnews.utils.StringUtils;

import java.util.List;

public class MyWalletAdapter extends BaseQuickAdapter<WalletEntity, BaseViewHolder> {


    public MyWalletAdapter(@Nullable List<WalletEntity> data) {
        super(R.layout.item_trade, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletEntity item) {
        helper.setText(R.id.tv_title, item.getTradeTitle());
        // The trade time's getTime() value goes through StringUtils.timesToString to produce the
        // tv_time text.
        helper.setText(R.id.tv_time, StringUtils.timesToString(item.getTradeTime().getTime()));
        helper.setText(R.id.tv_money, item.getTradeCashShow());

    }


}
