package com.tencent.tauth;

/**
 * Replacement for the QQ SDK's UiError (com.tencent.tauth, not served here; a plain stand-in):
 * only what this app uses, i.e. the type passed to {@link IUiListener#onError}. The app reads no
 * member of it.
 */
public class UiError {
}
