/*
 * Connects GoodsDetailActivity's fields to views in the inflated layout and routes eleven
 * clickable views to the activity's onViewClicked, which tells them apart by view id. Binding
 * happens once, in the constructor. unbind reverses it: it clears every field, detaches each
 * listener through the saved view references and drops the target, so a second unbind throws.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.zqsnews.widget.BanSeekBar;
import com.ixleza.zqsnews.widget.NoScrollViewPager;
import com.ixleza.zqsnews.R;

/**
 * ButterKnife binding for GoodsDetailActivity: fills the header, tab and bid-bar fields and sends every
 * click to onViewClicked.
 */
public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of these view fields keeps one view that received a click listener, so unbind can remove
   * that listener. Views bound only as fields need no such reference.
   */
  private View view2131427567;

  private View view2131427571;

  private View view2131427566;

  private View view2131427569;

  private View view2131427572;

  private View view2131427580;

  private View view2131427578;

  private View view2131427583;

  private View view2131427574;

  private View view2131427586;

  private View view2131427589;

  /**
   * target is final so the anonymous listeners below can capture it and forward clicks to it.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs a click listener, whether or not it is also
    // cast into a field.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from the layout or the view has another type.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", NoScrollViewPager.class);
    target.headerRel = Utils.findRequiredViewAsType(source, R.id.header_rel, "field 'headerRel'", RelativeLayout.class);
    // Views that are both a field and a click target are looked up once as a plain View and then
    // cast. The description string names both uses, so a failure message points to the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    view2131427567 = view;
    // DebouncingOnClickListener drops further clicks on any bound view until its re-enable task,
    // posted to the main thread, has run. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img1, "field 'backImg1' and method 'onViewClicked'");
    target.backImg1 = Utils.castView(view, R.id.back_img1, "field 'backImg1'", ImageView.class);
    view2131427571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img, "field 'shareImg' and method 'onViewClicked'");
    target.shareImg = Utils.castView(view, R.id.share_img, "field 'shareImg'", ImageView.class);
    view2131427569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img1, "field 'shareImg1' and method 'onViewClicked'");
    target.shareImg1 = Utils.castView(view, R.id.share_img1, "field 'shareImg1'", ImageView.class);
    view2131427572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The collection icons and labels come in two sets, with and without the 1 suffix. Only
    // ll_collection1 becomes a field; ll_collection is bound just for clicks further down.
    target.imgCollection = Utils.findRequiredViewAsType(source, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    target.imgCollection1 = Utils.findRequiredViewAsType(source, R.id.img_collection1, "field 'imgCollection1'", ImageView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collection1, "field 'llCollection1' and method 'onViewClicked'");
    target.llCollection1 = Utils.castView(view, R.id.ll_collection1, "field 'llCollection1'", LinearLayout.class);
    view2131427586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollection1 = Utils.findRequiredViewAsType(source, R.id.tv_collection1, "field 'tvCollection1'", TextView.class);
    // tv_price is bound as an EditText. castView throws if the layout holds a plain TextView under
    // this id.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", EditText.class);
    // The view in the layout must be a BanSeekBar or a subclass of it.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", BanSeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_bidJiShu, "field 'tv_bidJiShu' and method 'onViewClicked'");
    target.tv_bidJiShu = Utils.castView(view, R.id.tv_bidJiShu, "field 'tv_bidJiShu'", TextView.class);
    view2131427583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_bidOffer = Utils.findRequiredViewAsType(source, R.id.ll_bidOffer, "field 'll_bidOffer'", LinearLayout.class);
    target.llGood = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'llGood'", LinearLayout.class);
    target.rl_addOrMinus = Utils.findRequiredViewAsType(source, R.id.rl_addOrMinus, "field 'rl_addOrMinus'", RelativeLayout.class);
    target.tv_chujiazhong = Utils.findRequiredViewAsType(source, R.id.tv_chujiazhong, "field 'tv_chujiazhong'", TextView.class);
    target.bid_progress = Utils.findRequiredViewAsType(source, R.id.bid_progress, "field 'bid_progress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buyNow, "field 'tv_buyNow' and method 'onViewClicked'");
    target.tv_buyNow = Utils.castView(view, R.id.tv_buyNow, "field 'tv_buyNow'", TextView.class);
    view2131427589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only. No activity field receives back_ll, so the activity sees it only
    // as the onViewClicked argument.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
    view2131427566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_add and iv_minus also share onViewClicked, which distinguishes them by id.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    view2131427580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus, "method 'onViewClicked'");
    view2131427578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
    view2131427574 = view;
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
    // Guards against a second unbind; the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views of a torn-down layout.
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.headerRel = null;
    target.backImg = null;
    target.backImg1 = null;
    target.shareImg = null;
    target.shareImg1 = null;
    target.imgCollection = null;
    target.imgCollection1 = null;
    target.tvCollection = null;
    target.llCollection1 = null;
    target.tvCollection1 = null;
    target.tv_price = null;
    target.progressBar = null;
    target.tv_bidJiShu = null;
    target.ll_bidOffer = null;
    target.llGood = null;
    target.rl_addOrMinus = null;
    target.tv_chujiazhong = null;
    target.bid_progress = null;
    target.tv_buyNow = null;

    // Listeners are removed before the references are dropped. Otherwise the views would keep
    // listeners that still point at the activity.
    view2131427567.setOnClickListener(null);
    view2131427567 = null;
    view2131427571.setOnClickListener(null);
    view2131427571 = null;
    view2131427566.setOnClickListener(null);
    view2131427566 = null;
    view2131427569.setOnClickListener(null);
    view2131427569 = null;
    view2131427572.setOnClickListener(null);
    view2131427572 = null;
    view2131427580.setOnClickListener(null);
    view2131427580 = null;
    view2131427578.setOnClickListener(null);
    view2131427578 = null;
    view2131427583.setOnClickListener(null);
    view2131427583 = null;
    view2131427574.setOnClickListener(null);
    view2131427574 = null;
    view2131427586.setOnClickListener(null);
    view2131427586 = null;
    view2131427589.setOnClickListener(null);
    view2131427589 = null;

    // Cleared last, so the guard above fires on any later call.
    this.target = null;
  }
}
