/*
 * Looks up five views in the inflated layout by id and stores them on a FoundFragment's fields;
 * unbind later clears those fields and its own target reference, so each binder can be unbound
 * only once.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.R;

public class FoundFragment_ViewBinding<T extends FoundFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FoundFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing from source, so a layout lacking any of these
    // five views fails here, at construction, rather than later when the field is used.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    target.pullToRefresh_layout = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullToRefresh_layout'", PullToBothLayout.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.statusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'statusBarPlace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.pullToRefresh_layout = null;
    target.titleLeft = null;
    target.titleMid = null;
    target.statusBarPlace = null;

    this.target = null;
  }
}
