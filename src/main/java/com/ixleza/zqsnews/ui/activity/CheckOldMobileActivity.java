/*
 * Shows the saved phone number masked and forwards to NewsChangePhoneActivity. tv_phone and
 * tv_change stay null until initView assigns them, so setListen and initData rely on it running
 * first.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;

/**
 * 更换手机号的第一步（资料页 rl_phone 打开）：显示当前绑定的手机号（SP "mobile"），
 * 点"更换手机号"进入 NewsChangePhoneActivity，由它发验证码并提交新号码。
 * 没有生成的 _ViewBinding，控件在 initView 里查找。
 */
public class CheckOldMobileActivity extends BaseActivity {

    TextView tv_phone;
    TextView tv_change;

    @Override
    public int intiLayout() {
        return R.layout.activity_check_old_mobile;
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this).setTitleText("更换手机号").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        tv_phone = findViewById(R.id.tv_phone);
        tv_change = findViewById(R.id.tv_change);
    }

    @Override
    public void setListen() {
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ScreenUtil.isFastClick())
                    return;
                // 本页只是过渡：关闭后，改号成功返回的是资料页，它在 onResume 里重新读取号码。
                startActivity(new Intent(CheckOldMobileActivity.this, NewsChangePhoneActivity.class));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Appending "" turns the stored value into a String, whatever type SPUtils returns.
        String mobile = SPUtils.get(App.getContext(), "mobile", "") + "";
        // 与资料页相同，中间四位打码，例如 "138****5678"；号码太短时原样显示。
        if (mobile.length() >= 7) {
            // Characters 3 to 6 are replaced by stars and the rest is kept. A value of exactly
            // seven characters, such as 1234567, shows as 123****.
            tv_phone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        } else {
            tv_phone.setText(mobile);
        }
    }
}
