/*
 * Butter Knife binding for NewsFaceRecActivity. It assigns iv_head and attaches debouncing click
 * listeners to the tv_share and tv_getcode views. Both listeners call the same onViewClicked,
 * which tells them apart by view id. The two views are kept so unbind can detach both listeners
 * before clearing the target, and a second unbind throws.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewsFaceRecActivity_ViewBinding<T extends NewsFaceRecActivity> implements Unbinder {
  protected T target;

  private View tvShareView;

  private View tvGetcodeView;

  @UiThread
  public NewsFaceRecActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getcode, "method 'onViewClicked'");
    tvGetcodeView = view;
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

    target.iv_head = null;

    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;

    this.target = null;
  }
}
