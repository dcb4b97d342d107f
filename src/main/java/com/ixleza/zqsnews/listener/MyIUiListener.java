/*
 * Implements the Tencent IUiListener callbacks with empty bodies, so completion, errors and
 * cancellation are all ignored.
 */
package com.ixleza.zqsnews.listener;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class MyIUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError e) {

    }

    @Override
    public void onCancel() {

    }
}
