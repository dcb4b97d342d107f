/*
 * Placeholder screen that only supplies its layout resource to BaseActivity. Every other hook it
 * overrides is left empty.
 */
package com.ixleza.zqsnews.ui.activity;

import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.BaseActivity;

public class NewsFalseLoginActivity extends BaseActivity {
    @Override
    public int intiLayout() {
        // This is the only override that returns anything besides an empty body.
        return R.layout.activity_false_login;
    }

    @Override
    public void setTitleBarColor() {

    }

    @Override
    public void setListen() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
