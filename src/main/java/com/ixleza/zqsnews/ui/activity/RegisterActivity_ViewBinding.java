/*
 * Connects RegisterActivity's view fields and click handling to an inflated layout, then undoes it
 * on unbind. The constructor looks up each view by id, stores it in the matching target field, and
 * gives six views a debouncing click listener that calls target.onViewClicked. Those six views are
 * also kept here so unbind can clear the target's fields and remove the listeners. unbind works
 * only once; a second call throws IllegalStateException.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null in unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of the six View fields holds one clickable view so unbind can remove its listener.
   */
  private View view2131230900;

  private View view2131231038;

  private View view2131230901;

  private View view2131230746;

  private View view2131231068;

  private View view2131231075;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not present in source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_codeImg, "field 'iv_codeImg' and method 'onViewClicked'");
    target.iv_codeImg = Utils.castView(view, R.id.iv_codeImg, "field 'iv_codeImg'", ImageView.class);
    view2131230900 = view;
    // The debouncing listener drops repeated clicks before doClick runs, on top of the activity's
    // own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text fields are only looked up and cast; they get no click listener here.
    target.et_codeImg = Utils.findRequiredViewAsType(source, R.id.et_codeImg, "field 'et_codeImg'", EditText.class);
    target.et_phoneCode = Utils.findRequiredViewAsType(source, R.id.et_phoneCode, "field 'et_phoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_referralCode = Utils.findRequiredViewAsType(source, R.id.ed_referralCode, "field 'ed_referralCode'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivHideOr' and method 'onViewClicked'");
    target.ivHideOr = Utils.castView(view, R.id.iv_eye, "field 'ivHideOr'", ImageView.class);
    view2131230901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_protocol, "field 'cb_protocol' and method 'onViewClicked'");
    target.cb_protocol = Utils.castView(view, R.id.cb_protocol, "field 'cb_protocol'", ImageView.class);
    view2131230746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onViewClicked'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_xieyi has no field on the target; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onViewClicked'");
    view2131231075 = view;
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
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_codeImg = null;
    target.et_codeImg = null;
    target.et_phoneCode = null;
    target.tvGetcode = null;
    target.ed_referralCode = null;
    target.et_password = null;
    target.ivHideOr = null;
    target.cb_protocol = null;
    target.tv_register = null;

    // Removing the listeners drops their reference to the target activity.
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131230746.setOnClickListener(null);
    view2131230746 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;

    // Clearing target marks the bindings as released for the check above.
    this.target = null;
  }
}
