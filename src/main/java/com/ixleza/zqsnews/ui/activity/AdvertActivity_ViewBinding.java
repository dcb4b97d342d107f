/*
 * Binds AdvertActivity's image and countdown fields to the layout and sends clicks on both to
 * onViewClicked through ButterKnife helpers. unbind clears both fields, removes both listeners and
 * drops the activity reference.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class AdvertActivity_ViewBinding<T extends AdvertActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener from the ad image.
   */
  private View view2131296554;

  /**
   * Held only so unbind can remove the listener from the countdown text.
   */
  private View view2131296934;

  @UiThread
  public AdvertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method that need this view, and it
    // appears in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_adpic, "field 'ivAdpic' and method 'onViewClicked'");
    target.ivAdpic = Utils.castView(view, R.id.iv_adpic, "field 'ivAdpic'", ImageView.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_adtime, "field 'tvAdtime' and method 'onViewClicked'");
    target.tvAdtime = Utils.castView(view, R.id.tv_adtime, "field 'tvAdtime'", TextView.class);
    view2131296934 = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAdpic = null;
    target.tvAdtime = null;

    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;

    this.target = null;
  }
}
