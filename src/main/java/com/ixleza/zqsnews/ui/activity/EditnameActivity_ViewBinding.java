/*
 * Binds the nickname EditText of EditnameActivity and sends clicks on the save button to its
 * onViewClicked through a debouncing listener. unbind clears the field and detaches the listener.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

public class EditnameActivity_ViewBinding<T extends EditnameActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the save button, which has no field in the activity, so unbind can detach its listener.
   */
  private View tvSaveView;

  @UiThread
  public EditnameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    // Repeated taps are collapsed until the listener is re-enabled, so one quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the field, detaches the save listener, then clears target, so only the first call
   * succeeds.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etNickname = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    this.target = null;
  }
}
