/*
 * Connects AddaddrActivity's @BindView fields and @OnClick handler to the views of its layout
 * using ButterKnife's helper calls. The constructor looks up each required view, casts it to the
 * field's type, and puts click listeners on the area text and the save button that forward to
 * onViewClicked. unbind reverses all of this, so the activity no longer holds the views or
 * listeners.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.widget.SwitchButton;

public class AddaddrActivity_ViewBinding<T extends AddaddrActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the area view.
   */
  private View view2131296935;

  /**
   * Kept only so unbind can detach the click listener from the save button.
   */
  private View view2131297036;

  @UiThread
  public AddaddrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, and findRequiredView
    // puts it in the error when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    view2131296935 = view;
    // ButterKnife's debouncing listener adds its own filtering of rapid clicks on top of the
    // activity's ScreenUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.sbDefault = Utils.findRequiredViewAsType(source, R.id.sb_default, "field 'sbDefault'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131297036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvArea = null;
    target.etReceiver = null;
    target.etPhone = null;
    target.etAddr = null;
    target.sbDefault = null;

    view2131296935.setOnClickListener(null);
    view2131296935 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;

    this.target = null;
  }
}
