/*
 * Connects NewsBindMobileActivity to its layout: the constructor looks up each required view in
 * source, stores five of them in the activity's fields, and gives tv_done, tv_getcode, tv_user and
 * tv_privacy a debouncing click listener that forwards to onViewClicked. Each clicked view is also
 * kept in a field here so unbind can detach its listener later. unbind clears the activity fields,
 * removes the four listeners and drops target, and a second call throws IllegalStateException.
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

public class NewsBindMobileActivity_ViewBinding<T extends NewsBindMobileActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clicked views only so unbind can reach them after the constructor
   * returns.
   */
  private View view2131296969;

  private View view2131297067;

  private View view2131297024;

  private View view2131296979;

  @UiThread
  public NewsBindMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the view is missing or of the
    // wrong type, so the layout must contain every bound id.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.et_phoneCode = Utils.findRequiredViewAsType(source, R.id.et_phoneCode, "field 'et_phoneCode'", EditText.class);
    // tv_done and tv_getcode are both a field and a click target, so each is found once, cast for
    // the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onViewClicked'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    view2131296969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_referralCode = Utils.findRequiredViewAsType(source, R.id.ed_referralCode, "field 'ed_referralCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onViewClicked'");
    target.tv_getcode = Utils.castView(view, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_user and tv_privacy are not stored on the activity; only the listener fields here refer
    // to them.
    view = Utils.findRequiredView(source, R.id.tv_user, "method 'onViewClicked'");
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    view2131297024 = view;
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
    // target doubles as the bound flag: it is nulled last, so a second unbind fails here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.et_phoneCode = null;
    target.tv_done = null;
    target.ed_referralCode = null;
    target.tv_getcode = null;

    view2131296969.setOnClickListener(null);
    view2131296969 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;

    this.target = null;
  }
}
