/*
 * Connects BindMobileActivity's views to its fields and sends clicks on seven views to its
 * onViewClicked, then undoes both in unbind. The constructor looks each view up in source by id
 * and stores it on the target. Each clickable view is also kept in a private field here so unbind
 * can remove its listener. unbind nulls the target's view fields, detaches the seven listeners and
 * drops the target, and a second call throws IllegalStateException.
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

public class BindMobileActivity_ViewBinding<T extends BindMobileActivity> implements Unbinder {
  /**
   * Activity receiving the views; null after unbind, which is how a repeat unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view so that unbind can detach its listener later.
   */
  private View view2131296567;

  private View view2131296979;

  private View view2131296572;

  private View view2131296573;

  private View view2131296338;

  private View view2131296944;

  private View view2131297073;

  /**
   * Must run on the UI thread; source is the root searched for every id.
   */
  @UiThread
  public BindMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // the wrong type; the quoted text names the field in that message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCodeImg = Utils.findRequiredViewAsType(source, R.id.et_codeImg, "field 'etCodeImg'", EditText.class);
    // Clickable fields are found with findRequiredView and then castView, so the same View object
    // goes into the activity field and into the private field that carries the listener.
    view = Utils.findRequiredView(source, R.id.iv_codeImg, "field 'iv_codeImg' and method 'onViewClicked'");
    target.iv_codeImg = Utils.castView(view, R.id.iv_codeImg, "field 'iv_codeImg'", ImageView.class);
    view2131296567 = view;
    // DebouncingOnClickListener drops further clicks on these listeners until the main thread has
    // processed the previous one, then passes the view to onViewClicked, which dispatches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.edit_phoneCode, "field 'etPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.edit_pwd2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye2, "field 'ivEye2' and method 'onViewClicked'");
    target.ivEye2 = Utils.castView(view, R.id.iv_eye2, "field 'ivEye2'", ImageView.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_protocol, "field 'cb_protocol' and method 'onViewClicked'");
    target.cb_protocol = Utils.castView(view, R.id.cb_protocol, "field 'cb_protocol'", ImageView.class);
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_referralCode = Utils.findRequiredViewAsType(source, R.id.ed_referralCode, "field 'ed_referralCode'", EditText.class);
    // tv_xieyi has no field on the activity, so only its listener is set and the view is held here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onViewClicked'");
    view2131297073 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields lets it stop holding views after unbind.
    target.etPhone = null;
    target.etCodeImg = null;
    target.iv_codeImg = null;
    target.etPhoneCode = null;
    target.tvGetCode = null;
    target.etPwd = null;
    target.ivEye = null;
    target.etPwd2 = null;
    target.ivEye2 = null;
    target.cb_protocol = null;
    target.tvBind = null;
    target.ed_referralCode = null;

    // Listeners are removed so the views no longer call into the target.
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;

    // Cleared last; the null check at the top of unbind relies on it.
    this.target = null;
  }
}
