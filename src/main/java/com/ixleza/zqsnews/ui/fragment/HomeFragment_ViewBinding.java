/*
 * Binds the home fragment's views into the target's fields and sends clicks on four views to its
 * onViewClicked, following Butter Knife's Unbinder contract. The constructor looks up every view
 * in the source layout once. It writes each view into a field of the target and keeps each
 * clickable view in a private field of this object. unbind later reverses both steps, nulling the
 * target's fields and detaching the four listeners, and may run only once per binding.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and nulled by unbind, which
   * uses null to detect a second call.
   */
  protected T target;

  /**
   * Holds the tv_news view so unbind can detach its click listener; the three fields below do the
   * same for ll_left, ll_right_top and ll_right_bottom.
   */
  private View view2131231294;

  private View view2131231279;

  private View view2131231282;

  private View view2131231281;

  /**
   * Must run on the UI thread, with a source view that holds every id used here. The required
   * lookups throw IllegalStateException with the quoted description when a view is missing, so a
   * layout that drops an id fails here rather than later as a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'statusBarPlace'");
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'recyclerView'", RecyclerView.class);
    target.mRecycleView_goods = Utils.findRequiredViewAsType(source, R.id.mRecycleView_goods, "field 'mRecycleView_goods'", RecyclerView.class);
    target.pullRefreshBoth = Utils.findRequiredViewAsType(source, R.id.pullRefreshBoth, "field 'pullRefreshBoth'", PullToBothLayout.class);
    // tv_news is both a field and a click source, so it is looked up untyped first, then cast for
    // the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_news, "field 'tv_news' and method 'onViewClicked'");
    target.tv_news = Utils.castView(view, R.id.tv_news, "field 'tv_news'", TextView.class);
    view2131231294 = view;
    // The debouncing listener drops repeat clicks that come too quickly, then passes the view to
    // onViewClicked, which must tell the sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noticeScroll = Utils.findRequiredViewAsType(source, R.id.vf_notice_scroll, "field 'noticeScroll'", ViewFlipper.class);
    target.ll_recommended = Utils.findRequiredViewAsType(source, R.id.ll_recommended, "field 'll_recommended'", LinearLayout.class);
    target.iv_leftGood = Utils.findRequiredViewAsType(source, R.id.iv_leftGood, "field 'iv_leftGood'", ImageView.class);
    target.tv_left_name = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tv_left_name'", TextView.class);
    target.tv_left_detail = Utils.findRequiredViewAsType(source, R.id.tv_left_detail, "field 'tv_left_detail'", TextView.class);
    target.tv_right_top_name = Utils.findRequiredViewAsType(source, R.id.tv_right_top_name, "field 'tv_right_top_name'", TextView.class);
    target.tv_right_top_detail = Utils.findRequiredViewAsType(source, R.id.tv_right_top_detail, "field 'tv_right_top_detail'", TextView.class);
    target.iv_right_top_good = Utils.findRequiredViewAsType(source, R.id.iv_right_top_good, "field 'iv_right_top_good'", ImageView.class);
    target.tv_right_bottom_name = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_name, "field 'tv_right_bottom_name'", TextView.class);
    target.tv_right_bottom_detail = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_detail, "field 'tv_right_bottom_detail'", TextView.class);
    target.iv_right_bottom_good = Utils.findRequiredViewAsType(source, R.id.iv_right_bottom_good, "field 'iv_right_bottom_good'", ImageView.class);
    // The three tiles below have no field in the target; they are bound only for clicks and share
    // onViewClicked with tv_news.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onViewClicked'");
    view2131231279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_top, "method 'onViewClicked'");
    view2131231282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_bottom, "method 'onViewClicked'");
    view2131231281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Overriders must call this. A second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding views of a layout that is going away.
    target.statusBarPlace = null;
    target.mBanner = null;
    target.recyclerView = null;
    target.mRecycleView_goods = null;
    target.pullRefreshBoth = null;
    target.tv_news = null;
    target.noticeScroll = null;
    target.ll_recommended = null;
    target.iv_leftGood = null;
    target.tv_left_name = null;
    target.tv_left_detail = null;
    target.tv_right_top_name = null;
    target.tv_right_top_detail = null;
    target.iv_right_top_good = null;
    target.tv_right_bottom_name = null;
    target.tv_right_bottom_detail = null;
    target.iv_right_bottom_good = null;

    // Each anonymous listener captures target, so leaving them attached would keep the fragment
    // reachable from its old views.
    view2131231294.setOnClickListener(null);
    view2131231294 = null;
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131231282.setOnClickListener(null);
    view2131231282 = null;
    view2131231281.setOnClickListener(null);
    view2131231281 = null;

    // Nulled last; this is the state the guard at the top checks.
    this.target = null;
  }
}
