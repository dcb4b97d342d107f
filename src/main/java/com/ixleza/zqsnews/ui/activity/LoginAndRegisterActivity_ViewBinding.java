/*
 * Butter Knife binding for LoginAndRegisterActivity. The constructor looks up the phone field and
 * the login button and stores both on the target. It routes clicks on the login button and on the
 * WeChat icon to onViewClicked through debouncing listeners. unbind reverses all of this and may
 * run only once.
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

public class LoginAndRegisterActivity_ViewBinding<T extends LoginAndRegisterActivity> implements Unbinder {
  protected T target;

  private View tvLoginView;
  private View ivWxloginView;

  @UiThread
  public LoginAndRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // tv_login is both a field and a click source, so it is looked up once and that view is reused
    // for the cast and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wxlogin, "method 'onViewClicked'");
    ivWxloginView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.tv_login = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivWxloginView.setOnClickListener(null);
    ivWxloginView = null;

    this.target = null;
  }
}
