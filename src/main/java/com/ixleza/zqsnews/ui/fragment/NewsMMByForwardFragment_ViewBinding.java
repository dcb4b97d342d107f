/*
 * Binds the status-bar placeholder, a TabLayout and a ViewPager to the fields of
 * NewsMMByForwardFragment in ButterKnife style, with no click handlers. unbind sets those fields
 * to null, and a second call throws.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class NewsMMByForwardFragment_ViewBinding<T extends NewsMMByForwardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsMMByForwardFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each findRequired call throws if its id is missing from source, so a layout without any of
    // these views fails here at bind time.
    target.statusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'statusBarPlace'");
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarPlace = null;
    target.tab = null;
    target.vp = null;

    this.target = null;
  }
}
