/*
 * Binds withdrawal history rows. Every row shows the fixed title "提现", the money string after
 * FTYUtils.fenToYuan, and the time string as given. The state code picks both the status label and
 * its color.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.WithDrawRecordEntity;
import com.ixleza.zqsnews.utils.FTYUtils;

import java.util.List;

public class WithDrawRecordAdapter extends BaseQuickAdapter<WithDrawRecordEntity, BaseViewHolder> {
    private Activity activity;
    public WithDrawRecordAdapter(Activity activity, List<WithDrawRecordEntity> data) {
        super(R.layout.item_withdrawalrecord, data);
        this.activity = activity;
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, final WithDrawRecordEntity item) {
        // The returned title is discarded; the title view always gets the fixed text below.
        item.getTitle();
        String time = item.getTime();
        String money = item.getMoney();

        ((TextView)helper.getView(R.id.tv_title)).setText("提现");
        ((TextView)helper.getView(R.id.tv_money)).setText(FTYUtils.fenToYuan(money));
        ((TextView)helper.getView(R.id.tv_time)).setText(time);
        String state = item.getState();
        // A switch on a String throws NullPointerException when state is null. A code other than
        // "0", "1", "2", "3" or "-1" leaves tv_state as the layout or an earlier binding set it.
        switch (state){
            case "0":
                ((TextView)helper.getView(R.id.tv_state)).setText("审核中");
                ((TextView)helper.getView(R.id.tv_state)).setTextColor(activity.getResources().getColor(R.color.color666));
                break;
            case "1":
                ((TextView)helper.getView(R.id.tv_state)).setText("已确认");
                ((TextView)helper.getView(R.id.tv_state)).setTextColor(activity.getResources().getColor(R.color.color666));
                break;
            case "2":
                ((TextView)helper.getView(R.id.tv_state)).setText("已打款");
                ((TextView)helper.getView(R.id.tv_state)).setTextColor(activity.getResources().getColor(R.color.color666));
                break;
            // "3" is the only state colored with mainBg; all other handled states use color666.
            case "3":
                ((TextView)helper.getView(R.id.tv_state)).setText("已到账");
                ((TextView)helper.getView(R.id.tv_state)).setTextColor(activity.getResources().getColor(R.color.mainBg));
                break;

            // The code "-1" is matched as a string, so the entity must supply it with the minus
            // sign.
            case "-1":
                ((TextView)helper.getView(R.id.tv_state)).setText("已驳回");
                ((TextView)helper.getView(R.id.tv_state)).setTextColor(activity.getResources().getColor(R.color.color666));
                break;
        }
    }
}
