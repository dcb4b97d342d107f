/*
 * Connects NewsSearchActivity to its layout. The constructor finds recyclerView, pullRefresh and
 * edit_ in source and stores them in the activity's fields. It then gives title_left and
 * tv_title_right debouncing click listeners that both call onViewClicked, which tells them apart
 * by view id. unbind clears those fields, removes both listeners and drops the target, and a
 * second call throws IllegalStateException.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.R;

public class NewsSearchActivity_ViewBinding<T extends NewsSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the title_left view so unbind can remove its click listener.
   */
  private View view2131296911;

  /**
   * Holds the tv_title_right view for the same reason.
   */
  private View view2131297060;

  @UiThread
  public NewsSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must contain each of these views with these types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullToBothLayout = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullToBothLayout'", PullToBothLayout.class);
    target.edit_ = Utils.findRequiredViewAsType(source, R.id.edit_, "field 'edit_'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    view2131297060 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.pullToBothLayout = null;
    target.edit_ = null;

    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;

    this.target = null;
  }
}
