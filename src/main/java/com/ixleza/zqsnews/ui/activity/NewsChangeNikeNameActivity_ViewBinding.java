/*
 * Attaches NewsChangeNikeNameActivity's two fields to views found in source and makes
 * tv_title_right forward debounced clicks to onViewClicked, keeping that view in a field so unbind
 * can remove the listener. unbind nulls both activity fields, detaches the listener and clears
 * target, throwing IllegalStateException if called again.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class NewsChangeNikeNameActivity_ViewBinding<T extends NewsChangeNikeNameActivity> implements Unbinder {
  protected T target;

  private View view2131297060;

  @UiThread
  public NewsChangeNikeNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.etNickname, "field 'etNickname'", EditText.class);
    // tv_title_right is not stored on the activity; only this binding keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    view2131297060 = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleRight = null;
    target.etNickname = null;

    view2131297060.setOnClickListener(null);
    view2131297060 = null;

    this.target = null;
  }
}
