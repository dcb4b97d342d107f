/*
 * Binds NewsMineInfoActivity to its layout: the constructor finds each view by id, checks its type
 * and assigns it to the activity's field. It gives seven clickable views a debouncing listener
 * that forwards to onViewClicked, and keeps those views so that unbind can detach their listeners
 * and null every field. Only one unbind is allowed per binding, because it clears target, and a
 * second call throws.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ixleza.zqsnews.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewsMineInfoActivity_ViewBinding<T extends NewsMineInfoActivity> implements Unbinder {
  /**
   * Cleared by unbind, which also uses it to detect a repeated call.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove the listeners the constructor attached.
   */
  private View rlSexView;

  private View tvBackView;

  private View tvDoneView;

  private View rlChangePhotoView;

  private View rlNicknameView;

  private View rlPhoneView;

  private View rlRzView;

  @UiThread
  public NewsMineInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.wheelPicker = Utils.findRequiredViewAsType(source, R.id.wheelPicker, "field 'wheelPicker'", WheelPicker.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    // The vObscuration field is typed as View, so it is found without a type check.
    target.vObscuration = Utils.findRequiredView(source, R.id.vObscuration, "field 'vObscuration'");
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.im_ivHead, "field 'roundedImageView'", RoundedImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_rz = Utils.findRequiredViewAsType(source, R.id.tv_rz, "field 'tv_rz'", TextView.class);
    // Here the quoted text names the target method, for the error raised when the row is missing.
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    rlSexView = view;
    // The debouncing listener drops a click that arrives straight after another before its reset
    // runs; onViewClicked adds its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onViewClicked'");
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changePhoto, "method 'onViewClicked'");
    rlChangePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onViewClicked'");
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rz, "method 'onViewClicked'");
    rlRzView = view;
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
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleRight = null;
    target.wheelPicker = null;
    target.ll_select = null;
    target.vObscuration = null;
    target.rl_content = null;
    target.tv_sex = null;
    target.tv_nickname = null;
    target.roundedImageView = null;
    target.tv_phone = null;
    target.tv_rz = null;

    // Detaching each listener drops its reference to the activity before the view field is
    // cleared.
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    rlChangePhotoView.setOnClickListener(null);
    rlChangePhotoView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlRzView.setOnClickListener(null);
    rlRzView = null;

    this.target = null;
  }
}
