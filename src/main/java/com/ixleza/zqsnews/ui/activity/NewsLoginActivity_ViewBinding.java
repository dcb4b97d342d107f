/*
 * Connects the login screen's clickable views to its handler. The constructor finds four views by
 * id in the source view, keeps each in a field and gives it a debouncing listener that passes the
 * click to the target's onViewClicked. unbind reverses this, clearing each listener and reference,
 * and may run only once, because a second call finds the target null and throws.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class NewsLoginActivity_ViewBinding<T extends NewsLoginActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  private View view2131296690;

  private View view2131297067;

  private View view2131297024;

  private View view2131296656;

  @UiThread
  public NewsLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the handler in that error.
    view = Utils.findRequiredView(source, R.id.ll_wc_login, "method 'onViewClicked'");
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.ll_load, "method 'onViewClicked'");
    view2131296656 = view;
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

    // Clearing the listeners stops these views from holding references that lead back to the
    // activity.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;

    this.target = null;
  }
}
