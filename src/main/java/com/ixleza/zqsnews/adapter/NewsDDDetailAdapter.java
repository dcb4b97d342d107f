/*
 * Binds reward-detail rows: the title, and the amount converted by FTYUtils.fenToYuan, parsed as a
 * BigDecimal and printed with trailing zeros stripped and no exponent. For example 1.50 shows as
 * 1.5元 and 2.00 as 2元, while text that is not a number makes BigDecimal throw
 * NumberFormatException.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.NewsDDDetailEntity;
import com.ixleza.zqsnews.utils.FTYUtils;

import java.math.BigDecimal;
import java.util.List;

public class NewsDDDetailAdapter extends BaseQuickAdapter<NewsDDDetailEntity, BaseViewHolder> {

    public NewsDDDetailAdapter(List<NewsDDDetailEntity> mData) {
        super(R.layout.item_pentice_detail, mData);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, NewsDDDetailEntity item) {
        ((TextView)helper.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView)helper.getView(R.id.tv_money)).setText(new BigDecimal(FTYUtils.fenToYuan(item.getMoney())).stripTrailingZeros()
                .toPlainString()+"元");
        // Only state "1" counts as obtained; null or any other value shows not obtained.
        if("1".equals(item.getState())){
            ((TextView)helper.getView(R.id.tv_state)).setText("已获得");

        }else{
            ((TextView)helper.getView(R.id.tv_state)).setText("未获得");
        }
    }
}
