/*
 * Each launch or new intent goes to the shared WeChat API's handleIntent, which calls onReq or
 * onResp here, and every path ends in finish. Only SendAuth responses are acted on, so share
 * results close the page without a message.
 */
package com.ixleza.zqsnews.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.ui.activity.BindMobileActivity;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页（登录、分享）：没有界面，处理完即关闭。
 * 登录授权成功（LoginAndRegisterActivity.wxLogin）后打开 BindMobileActivity 绑定手机号；
 * 授权码不在客户端换取 access_token，而是作为 "unionId" 交给 bindingMobile，由服务端识别。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the SDK does not recognise the intent, no callback comes; without this finish the
        // page would stay open and blank.
        if (!App.getWXAPI().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest callback rather than the one that first
        // launched the activity.
        setIntent(intent);
        if (!App.getWXAPI().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Cancel gets its own message; denial and every other error code share the failure
            // toast.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    startActivity(new Intent(this, BindMobileActivity.class)
                            .putExtra("unionId", ((SendAuth.Resp) resp).code));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showShort(getApplicationContext(), "微信登录取消！");
                    break;
                default:
                    ToastUtil.showShort(getApplicationContext(), "微信登录失败！");
                    break;
            }
        }
        finish();
    }
}
