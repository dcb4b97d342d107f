/*
 * Binds the views of the order-confirmation layout into the fields of a ConfirmOrderActivity and
 * routes clicks on five views to its single onViewClicked handler. The constructor does all
 * lookups at once from the inflated root view, and unbind undoes them. The views that received
 * listeners are kept in private fields so that unbind can detach those listeners. unbind may run
 * only once, because it nulls target and a second call throws.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

/**
 * Type parameter T lets the same binding fill the fields of ConfirmOrderActivity or a subclass of
 * it.
 */
public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  /**
   * Activity whose fields get filled; it stays set until unbind, and its null value is what marks
   * the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these View fields keeps a view that got a click listener, so unbind can remove that
   * listener without another lookup.
   */
  private View llAddressView;

  private View ivBackView;

  private View llNoAddressView;

  private View titleLeftView;

  private View tvTopayView;

  /**
   * Must run on the UI thread after the layout is inflated; source is the root that every id is
   * searched under, and a missing id makes the required lookups fail with the description string
   * naming the field or method.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cbWxpay = Utils.findRequiredViewAsType(source, R.id.cb_wxpay, "field 'cbWxpay'", CheckBox.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    // The view is looked up once as a plain View, then cast for the field, so the same object gets
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'onViewClicked'");
    target.ll_address = Utils.castView(view, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    llAddressView = view;
    // The debouncing listener drops further clicks until it is re-enabled on the main thread, so a
    // double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which has to tell the views apart by the id of
        // the clicked view p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_goodsPeople = Utils.findRequiredViewAsType(source, R.id.tv_goodsPeople, "field 'tv_goodsPeople'", TextView.class);
    target.tv_goodsAccount = Utils.findRequiredViewAsType(source, R.id.tv_goodsAccount, "field 'tv_goodsAccount'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tv_shichangjia = Utils.findRequiredViewAsType(source, R.id.tv_shichangjia, "field 'tv_shichangjia'", TextView.class);
    target.tv_chengjiaojia = Utils.findRequiredViewAsType(source, R.id.tv_chengjiaojia, "field 'tv_chengjiaojia'", TextView.class);
    target.tv_shijizhifu = Utils.findRequiredViewAsType(source, R.id.tv_shijizhifu, "field 'tv_shijizhifu'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_putong = Utils.findRequiredViewAsType(source, R.id.tv_putong, "field 'tv_putong'", TextView.class);
    target.tv_realPay = Utils.findRequiredViewAsType(source, R.id.tv_realPay, "field 'tv_realPay'", TextView.class);
    target.card3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'card3'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ll_noAddress, "field 'll_noAddress' and method 'onViewClicked'");
    target.ll_noAddress = Utils.castView(view, R.id.ll_noAddress, "field 'll_noAddress'", LinearLayout.class);
    llNoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title_left and tv_topay have a click method but no field, so the private fields here are
    // their only references.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topay, "method 'onViewClicked'");
    tvTopayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the activity's fields, then detaches the listeners, then clears target last, so the null
   * check on target guards the whole sequence.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cbWxpay = null;
    target.cbAlipay = null;
    target.ll_address = null;
    target.ivBack = null;
    target.tv_goodsPeople = null;
    target.tv_goodsAccount = null;
    target.img = null;
    target.tv_shichangjia = null;
    target.tv_chengjiaojia = null;
    target.tv_shijizhifu = null;
    target.tvName = null;
    target.tv_putong = null;
    target.tv_realPay = null;
    target.card3 = null;
    target.ll_noAddress = null;

    // Removing the listener drops the anonymous class that holds target, so the view no longer
    // keeps the activity reachable.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llNoAddressView.setOnClickListener(null);
    llNoAddressView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvTopayView.setOnClickListener(null);
    tvTopayView = null;

    this.target = null;
  }
}
