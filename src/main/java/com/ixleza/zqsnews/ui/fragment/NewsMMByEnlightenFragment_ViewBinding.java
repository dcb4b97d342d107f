/*
 * Binds the fragment's eight statistic text views and sends clicks on twelve other views to its
 * onViewClicked, following Butter Knife's Unbinder contract. The constructor looks up each view
 * once in the source layout. It stores the text views in the target's fields and keeps each
 * clickable view here so its listener can be removed. unbind clears the target's fields and all
 * twelve listeners, and can run only once.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class NewsMMByEnlightenFragment_ViewBinding<T extends NewsMMByEnlightenFragment> implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a repeated unbind is caught.
   */
  protected T target;

  /**
   * Each of these twelve fields keeps one clicked view for unbind; none is read anywhere else.
   */
  private View view2131231173;

  private View view2131231106;

  private View view2131231100;

  private View view2131231047;

  private View view2131231215;

  private View view2131231287;

  private View view2131231096;

  private View view2131231097;

  private View view2131231098;

  private View view2131231099;

  private View view2131231207;

  private View view2131230894;

  /**
   * Runs on the UI thread only. The source must contain every id below, since the required lookups
   * throw IllegalStateException with the quoted description when a view is missing or of the wrong
   * type.
   */
  @UiThread
  public NewsMMByEnlightenFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_count is filled from the view with id tv_title, and the last four fields from validCount,
    // discipleCount, prenticeShare and discipleShare, so field names and ids do not match one to
    // one.
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_count'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.tv_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'tv_yesterday'", TextView.class);
    target.tv_validCount = Utils.findRequiredViewAsType(source, R.id.validCount, "field 'tv_validCount'", TextView.class);
    target.tv_discipleCount = Utils.findRequiredViewAsType(source, R.id.discipleCount, "field 'tv_discipleCount'", TextView.class);
    target.tv_prenticeShare = Utils.findRequiredViewAsType(source, R.id.prenticeShare, "field 'tv_prenticeShare'", TextView.class);
    target.tv_discipleShare = Utils.findRequiredViewAsType(source, R.id.discipleShare, "field 'tv_discipleShare'", TextView.class);
    // The clickable views get no field in the target; their only link to it is the listener.
    view = Utils.findRequiredView(source, R.id.ll_QrCodeInvitation, "method 'onViewClicked'");
    view2131231173 = view;
    // All twelve listeners call the same onViewClicked, so the fragment has to branch on the view
    // it receives. The debouncing base class drops repeat clicks that come too fast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wcInvitation, "method 'onViewClicked'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wccInvitation, "method 'onViewClicked'");
    view2131231100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gl, "method 'onViewClicked'");
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_EnlighteningStrategy, "method 'onViewClicked'");
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view2131231287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onViewClicked'");
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'onViewClicked'");
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'onViewClicked'");
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4, "method 'onViewClicked'");
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
    view2131231207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screen, "method 'onViewClicked'");
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Overriders must call this. It throws IllegalStateException if the bindings were already
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to views of the layout being released.
    target.tv_count = null;
    target.tv_money = null;
    target.tv_today = null;
    target.tv_yesterday = null;
    target.tv_validCount = null;
    target.tv_discipleCount = null;
    target.tv_prenticeShare = null;
    target.tv_discipleShare = null;

    // Removing each listener breaks the link from the old views back to target, which the
    // anonymous listeners capture.
    view2131231173.setOnClickListener(null);
    view2131231173 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;

    // Nulled last; this is the state the guard at the top checks.
    this.target = null;
  }
}
