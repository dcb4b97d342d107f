/*
 * Connects NewsRecActivity to its layout: the constructor finds iv_head and the tv_share view in
 * source, and tv_share clicks pass through a debouncing listener to onViewClicked. unbind undoes
 * this and throws if run a second time, because target is cleared at its end.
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

public class NewsRecActivity_ViewBinding<T extends NewsRecActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_share view so unbind can remove its click listener.
   */
  private View view2131297040;

  @UiThread
  public NewsRecActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view2131297040 = view;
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

    view2131297040.setOnClickListener(null);
    view2131297040 = null;

    this.target = null;
  }
}
