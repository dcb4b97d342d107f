/*
 * Binds the fragment's three annotated views and sends tv_share clicks to onViewClicked; unbind
 * clears the views and the click listener, and throws if the bindings were already cleared.
 */
package com.ixleza.zqsnews.ui.fragment.prentice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class PrenticeFragment_ViewBinding<T extends PrenticeFragment> implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View tvShareView;

  @UiThread
  public PrenticeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_noRecord = Utils.findRequiredViewAsType(source, R.id.ll_noRecord, "field 'll_noRecord'", LinearLayout.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    // Butter Knife's debouncing listener drops further clicks until the next main-thread frame, on
    // top of the fragment's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    target.ll_noRecord = null;
    target.tv_detail = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // anonymous click handler.
    tvShareView.setOnClickListener(null);
    tvShareView = null;

    this.target = null;
  }
}
