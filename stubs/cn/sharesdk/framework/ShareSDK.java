package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Replacement for ShareSDK's entry class (cn.sharesdk, not served here; a sign-in service, so a plain
 * stand-in): only the members this app calls. Needs no initialisation or app key.
 */
public final class ShareSDK {

    private ShareSDK() {
    }

    /** 按平台名取平台对象；本替身只有微信（Wechat.NAME）。 */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        throw new IllegalArgumentException("unsupported platform: " + name);
    }
}
