/*
 * Binds NewsDDDetailActivity's avatar, nickname, ID and list views to views found by id in a
 * source view. The lookups are required, so a missing id throws instead of leaving a field null.
 * No click listeners are attached. unbind clears the four fields and throws if it is called a
 * second time.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewsDDDetailActivity_ViewBinding<T extends NewsDDDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsDDDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is cleared, any further unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civ_head = null;
    target.tv_nickname = null;
    target.tv_id = null;
    target.recyclerView = null;

    this.target = null;
  }
}
