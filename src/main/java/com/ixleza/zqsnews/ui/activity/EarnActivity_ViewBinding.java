/*
 * Binds the RecyclerView and the pull-to-refresh layout of EarnActivity from the inflated root
 * view, and clears both fields again in unbind.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.R;

public class EarnActivity_ViewBinding<T extends EarnActivity> implements Unbinder {
  protected T target;

  /**
   * Both lookups are required, so a layout missing either id fails here rather than later in the
   * activity.
   */
  @UiThread
  public EarnActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullToBothLayout = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullToBothLayout'", PullToBothLayout.class);
  }

  /**
   * Clears the two fields and then target, so a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    target.pullToBothLayout = null;

    this.target = null;
  }
}
