/*
 * Binds the layout's views to NewsMMByForwardFragmentNew fields in ButterKnife style and sends
 * clicks on three of them to onViewClicked through DebouncingOnClickListener. The constructor does
 * all the binding. unbind clears the fields and listeners, and a second call to it throws.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.zqsnews.R;

public class NewsMMByForwardFragmentNew_ViewBinding<T extends NewsMMByForwardFragmentNew> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View ivEarnView;

  private View ivMmWayView;

  private View etSearchView;

  @UiThread
  public NewsMMByForwardFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.statusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'statusBarPlace'");
    View view;
    // iv_earn is both a bound field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_earn, "field 'ivEarn' and method 'onViewClicked'");
    target.ivEarn = Utils.castView(view, R.id.iv_earn, "field 'ivEarn'", ImageView.class);
    ivEarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_mmWay and et_search have no field in the fragment; only their clicks are wired up.
    view = Utils.findRequiredView(source, R.id.iv_mmWay, "method 'onViewClicked'");
    ivMmWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onViewClicked'");
    etSearchView = view;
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
    // A null target means unbind has already run, so calling it twice throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stl = null;
    target.vp = null;
    target.statusBarPlace = null;
    target.ivEarn = null;

    // Removing each listener drops its reference to target, so the views no longer hold on to the
    // fragment.
    ivEarnView.setOnClickListener(null);
    ivEarnView = null;
    ivMmWayView.setOnClickListener(null);
    ivMmWayView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;

    this.target = null;
  }
}
