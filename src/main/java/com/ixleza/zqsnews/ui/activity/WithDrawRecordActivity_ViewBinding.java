/*
 * Connects WithDrawRecordActivity to its layout. The constructor finds four views and stores them
 * in the activity's fields. The withdraw button is both a field and a click target, forwarding to
 * onViewClicked through a debouncing listener. unbind clears the fields and the listener, and it
 * can only run once.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.putorefresh.PullToBothLayout;
import com.ixleza.zqsnews.R;

public class WithDrawRecordActivity_ViewBinding<T extends WithDrawRecordActivity> implements Unbinder {
    protected T target;
    private View view2131297072;

    @UiThread
    public WithDrawRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ll_noRecord = Utils.findRequiredViewAsType(source, R.id.ll_noRecord, "field 'll_noRecord'", LinearLayout.class);
        View view;
        // A single lookup serves both the field and the click listener; the text names both for
        // the error when the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_withDrawNow, "field 'withDrawNow' and method 'onViewClicked'");
        // castView checks that the view found is a TextView before storing it in the field.
        target.withDrawNow = Utils.castView(view, R.id.tv_withDrawNow, "field 'withDrawNow'", TextView.class);
        view2131297072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.pullToBothLayout = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullToBothLayout'", PullToBothLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ll_noRecord = null;
        target.withDrawNow = null;
        target.recyclerView = null;
        target.pullToBothLayout = null;
        // The listener is removed before the reference is dropped, so the button no longer calls
        // back into the activity.
        view2131297072.setOnClickListener(null);
        view2131297072 = null;
        this.target = null;
    }
}
