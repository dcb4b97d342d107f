package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Replacement for ShareSDK's PlatformActionListener (cn.sharesdk, not served here; a sign-in service,
 * so a plain stand-in): only the members this app calls. Receives the result of a platform action
 * on the main thread.
 */
public interface PlatformActionListener {

    /** action 为 Platform.ACTION_*，res 为平台返回的数据（如用户资料）。 */
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
