/*
 * Binds seven view fields of a ClassificationFragment to views looked up by id in the inflated
 * layout, then clears them on unbind. It holds the target only between those two calls.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class ClassificationFragment_ViewBinding<T extends ClassificationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassificationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.statusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'statusBarPlace'");
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleMid = Utils.findRequiredViewAsType(source, R.id.title_mid, "field 'titleMid'", TextView.class);
    target.lvMenu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lvMenu'", ListView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvMenutitle = Utils.findRequiredViewAsType(source, R.id.tv_menutitle, "field 'tvMenutitle'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field so the fragment keeps no references into the old view tree.
    target.statusBarPlace = null;
    target.titleLeft = null;
    target.titleMid = null;
    target.lvMenu = null;
    target.ivLogo = null;
    target.tvMenutitle = null;
    target.rvGoods = null;

    this.target = null;
  }
}
