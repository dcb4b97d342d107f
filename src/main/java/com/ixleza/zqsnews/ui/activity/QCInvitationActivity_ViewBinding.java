/*
 * Connects QCInvitationActivity to its layout. The constructor finds each required view under the
 * source root, fills the eight view fields, and attaches debouncing click listeners to six views
 * that all forward to onViewClicked. It keeps its own references to those six views so unbind can
 * detach their listeners, because three of them, the two share rows and tv_share, have no field in
 * the activity. unbind clears the activity's fields, removes the listeners and then drops the
 * target, so a second call throws.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class QCInvitationActivity_ViewBinding<T extends QCInvitationActivity> implements Unbinder {
  /**
   * Cleared last in unbind; null marks the bindings as already released.
   */
  protected T target;

  /**
   * The six clicked views are held here only so unbind can remove their listeners.
   */
  private View iv0Click;
  private View iv1Click;
  private View iv2Click;
  private View llShareToFriendsClick;
  private View llShareToFriendsCClick;
  private View tvShareClick;

  @UiThread
  public QCInvitationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_loop, "field 'vp'", ViewPager.class);
    target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
    target.ll_0 = Utils.findRequiredViewAsType(source, R.id.ll_0, "field 'll_0'", LinearLayout.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    // One lookup serves both the field and the listener. The error text names both, so a missing
    // iv_0 reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.iv_0, "field 'iv_0' and method 'onViewClicked'");
    target.iv_0 = Utils.castView(view, R.id.iv_0, "field 'iv_0'", ImageView.class);
    iv0Click = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before onViewClicked, which
    // also applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv_1' and method 'onViewClicked'");
    target.iv_1 = Utils.castView(view, R.id.iv_1, "field 'iv_1'", ImageView.class);
    iv1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv_2' and method 'onViewClicked'");
    target.iv_2 = Utils.castView(view, R.id.iv_2, "field 'iv_2'", ImageView.class);
    iv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has no activity field, only the click handler, so the binding's reference is the
    // only one kept.
    view = Utils.findRequiredView(source, R.id.ll_shareToFriends, "method 'onViewClicked'");
    llShareToFriendsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shareToFriendsC, "method 'onViewClicked'");
    llShareToFriendsCClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_share is bound the same way and forwards to onViewClicked like the others.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareClick = view;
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
    // Fails when unbind has already run, because target was nulled then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling the fields stops the activity from holding views after unbinding.
    target.vp = null;
    target.iv_title_right = null;
    target.ll_0 = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.iv_0 = null;
    target.iv_1 = null;
    target.iv_2 = null;

    // Removing each listener drops the view's link to target through the anonymous class before
    // the reference itself is cleared.
    iv0Click.setOnClickListener(null);
    iv0Click = null;
    iv1Click.setOnClickListener(null);
    iv1Click = null;
    iv2Click.setOnClickListener(null);
    iv2Click = null;
    llShareToFriendsClick.setOnClickListener(null);
    llShareToFriendsClick = null;
    llShareToFriendsCClick.setOnClickListener(null);
    llShareToFriendsCClick = null;
    tvShareClick.setOnClickListener(null);
    tvShareClick = null;

    // Set last, so the null check above catches any later call.
    this.target = null;
  }
}
