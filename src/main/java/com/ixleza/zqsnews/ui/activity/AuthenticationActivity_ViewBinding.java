/*
 * Assigns AuthenticationActivity's name, ID and done-button fields from the layout and forwards
 * clicks on the done button to onViewClicked. unbind clears the three fields, removes that
 * listener and drops the activity. Only the done button gets a click listener; the two text fields
 * are watched from setListen instead.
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

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the done button's click listener.
   */
  private View view2131296969;

  @UiThread
  public AuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIDCard'", EditText.class);
    // The done view is needed both as the tvDone field and as the click source, so it is looked up
    // once and used for both.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    view2131296969 = view;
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
    // Throws on a second unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etIDCard = null;
    target.tvDone = null;

    view2131296969.setOnClickListener(null);
    view2131296969 = null;

    this.target = null;
  }
}
