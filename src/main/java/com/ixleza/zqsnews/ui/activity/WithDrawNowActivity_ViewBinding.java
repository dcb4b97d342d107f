/*
 * Connects WithDrawNowActivity to its layout. The constructor finds four views and stores them in
 * the activity's fields, then attaches a debouncing click listener to three more views, each
 * forwarding to onViewClicked. unbind clears the fields, detaches the listeners and drops the
 * target, and it can only run once.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class WithDrawNowActivity_ViewBinding<T extends WithDrawNowActivity> implements Unbinder {
    protected T target;
    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View view2131296959;
    private View view2131297072;
    private View view2131296770;

    @UiThread
    public WithDrawNowActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_wcService = Utils.findRequiredViewAsType(source, R.id.tv_wcService, "field 'tv_wcService'", TextView.class);
        View view;
        // findRequiredView throws when the view is missing from the layout; the text names the
        // method for the error message.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
        view2131296959 = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled; onViewClicked adds its own fast-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withDrawNow, "method 'onViewClicked'");
        view2131297072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_1, "method 'onViewClicked'");
        view2131296770 = view;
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
        // A second call to unbind throws here because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.iv_title_right = null;
        target.tv_money = null;
        target.tv_wcService = null;
        // Each listener is removed before its reference is dropped, so the views stop pointing
        // back at the activity.
        view2131296959.setOnClickListener(null);
        view2131296959 = null;
        view2131297072.setOnClickListener(null);
        view2131297072 = null;
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
        this.target = null;
    }
}
