/*
 * Binds NewsWithDrawFragment's views in one pass over the source view. Thirteen fragment fields
 * are filled, six of them through views that also take clicks, and fifteen more ids are looked up
 * only to receive clicks. Every clickable view is also kept in a private field so unbind can later
 * null the fragment fields, detach all twenty-one listeners and drop the target. Because every
 * lookup is required, the layout must hold every id with the declared type or construction throws.
 */
package com.ixleza.zqsnews.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.widget.ScrollTextViewNotice;
import com.ixleza.zqsnews.R;

/**
 * ButterKnife binding for NewsWithDrawFragment: fills the view fields and routes every clickable id to
 * onViewClicked.
 */
public class NewsWithDrawFragment_ViewBinding<T extends NewsWithDrawFragment> implements Unbinder {
  protected T target;

  /**
   * One private field per clickable view; unbind needs them because fifteen of these views have no
   * fragment field through which the listener could be reached.
   */
  private View view2131427730;

  private View view2131427784;

  private View view2131427657;

  private View view2131427788;

  private View view2131427775;

  private View view2131427491;

  private View view2131427786;

  private View view2131427654;

  private View view2131427490;

  private View view2131427770;

  private View view2131427785;

  private View view2131427780;

  private View view2131427777;

  private View view2131427778;

  private View view2131427779;

  private View view2131427781;

  private View view2131427774;

  private View view2131427772;

  private View view2131427773;

  private View view2131427492;

  private View view2131427771;

  @UiThread
  public NewsWithDrawFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The status bar placeholder is kept as a plain View, so no type check is made for it.
    target.statusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'statusBarPlace'");
    // For views that are both fields and click targets, the view is found once, then cast to the
    // field's type and also stored for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tv_money' and method 'onViewClicked'");
    // castView throws if the view under tv_money is not a TextView, so changing that widget type
    // in the layout means changing the field type too.
    target.tv_money = Utils.castView(view, R.id.tv_money, "field 'tv_money'", TextView.class);
    view2131427654 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so after any
    // click every bound view ignores clicks until the main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twenty-one listeners call the same onViewClicked with the clicked view, so the
        // fragment must tell the targets apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'ivNotice' and method 'onViewClicked'");
    target.ivNotice = Utils.castView(view, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    view2131427770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onViewClicked'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view2131427492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_banner is a field only; clicks on it are not handled by this binding.
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_ljm, "field 'tv_ljm' and method 'onViewClicked'");
    target.tv_ljm = Utils.castView(view, R.id.tv_ljm, "field 'tv_ljm'", TextView.class);
    view2131427773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // news_task and recycleView_task are plain typed lookups without listeners.
    target.news_task = Utils.findRequiredViewAsType(source, R.id.news_task, "field 'news_task'", LinearLayout.class);
    target.recycleView_task = Utils.findRequiredViewAsType(source, R.id.recycleView_task, "field 'recycleView_task'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_todayM, "field 'tv_todayM' and method 'onViewClicked'");
    target.tv_todayM = Utils.castView(view, R.id.tv_todayM, "field 'tv_todayM'", TextView.class);
    view2131427771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrollIndicatorUp must be a ScrollTextViewNotice in the layout, not just any TextView.
    target.scrollIndicatorUp = Utils.findRequiredViewAsType(source, R.id.scrollIndicatorUp, "field 'scrollIndicatorUp'", ScrollTextViewNotice.class);
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'civ_head' and method 'onViewClicked'");
    target.civ_head = Utils.castView(view, R.id.civ_head, "field 'civ_head'", ImageView.class);
    view2131427491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Mind the similar ids: tv1 feeds tvWechat while tv_1 feeds tvQqGroup.
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvWechat'", TextView.class);
    target.tvQqGroup = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tvQqGroup'", TextView.class);
    // From here on each id is looked up only to attach a listener; the fragment holds no reference
    // to these views, so it cannot change them through a field.
    view = Utils.findRequiredView(source, R.id.ll_gl, "method 'onViewClicked'");
    view2131427730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_forward, "method 'onViewClicked'");
    view2131427784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    view2131427657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_addGroup, "method 'onViewClicked'");
    view2131427788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ck, "method 'onViewClicked'");
    view2131427775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_faq, "method 'onViewClicked'");
    view2131427786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    view2131427490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_enlighten, "method 'onViewClicked'");
    view2131427785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jt, "method 'onViewClicked'");
    view2131427780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wd_now, "method 'onViewClicked'");
    view2131427777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wdCord, "method 'onViewClicked'");
    view2131427778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qiandao, "method 'onViewClicked'");
    view2131427779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tt, "method 'onViewClicked'");
    view2131427781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_ljsy, tv_sr and the tv_ljm above share the same handler; which action each triggers is
    // decided in onViewClicked, not here.
    view = Utils.findRequiredView(source, R.id.tv_ljsy, "method 'onViewClicked'");
    view2131427774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sr, "method 'onViewClicked'");
    view2131427772 = view;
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
    // unbind may run only once; the second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are nulled first, so code in the fragment that runs after unbind sees null
    // views instead of detached ones.
    target.statusBarPlace = null;
    target.tv_money = null;
    target.ivNotice = null;
    target.tv_login = null;
    target.iv_banner = null;
    target.tv_ljm = null;
    target.news_task = null;
    target.recycleView_task = null;
    target.tv_todayM = null;
    target.scrollIndicatorUp = null;
    target.civ_head = null;
    target.tvWechat = null;
    target.tvQqGroup = null;

    // Each listener is removed before its view field is dropped; the listeners capture target, so
    // leaving them attached would keep the fragment reachable from its old views.
    view2131427730.setOnClickListener(null);
    view2131427730 = null;
    view2131427784.setOnClickListener(null);
    view2131427784 = null;
    view2131427657.setOnClickListener(null);
    view2131427657 = null;
    view2131427788.setOnClickListener(null);
    view2131427788 = null;
    view2131427775.setOnClickListener(null);
    view2131427775 = null;
    view2131427491.setOnClickListener(null);
    view2131427491 = null;
    view2131427786.setOnClickListener(null);
    view2131427786 = null;
    view2131427654.setOnClickListener(null);
    view2131427654 = null;
    view2131427490.setOnClickListener(null);
    view2131427490 = null;
    view2131427770.setOnClickListener(null);
    view2131427770 = null;
    view2131427785.setOnClickListener(null);
    view2131427785 = null;
    view2131427780.setOnClickListener(null);
    view2131427780 = null;
    view2131427777.setOnClickListener(null);
    view2131427777 = null;
    view2131427778.setOnClickListener(null);
    view2131427778 = null;
    view2131427779.setOnClickListener(null);
    view2131427779 = null;
    view2131427781.setOnClickListener(null);
    view2131427781 = null;
    view2131427774.setOnClickListener(null);
    view2131427774 = null;
    view2131427772.setOnClickListener(null);
    view2131427772 = null;
    view2131427773.setOnClickListener(null);
    view2131427773 = null;
    view2131427492.setOnClickListener(null);
    view2131427492 = null;
    view2131427771.setOnClickListener(null);
    view2131427771 = null;

    // Clearing target last marks the binding as spent.
    this.target = null;
  }
}
