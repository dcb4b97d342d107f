/*
 * Stores the tab strip (id stl) and the ViewPager (id vp) into MyorderActivity's stl and vp
 * fields, then nulls both on unbind. Both lookups are required and typed, so the layout must
 * contain both ids with these widget types.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.zqsnews.R;

/**
 * Binds the tab strip and pager of MyorderActivity; no click handlers are set.
 */
public class MyorderActivity_ViewBinding<T extends MyorderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyorderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stl = null;
    target.vp = null;

    // Clearing target last is what makes a repeated unbind throw above instead of touching the
    // views again.
    this.target = null;
  }
}
