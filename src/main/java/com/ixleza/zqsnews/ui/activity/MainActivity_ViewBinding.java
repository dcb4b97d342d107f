/*
 * Binds MainActivity's views from an inflated hierarchy by looking up required ids, casting them
 * and storing them on the target's fields. Five of these views send clicks to the target's single
 * onViewClicked through debouncing listeners, and frame_layout is bound as a field only. unbind
 * undoes the work in reverse: it clears the target's fields, detaches every listener and drops the
 * target. A second call to unbind throws.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
	protected T target;

	/**
	 * Holds the clicked views that unbind needs so it can detach their listeners after the
	 * target's fields are nulled.
	 */
	private View iv1Click;
	private View iv2Click;
	private View iv3Click;
	private View menuBgClick;
	private View imgPublishClick;

	@UiThread
	public MainActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredView throws if the id is absent from source, and the message names the field
		// and method that needed it.
		View iv_1 = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
		target.iv1 = Utils.castView(iv_1, R.id.iv_1, "field 'iv1'", ImageView.class);
		iv1Click = iv_1;
		iv_1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		View iv_2 = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
		target.iv2 = Utils.castView(iv_2, R.id.iv_2, "field 'iv2'", ImageView.class);
		iv2Click = iv_2;
		iv_2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		View iv_3 = Utils.findRequiredView(source, R.id.iv_3, "field 'iv3' and method 'onViewClicked'");
		target.iv3 = Utils.castView(iv_3, R.id.iv_3, "field 'iv3'", ImageView.class);
		iv3Click = iv_3;
		iv_3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		View menu_bg1 = Utils.findRequiredView(source, R.id.menu_bg, "field 'menu_bg' and method 'onViewClicked'");
		// menu_bg is stored without a cast, so the field accepts any View.
		target.menu_bg = menu_bg1;
		menuBgClick = menu_bg1;
		menu_bg1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		View img_publish1 = Utils.findRequiredView(source, R.id.img_publish, "field 'img_publish' and method 'onViewClicked'");
		target.img_publish = Utils.castView(img_publish1, R.id.img_publish, "field 'img_publish'", ImageView.class);
		imgPublishClick = img_publish1;
		img_publish1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// frame_layout has no click listener, so it needs no holder field for unbind.
		target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", RelativeLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a repeat call fails here instead of
		// dereferencing the null holders.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.iv1 = null;
		target.iv2 = null;
		target.iv3 = null;
		target.menu_bg = null;
		target.img_publish = null;
		target.frame_layout = null;

		iv1Click.setOnClickListener(null);
		iv1Click = null;
		iv2Click.setOnClickListener(null);
		iv2Click = null;
		iv3Click.setOnClickListener(null);
		iv3Click = null;
		menuBgClick.setOnClickListener(null);
		menuBgClick = null;
		imgPublishClick.setOnClickListener(null);
		imgPublishClick = null;

		// Nulling the target last makes the check above trip on any later call.
		this.target = null;
	}
}
