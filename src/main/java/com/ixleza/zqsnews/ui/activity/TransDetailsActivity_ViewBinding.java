/*
 * Binds the views of TransDetailsActivity for Butter Knife. The constructor finds the tab strip,
 * the pager and three text views by id inside the source view and stores them in the activity's
 * fields. unbind later sets those same fields to null. The calls must come in order: construct
 * once, then unbind once, because a second unbind finds target null and throws.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixleza.zqsnews.R;

public class TransDetailsActivity_ViewBinding<T extends TransDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TransDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.stl=Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SlidingTabLayout.class);
        target.vp=Utils.findRequiredViewAsType(source,R.id.vp,"field 'vp'",ViewPager.class);
        target.tvXingyun=Utils.findRequiredViewAsType(source, R.id.tv_xingyun, "field 'tvXingyun'", TextView.class);
        target.tvZengsong=Utils.findRequiredViewAsType(source, R.id.tv_zengsong, "field 'tvZengsong'", TextView.class);
        target.tvDikou=Utils.findRequiredViewAsType(source, R.id.tv_dikou, "field 'tvDikou'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.stl = null;
        target.vp=null;
        target.tvXingyun = null;
        target.tvZengsong = null;
        target.tvDikou = null;

        // target is cleared last, so the null check above rejects any later call to unbind and the
        // activity is no longer referenced from here.
        this.target = null;
    }
}
