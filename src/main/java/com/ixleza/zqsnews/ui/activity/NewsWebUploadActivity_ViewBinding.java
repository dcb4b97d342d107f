/*
 * Butter Knife binding that finds the three views of NewsWebUploadActivity under the given root by
 * id and assigns them to its fields, failing if any is missing or of the wrong type. unbind clears
 * those fields and may run only once.
 */
package com.ixleza.zqsnews.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleza.zqsnews.R;
import com.tencent.smtt.sdk.WebView;

public class NewsWebUploadActivity_ViewBinding<T extends NewsWebUploadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewsWebUploadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // name appears in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mProgressBar = null;
    target.webView = null;
    target.iv_title_right = null;

    this.target = null;
  }
}
