/*
 * Binds NewsChangePhoneActivity's view fields to views found in a source view, and sends taps on
 * the code and submit buttons to its onViewClicked. The constructor uses butterknife's required
 * lookups, so a missing id fails with an exception instead of leaving a field null. unbind clears
 * the fields and click listeners and may be called only once.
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

public class NewsChangePhoneActivity_ViewBinding<T extends NewsChangePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View tvGetcodeClickView;

  private View tvLoginClickView;

  @UiThread
  public NewsChangePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_phoneCode = Utils.findRequiredViewAsType(source, R.id.et_phoneCode, "field 'et_phoneCode'", EditText.class);
    // One lookup fills the field and also receives the listener, so both use the same view.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeClickView = view;
    // A DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked, which
    // also applies its own ScreenUtil.isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after clearing, throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_phoneCode = null;
    target.tvGetcode = null;
    target.tv_login = null;
    target.ivTitleRight = null;

    // The listeners are removed so the views stop holding a reference back to the target.
    tvGetcodeClickView.setOnClickListener(null);
    tvGetcodeClickView = null;
    tvLoginClickView.setOnClickListener(null);
    tvLoginClickView = null;

    this.target = null;
  }
}
