/*
 * Fills MyaddrActivity's swipe-menu list field from the inflated view and clears it in unbind. A
 * missing or differently typed view throws during binding.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixleza.zqsnews.R;

/**
 * Binds the swipe-menu address list of MyaddrActivity; no click handlers are set.
 */
public class MyaddrActivity_ViewBinding<T extends MyaddrActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyaddrActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeMenuListView = Utils.findRequiredViewAsType(source, R.id.mSwipeMenuListView, "field 'mSwipeMenuListView'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeMenuListView = null;

    this.target = null;
  }
}
