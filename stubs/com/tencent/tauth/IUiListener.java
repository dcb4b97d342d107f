package com.tencent.tauth;

/**
 * Replacement for the QQ SDK's IUiListener (com.tencent.tauth, not served here; a sign-in service,
 * so a plain stand-in): only the members this app calls. Callback of a QQ login/share request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
