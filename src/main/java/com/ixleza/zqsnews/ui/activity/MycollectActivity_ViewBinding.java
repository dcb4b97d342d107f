/*
 * Stores the RecyclerView found under id rv_mycollect into MycollectActivity's rvMycollect field
 * and clears it on unbind. A missing or wrongly typed view makes the lookup throw rather than
 * leave the field null.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;

/**
 * Binds the favourites grid of MycollectActivity; no click handlers are set.
 */
public class MycollectActivity_ViewBinding<T extends MycollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MycollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMycollect = Utils.findRequiredViewAsType(source, R.id.rv_mycollect, "field 'rvMycollect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works once; a second call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMycollect = null;

    this.target = null;
  }
}
