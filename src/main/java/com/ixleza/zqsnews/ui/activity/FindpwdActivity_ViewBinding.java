/*
 * Binds the password-recovery screen's views to fields of a FindpwdActivity target and sends
 * clicks on three views (tv_getcode, iv_codeImg, tv_save) to the target's single onViewClicked
 * handler. The constructor looks up each required view in the source hierarchy, stores it on the
 * target and keeps the clickable views in private fields. unbind later uses those fields to detach
 * the listeners, clears the target's fields and nulls the target, so a second unbind throws.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class FindpwdActivity_ViewBinding<T extends FindpwdActivity> implements Unbinder {

    /**
     * Non-null only between construction and unbind; unbind uses null here to detect a second
     * call.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the click listener again; the target's own fields are nulled
     * separately.
     */
    private View tvGetcodeView;
    private View ivCodeImgView;
    private View tvSaveView;

    @UiThread
    public FindpwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'",
                EditText.class);
        View view;
        // The description string names what the view is required for, so a missing view in the
        // layout reports the field and handler involved.
        view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
        target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'",
                TextView.class);
        tvGetcodeView = view;
        // DebouncingOnClickListener filters rapid repeated taps before they reach onViewClicked,
        // which then has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_codeImg, "field 'iv_codeImg' and method 'onViewClicked'");
        target.iv_codeImg = Utils.castView(view, R.id.iv_codeImg, "field 'iv_codeImg'",
                ImageView.class);
        ivCodeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_codeImg = Utils.findRequiredViewAsType(source, R.id.et_codeImg, "field 'et_codeImg'",
                EditText.class);
        target.edit_phoneCode = Utils.findRequiredViewAsType(source, R.id.edit_phoneCode,
                "field 'edit_phoneCode'", EditText.class);
        target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'",
                EditText.class);
        // tv_save has no field on the target; it is bound only for its click, so tvSaveView is the
        // only reference kept.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        tvSaveView = view;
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

        target.etPhone = null;
        target.tvGetcode = null;
        target.iv_codeImg = null;
        target.et_codeImg = null;
        target.edit_phoneCode = null;
        target.edit_pwd = null;

        // Removing the listeners drops the anonymous classes, which each hold the target, so the
        // activity is not kept alive through these views.
        tvGetcodeView.setOnClickListener(null);
        tvGetcodeView = null;
        ivCodeImgView.setOnClickListener(null);
        ivCodeImgView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;

        this.target = null;
    }
}
