package com.ixleza.zqsnews.myinterface;

/**
 * Callback pair: failure gives an int code, success a result string.
 */
public interface myLocation {
    void onFail(int code);

    void onSuccess(String result);
}
