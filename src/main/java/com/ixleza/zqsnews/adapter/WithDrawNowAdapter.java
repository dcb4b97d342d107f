/*
 * Shows withdrawal amount options as rows and keeps one row highlighted at a time. Each bind
 * appends the row's container, amount text and unit text to three lists. A click on any row walks
 * those lists to restyle every row it has seen, and stores the clicked row's amount in
 * WithDrawNowActivity.moneySelected. Only position 0 gets the highlighted style at bind time.
 */
package com.ixleza.zqsnews.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.WDEntity;
import com.ixleza.zqsnews.ui.activity.WithDrawNowActivity;

import java.util.ArrayList;
import java.util.List;

public class WithDrawNowAdapter extends BaseQuickAdapter<WDEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * Parallel lists: index i in rowViews, moneyViews and unitViews always refers to the same bound
     * row, because convert appends to all three together.
     */
    private List<View> rowViews = new ArrayList<>();
    private List<TextView> moneyViews = new ArrayList<>();
    private List<TextView> unitViews = new ArrayList<>();

    /**
     * Rows inflate item_money_, and mContext supplies every color and drawable this adapter
     * applies.
     */
    public WithDrawNowAdapter(@Nullable List<WDEntity> data,Context mContext) {
        super(R.layout.item_money_, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WDEntity item) {
        ((TextView) helper.getView(R.id.tv_money)).setText(item.getMoney());

        // Only the first row starts highlighted; moneySelected is not written here, only on a
        // click.
        if (helper.getPosition() == 0) {
            ((TextView) helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.whiteffffff));
            ((TextView) helper.getView(R.id.tv_)).setTextColor(mContext.getResources().getColor(R.color.whiteffffff));
            helper.getView(R.id.ll_).setBackground(mContext.getResources().getDrawable(R.drawable.money_unselected));
        }

        // All three lists are appended in the same order, so index i in each refers to the same
        // row.
        rowViews.add(helper.getView(R.id.ll_));
        unitViews.add(helper.getView(R.id.tv_));
        moneyViews.add(helper.getView(R.id.tv_money));

        // The listener captures this row's item, so the amount stored is the clicked row's own
        // amount.
        helper.getView(R.id.ll_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each stored row is compared to the clicked view with equals. For example, with
                // three rows and a click on the second, index 1 gets white text and
                // money_unselected, while indices 0 and 2 get color333 and money_selected.
                for (int i = 0;i<rowViews.size();i++){
                    if (rowViews.get(i).equals(v)){
                        WithDrawNowActivity.moneySelected = item.getMoney();
                        moneyViews.get(i).setTextColor(mContext.getResources().getColor(R.color.whiteffffff));
                        unitViews.get(i).setTextColor(mContext.getResources().getColor(R.color.whiteffffff));
                        rowViews.get(i).setBackground(mContext.getResources().getDrawable(R.drawable.money_unselected));
                    }else {
                        moneyViews.get(i).setTextColor(mContext.getResources().getColor(R.color.color333));
                        rowViews.get(i).setBackground(mContext.getResources().getDrawable(R.drawable.money_selected));
                        unitViews.get(i).setTextColor(mContext.getResources().getColor(R.color.color333));
                    }
                }
            }
        });

    }
}
