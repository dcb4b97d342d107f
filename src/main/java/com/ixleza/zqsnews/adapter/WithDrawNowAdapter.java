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

/**
 * Grid of withdrawal amounts with one highlighted choice. The chosen amount is written to
 * WithDrawNowActivity.moneySelected rather than kept in the adapter.
 */
public class WithDrawNowAdapter extends BaseQuickAdapter<WDEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * Parallel lists: index i in list_ll, list_tv and list_tv1 always refers to the same bound
     * row, because convert appends to all three together.
     */
    private List<View> list_ll = new ArrayList<>();
    private List<TextView> list_tv = new ArrayList<>();
    private List<TextView> list_tv1 = new ArrayList<>();

    public WithDrawNowAdapter(@Nullable List<WDEntity> data,Context mContext) {
        super(R.layout.item_money_, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WDEntity item) {
        ((TextView) helper.getView(R.id.tv_money)).setText(item.getMoney());

        // Row 0 starts out highlighted, but moneySelected is only set on a click, so the
        // highlighted first amount is not recorded until it is tapped.
        if (helper.getPosition() == 0) {
            ((TextView) helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.whiteffffff));
            ((TextView) helper.getView(R.id.tv_)).setTextColor(mContext.getResources().getColor(R.color.whiteffffff));
            helper.getView(R.id.ll_).setBackground(mContext.getResources().getDrawable(R.drawable.money_unselected));
        }

        // Every convert call appends, so a rebind or recycled holder adds its views again; the
        // lists only grow and can hold the same view more than once.
        list_ll.add(helper.getView(R.id.ll_));
        list_tv1.add(helper.getView(R.id.tv_));
        list_tv.add(helper.getView(R.id.tv_money));

        helper.getView(R.id.ll_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0;i<list_ll.size();i++){
                    // Views are matched by identity, and the amount saved is this row's item,
                    // captured when the listener was set.
                    if (list_ll.get(i).equals(v)){
                        WithDrawNowActivity.moneySelected = item.getMoney();
                        list_tv.get(i).setTextColor(mContext.getResources().getColor(R.color.whiteffffff));
                        list_tv1.get(i).setTextColor(mContext.getResources().getColor(R.color.whiteffffff));
                        // The "money_unselected" drawable is used as the highlighted background
                        // and "money_selected" for the rest; keep the two branches in step.
                        list_ll.get(i).setBackground(mContext.getResources().getDrawable(R.drawable.money_unselected));
                    }else {
                        list_tv.get(i).setTextColor(mContext.getResources().getColor(R.color.color333));
                        list_ll.get(i).setBackground(mContext.getResources().getDrawable(R.drawable.money_selected));
                        list_tv1.get(i).setTextColor(mContext.getResources().getColor(R.color.color333));
                    }
                }
            }
        });

    }
}
