/*
 * Butter Knife binding for NewsDDListActivityNew. The constructor looks up the activity's ten
 * annotated view fields by id and assigns them. unbind clears those fields again. A binding is
 * used once: unbind only works while the target is still set.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayoutNew;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.widget.CustomScrollViewPager;

public class NewsDDListActivityNew_ViewBinding<T extends NewsDDListActivityNew> implements Unbinder {
  protected T target;

  @UiThread
  public NewsDDListActivityNew_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has another
    // type. The message names the field, such as "field 'stl'".
    target.stl = Utils.findRequiredViewAsType(source, R.id.slidingPaneLayout, "field 'stl'", SlidingTabLayoutNew.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomScrollViewPager.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'title2'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ll_noRecord = Utils.findRequiredViewAsType(source, R.id.ll_noRecord, "field 'll_noRecord'", LinearLayout.class);
    target.tv_count1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tv_count1'", TextView.class);
    target.tv_count2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tv_count2'", TextView.class);
    target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null stops the activity from keeping its views after unbinding.
    target.stl = null;
    target.vp = null;
    target.title1 = null;
    target.title2 = null;
    target.llTitle = null;
    target.tvName = null;
    target.ll_noRecord = null;
    target.tv_count1 = null;
    target.tv_count2 = null;
    target.iv_title_right = null;

    this.target = null;
  }
}
