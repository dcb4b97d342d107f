/*
 * Binds AccountFragment's annotated view fields from a root view, wires ten clickable views to its
 * onViewClicked, and undoes both in unbind. The constructor looks up each id in the source view,
 * sets seven fields on the target, and keeps each clickable view in its own field so unbind can
 * later remove its listener. unbind runs once per binding: it clears the fields, then the
 * listeners, then the target reference, and a second call throws. mBanner is not among the fields
 * set here.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value afterwards marks the binding as released.
   */
  protected T target;

  /**
   * One field per clickable view, each kept only so unbind can detach its listener; every id in
   * onViewClicked's annotation has a matching field.
   */
  private View view2131296601;

  private View view2131297009;

  private View view2131297068;

  private View view2131297069;

  private View view2131296973;

  private View view2131297008;

  private View view2131296811;

  private View view2131296810;

  private View view2131296850;

  private View view2131296493;

  /**
   * Needs the UI thread and a source that contains every id used here; findRequiredView and
   * findRequiredViewAsType throw when a view is missing, and the quoted text names the field or
   * method in that error.
   */
  @UiThread
  public AccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the per-view fields keep the references after it is
    // reassigned.
    View view;
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.statusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'statusBarPlace'");
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.rlWallet = Utils.findRequiredViewAsType(source, R.id.rl_wallet, "field 'rlWallet'", RelativeLayout.class);
    target.tvXingyun = Utils.findRequiredViewAsType(source, R.id.tv_xingyun, "field 'tvXingyun'", TextView.class);
    target.tvZengsong = Utils.findRequiredViewAsType(source, R.id.tv_zengsong, "field 'tvZengsong'", TextView.class);
    target.tvDikou = Utils.findRequiredViewAsType(source, R.id.tv_dikou, "field 'tvDikou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    view2131296601 = view;
    // Every listener passes the clicked view to onViewClicked, which switches on its id; this
    // debouncing wrapper sits in front of the fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mywallet, "method 'onViewClicked'");
    view2131297009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_waitpay, "method 'onViewClicked'");
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_waitreceive, "method 'onViewClicked'");
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myorder, "method 'onViewClicked'");
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mycollect, "method 'onViewClicked'");
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myaddr, "method 'onViewClicked'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareSoftware, "method 'onViewClicked'");
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_center, "method 'onViewClicked'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: the target's fields are nulled first, then each stored view's
   * listener is removed and its reference dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civHead = null;
    target.statusBarPlace = null;
    target.tvLogin = null;
    target.rlWallet = null;
    target.tvXingyun = null;
    target.tvZengsong = null;
    target.tvDikou = null;

    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131297009.setOnClickListener(null);
    view2131297009 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;

    // Cleared last, so the null check above trips only after a complete unbind.
    this.target = null;
  }
}
