/*
 * Shows recharge amounts as selectable cells, with the last position turned into an edit box for a
 * custom amount. Every bind adds that row's active cell to moneyViews, and a click on any cell
 * paints that cell focused and every other collected cell normal. The chosen amount is kept in the
 * public Money field and mirrored into the caller's TextView. A cell whose amount equals
 * defaultMoney is highlighted at bind time.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.RechargeMoneyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值余额Adapter
 *
 */

public class RechargeMoneyAdapter extends BaseQuickAdapter<RechargeMoneyEntity, BaseViewHolder> {


    /**
     * Same list as given to the base class; only its size is used, to find the last row.
     */
    private List<RechargeMoneyEntity> data;
    /**
     * Compared with each item's amount to preselect a cell; a null value throws at bind time.
     */
    private String defaultMoney;
    /**
     * Caller's TextView that echoes the chosen amount and shows "0" when the custom box is empty.
     */
    private TextView tv_get;
    private List<View> moneyViews;
    /**
     * Stays null until a cell is clicked or the box is typed in. The bind-time default highlight
     * does not set it, and clearing the box sets it to an empty string.
     */
    public String Money;

    public RechargeMoneyAdapter(Context context, @Nullable List<RechargeMoneyEntity> listData, String defaultMoney, TextView tv) {
        super(R.layout.recharge_money_item, listData);
        this.mContext = context;
        this.data = listData;
        this.defaultMoney = defaultMoney;
        this.tv_get = tv;
        moneyViews = new ArrayList<>();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void convert(final BaseViewHolder helper, final RechargeMoneyEntity item) {
        // The last row hides the fixed label and shows the edit box, with the item's amount as its
        // hint.
        if (helper.getPosition() == data.size() - 1) {
            helper.getView(R.id.tv_money).setVisibility(View.GONE);
            helper.getView(R.id.edit_money).setVisibility(View.VISIBLE);
            ((EditText) helper.getView(R.id.edit_money)).setHint(item.getMoney());
            moneyViews.add(helper.getView(R.id.edit_money));
        } else {
            ((TextView) helper.getView(R.id.tv_money)).setText(item.getMoney());
            moneyViews.add(helper.getView(R.id.tv_money));
        }

        if (defaultMoney.equals(item.getMoney())) {
            ((TextView) helper.getView(R.id.tv_money)).setBackground(mContext.getResources().getDrawable(R.drawable.recharge_money_focous_shape));
        }

        ((EditText) helper.getView(R.id.edit_money)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                String typed = ((EditText) helper.getView(R.id.edit_money)).getText().toString();
                if (typed.length() > 0) {
                    Money = typed;
                    tv_get.setText(typed);
                } else {
                    Money = "";
                    tv_get.setText("0");
                }

            }
        });

        // Clicking the box copies its current text to tv_get and highlights the box, but leaves
        // Money as it is; only typing changes Money for the custom cell.
        helper.getView(R.id.edit_money).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                String typed = ((EditText) helper.getView(R.id.edit_money)).getText().toString();
                if ("".equals(typed)) {
                    tv_get.setText("0");
                } else {
                    tv_get.setText(typed);
                }
                // View does not override equals, so this is an identity test, and only entries
                // that are the clicked view get the focused shape.
                for (View view : moneyViews) {
                    if (view.equals(v)) {
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.recharge_money_focous_shape));
                    } else {
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.recharge_money_shape_normol));
                    }
                }

            }
        });

        // A preset click both stores the item's amount in Money and shows it in tv_get.
        helper.getView(R.id.tv_money).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                Money = item.getMoney();
                tv_get.setText(Money);
                for (View view : moneyViews) {
                    if (view.equals(v)) {
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.recharge_money_focous_shape));
                    } else {
                        view.setBackground(mContext.getResources().getDrawable(R.drawable.recharge_money_shape_normol));
                    }
                }


            }
        });
    }
}
