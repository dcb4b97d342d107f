/*
 * Lists income and spending entries. Each row shows a title, preferring title_1 when it is not
 * empty, along with a tag and the time without its first five characters. The money is passed
 * through FTYUtils.fenToYuan and prefixed with a minus when the income type id is 666, or a plus
 * otherwise.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.EarnEntity;
import com.ixleza.zqsnews.utils.FTYUtils;

import java.util.List;

public class EarnAdapter extends BaseQuickAdapter<EarnEntity, BaseViewHolder> {
    private Activity activity;
    public EarnAdapter(Activity activity,List<EarnEntity> earnEntityList) {
        super(R.layout.item_earn_1, earnEntityList);
        this.activity = activity;
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, EarnEntity earnEntity) {

        String title = earnEntity.getTitle();
        String time = earnEntity.getTime();
        String money = earnEntity.getMoney();
        // Concatenation turns the type id into a string so the switch can match the "666" case.
        String incomeStr = earnEntity.getInComeTypeId()+"";
        // Only an exactly empty title_1 falls back to title; any other value, null included, goes
        // to the else branch.
        if ("".equals(earnEntity.getTitle_1())){
            ((TextView) helper.getView(R.id.tv_title)).setText(title);
        }else {
            ((TextView) helper.getView(R.id.tv_title)).setText(earnEntity.getTitle_1());
        }
        ((TextView) helper.getView(R.id.tv_tag)).setText(earnEntity.getTag());
        // substring(5) removes the leading four-digit year and its dash from a "yyyy-MM-..."
        // value, leaving the month onward; a string shorter than five characters would throw
        // StringIndexOutOfBoundsException.
        if (!"".equals(time) && time != null){
            ((TextView) helper.getView(R.id.tv_time)).setText(time.substring(5));
        }

        // Any type id other than 666 is shown as incoming.
        switch (incomeStr) {
            case "666"://出
                ((TextView) helper.getView(R.id.tv_money)).setText("-"+ FTYUtils.fenToYuan(money));
                break;
            default://进
                ((TextView) helper.getView(R.id.tv_money)).setText("+" + FTYUtils.fenToYuan(money));
                break;
        }

    }

}
