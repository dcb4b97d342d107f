/*
 * Fills the activity's recyclerView and pullToBothLayout fields from views found by id in source,
 * failing if either is absent or of the wrong type. unbind sets both fields and the stored target
 * to null, and a second call throws IllegalStateException.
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

public class NewsMyArticleActivity_ViewBinding<T extends NewsMyArticleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsMyArticleActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullToBothLayout = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullToBothLayout'", PullToBothLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.pullToBothLayout = null;

    this.target = null;
  }
}
