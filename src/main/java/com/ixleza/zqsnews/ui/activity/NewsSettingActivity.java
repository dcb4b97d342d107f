/*
 * Shows the settings screen: a title bar with a back action and no right icon, the app's version
 * name, and a set of rows. After a fast-click check, a row tap opens another screen, records a
 * named click through UpClickCount and then opens a screen, or shows a CenterDialog prompt, either
 * to clear the cache or to log out.
 */
package com.ixleza.zqsnews.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.net.UpClickCount;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.SystemUtils;
import com.ixleza.zqsnews.utils.TitleBuilder;
import com.ixleza.zqsnews.widget.CenterDialog;

public class NewsSettingActivity extends BaseActivity {
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_bb)
    TextView tv_bb;

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public void setTitleBarColor() {
        // The title bar's right icon is hidden on this screen before the title and back action are
        // set.
        ivTitleRight.setVisibility(View.GONE);
        new TitleBuilder(this).setTitleText("设置").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // Shows the installed version name from SystemUtils after a fixed prefix.
        tv_bb.setText("版本号 " + SystemUtils.getLocalVersionName(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_new_setting;
    }

    @Override
    public void setListen() {

    }

    @OnClick({R.id.rel_info, R.id.rel_userP, R.id.rel_pp, R.id.rel_clearCathe, R.id.rel_connectM, R.id.rel_logOut, R.id.rel_aboutM})
    public void onViewClicked(View view) {
        if (ScreenUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rel_info: //资料卡
                // The info card opens without recording a click, unlike the agreement, privacy and
                // contact rows.
                startActivity(new Intent(this, NewsMineInfoActivity.class));
                break;
            case R.id.rel_userP://用户协议
                // The click is recorded with a key and a label, and the page then opens in
                // NewsWebCommonActivity at the URL stored under "userUrl" in AppConfig; the
                // privacy row does the same with "policy" and "privacyUrl".
                UpClickCount.getInstance(this).upClick("agreement", "用户协议");
                startActivity(new Intent(this, NewsWebCommonActivity.class).putExtra("url", AppConfig.getInstance(App.getContext()).get("userUrl")));
                break;
            case R.id.rel_pp://隐私政策
                UpClickCount.getInstance(this).upClick("policy", "隐私政策");
                startActivity(new Intent(this, NewsWebCommonActivity.class).putExtra("url", AppConfig.getInstance(App.getContext()).get("privacyUrl")));
                break;
            case R.id.rel_clearCathe://清除缓存
                // Clearing the cache and logging out only open a prompt dialog here; what follows
                // a confirmation is handled inside CenterDialog.
                new CenterDialog(R.layout.prompt_dialog, NewsSettingActivity.this).clearMemory("确定清楚缓存？");
                break;
            case R.id.rel_connectM://联系我们
                UpClickCount.getInstance(this).upClick("contactUs", "联系我们");
                startActivity(new Intent(this, ConectUsActivity.class));
                break;
            case R.id.rel_logOut://退出登录
                new CenterDialog(R.layout.prompt_dialog, NewsSettingActivity.this).showPrompt("确认退出？");
                break;
            default:
                break;
        }
    }
}
