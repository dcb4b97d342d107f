/*
 * Connects RechargeActivity's views to its fields. The constructor finds each required view in
 * source by id, assigns it to the matching field of target, and gives the protocol icon, the
 * recharge button and the agreement text debouncing click listeners. All three listeners forward
 * to onViewClicked. unbind reverses this by clearing the fields and the listeners, and it may run
 * only once.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

/**
 * Holds one activity instance; target stays set until unbind, which uses null as its
 * already-cleared marker.
 */
public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
    protected T target;

    /**
     * The binding keeps these three clickable views so unbind can remove their listeners.
     */
    private View viewCbProtocol;
    private View viewBtnRecharge;
    private View viewTvXieyi;

    @UiThread
    public RechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
        target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
        target.relWeiChat = Utils.findRequiredViewAsType(source, R.id.rel_weichat, "field 'relWeiChat'", RelativeLayout.class);
        target.relAliPay = Utils.findRequiredViewAsType(source, R.id.rel_alipay, "field 'relAliPay'", RelativeLayout.class);
        target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'ivPeople'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_currentMoney, "field 'tvCurrentMoney'", TextView.class);
        target.tv_get = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tv_get'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.cbWxpay = Utils.findRequiredViewAsType(source, R.id.cb_wxpay, "field 'cbWxpay'", CheckBox.class);
        target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
        View view;
        // cb_protocol is both a field and a click target, so it is found as a plain View, cast for
        // the field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.cb_protocol, "field 'cb_protocol' and method 'onViewClicked'");
        target.cb_protocol = Utils.castView(view, R.id.cb_protocol, "field 'cb_protocol'", ImageView.class);
        viewCbProtocol = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity, which
        // also runs its own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The button and the agreement text have no field and are bound only for the click method.
        viewBtnRecharge = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
        viewBtnRecharge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewTvXieyi = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onViewClicked'");
        viewTvXieyi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llPeople = null;
        target.llMoney = null;
        target.relWeiChat = null;
        target.relAliPay = null;
        target.ivPeople = null;
        target.tvName = null;
        target.tvCurrentMoney = null;
        target.tv_get = null;
        target.recyclerView = null;
        target.cbWxpay = null;
        target.cbAlipay = null;
        target.cb_protocol = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the cleared activity.
        viewCbProtocol.setOnClickListener(null);
        viewCbProtocol = null;
        viewBtnRecharge.setOnClickListener(null);
        viewBtnRecharge = null;
        viewTvXieyi.setOnClickListener(null);
        viewTvXieyi = null;

        this.target = null;
    }
}
