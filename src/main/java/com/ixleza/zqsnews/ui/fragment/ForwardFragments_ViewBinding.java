/*
 * Binds the five views that ForwardFragments annotates: the constructor looks up each id in the
 * inflated layout and stores the view in the matching field, and unbind sets those fields back to
 * null.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.widget.ScrollTextView;
import com.youth.banner.Banner;

public class ForwardFragments_ViewBinding<T extends ForwardFragments> implements Unbinder {
  protected T target;

  @UiThread
  public ForwardFragments_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under source; the quoted field name appears
    // in the error when it does not.
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullToBothLayout = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullToBothLayout'", PullToBothLayout.class);
    target.vf_notice_scroll = Utils.findRequiredViewAsType(source, R.id.vf_notice_scroll, "field 'vf_notice_scroll'", ScrollTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_top = null;
    target.mBanner = null;
    target.recyclerView = null;
    target.pullToBothLayout = null;
    target.vf_notice_scroll = null;

    this.target = null;
  }
}
