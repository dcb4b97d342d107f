package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Replacement for ShareSDK's Platform (cn.sharesdk, not served here; a sign-in service, so a plain
 * stand-in): only the members this app calls. No client app or network is involved: showUser()
 * answers with the platform's fixed test profile, delivered to the listener on the main thread.
 */
public abstract class Platform {

    /** onComplete 的 action：获取用户资料。 */
    public static final int ACTION_USER_INFOR = 8;

    private PlatformActionListener listener;

    /** 本替身返回的用户资料（每次一份新的 map）。 */
    protected abstract HashMap<String, Object> userProfile();

    /** 替身即为客户端，始终可用。 */
    public boolean isClientValid() {
        return true;
    }

    /** 清除本地保存的授权；替身不保存授权，每次 showUser 都直接给出资料。 */
    public void removeAccount(boolean removeCookie) {
    }

    /** 是否关闭 SSO 授权；替身没有网页授权与客户端授权之分，不影响结果。 */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** 获取用户资料（account 为 null 表示当前授权用户），结果经监听器在主线程返回。 */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, ACTION_USER_INFOR, userProfile());
            }
        });
    }
}
