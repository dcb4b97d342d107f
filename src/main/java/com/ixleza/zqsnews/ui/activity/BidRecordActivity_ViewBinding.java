/*
 * Fills BidRecordActivity's pull-to-refresh layout and list fields from the inflated view, and
 * unbind nulls them again so the activity no longer holds these views.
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

/**
 * Binds the pull layout and the list of BidRecordActivity; no click handlers are set.
 */
public class BidRecordActivity_ViewBinding<T extends BidRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BidRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, when the layout lacks this id or the view has another type.
    target.pullToBothLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshBoth, "field 'pullToBothLayout'", PullToBothLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToBothLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
