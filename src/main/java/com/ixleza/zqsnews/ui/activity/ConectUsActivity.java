/*
 * Fills the contact page in a single loop in initData. For each index, the key in KEYS picks an
 * AppConfig value, ROW_IDS gives the row to hide or make clickable, and TEXT_IDS gives the label
 * to fill. initView and setListen stay empty because all lookups and listeners are set up in that
 * loop.
 */
package com.ixleza.zqsnews.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.CopyUtils;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.utils.TitleBuilder;

/**
 * 联系我们（设置页 rel_connectM 打开）：显示 WelActivity 存入 AppConfig 的客服联系方式
 * （qq、wechat、qqGroup、wxNumber），点一行复制它的值。服务器没有下发的项不显示。
 * 没有生成的 _ViewBinding，控件在 initView 里查找。
 */
public class ConectUsActivity extends BaseActivity {

    /**
     * AppConfig 键；行 rel_键 与文字 tv_键 按同一顺序排列。
     */
    private static final String[] KEYS = {"qq", "wechat", "qqGroup", "wxNumber"};
    /**
     * Indexed in step with KEYS. If an array is shorter than KEYS, initData throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] ROW_IDS = {R.id.rel_qq, R.id.rel_wechat, R.id.rel_qqGroup, R.id.rel_wxNumber};
    private static final int[] TEXT_IDS = {R.id.tv_qq, R.id.tv_wechat, R.id.tv_qqGroup, R.id.tv_wxNumber};

    @Override
    public int intiLayout() {
        return R.layout.activity_conect_us;
    }

    @Override
    protected boolean isStatusBarBlack() {
        return true;
    }

    @Override
    public void setTitleBarColor() {
        new TitleBuilder(this).setTitleText("联系我们").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListen() {

    }

    @Override
    public void initData() {
        AppConfig config = AppConfig.getInstance(App.getContext());
        for (int i = 0; i < KEYS.length; i++) {
            // value is final so each row's click listener captures its own text.
            final String value = config.get(KEYS[i]);
            View row = findViewById(ROW_IDS[i]);
            // An empty or missing value hides the whole row and attaches no listener, so a hidden
            // row never gets text or a click action.
            if (TextUtils.isEmpty(value)) {
                row.setVisibility(View.GONE);
                continue;
            }
            ((TextView) findViewById(TEXT_IDS[i])).setText(value);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ScreenUtil.isFastClick())
                        return;
                    // Copies the configured value itself, not the text read back from the
                    // TextView.
                    CopyUtils.copyText(ConectUsActivity.this, value);
                    NewsToastUtils.showToast(ConectUsActivity.this, "复制成功~");
                }
            });
        }
    }
}
