/*
 * Looks up two display views and seven clickable settings rows in the activity's layout, giving
 * the display views to the activity's fields and keeping the rows in private fields. Each row gets
 * its own debounced listener that forwards the clicked view to target.onViewClicked, so the
 * activity tells rows apart by view id. unbind reverses this: it nulls the activity's fields,
 * detaches every row listener and drops the target, and may be called only once.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

/**
 * ButterKnife binding for NewsSettingActivity: binds the title icon and version text and sends the
 * clicks of every settings row to onViewClicked.
 */
public class NewsSettingActivity_ViewBinding<T extends NewsSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each row is held here only so unbind can remove its listener; the activity itself has no field
   * for these rows.
   */
  private View view2131427621;

  private View view2131427622;

  private View view2131427623;

  private View view2131427624;

  private View view2131427625;

  private View view2131427628;

  private View view2131427626;

  @UiThread
  public NewsSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has another type, so the layout
    // must match these fields.
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.tv_bb = Utils.findRequiredViewAsType(source, R.id.tv_bb, "field 'tv_bb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_info, "method 'onViewClicked'");
    view2131427621 = view;
    // DebouncingOnClickListener ignores a further click on any bound view until the main thread
    // has run again, so a double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener keeps a reference to target, which is why unbind must detach it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_userP, "method 'onViewClicked'");
    view2131427622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_pp, "method 'onViewClicked'");
    view2131427623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_clearCathe, "method 'onViewClicked'");
    view2131427624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_connectM, "method 'onViewClicked'");
    view2131427625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_logOut, "method 'onViewClicked'");
    view2131427628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_aboutM, "method 'onViewClicked'");
    view2131427626 = view;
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
    // A second call lands here with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleRight = null;
    target.tv_bb = null;

    // Setting each listener to null breaks the link from these row views back to the activity held
    // by the listeners.
    view2131427621.setOnClickListener(null);
    view2131427621 = null;
    view2131427622.setOnClickListener(null);
    view2131427622 = null;
    view2131427623.setOnClickListener(null);
    view2131427623 = null;
    view2131427624.setOnClickListener(null);
    view2131427624 = null;
    view2131427625.setOnClickListener(null);
    view2131427625 = null;
    view2131427628.setOnClickListener(null);
    view2131427628 = null;
    view2131427626.setOnClickListener(null);
    view2131427626 = null;

    this.target = null;
  }
}
