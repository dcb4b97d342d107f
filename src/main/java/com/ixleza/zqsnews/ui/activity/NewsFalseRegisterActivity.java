/*
 * Placeholder screen whose overridden hooks are all empty and whose layout id is 0.
 */
package com.ixleza.zqsnews.ui.activity;

import com.ixleza.zqsnews.base.BaseActivity;

public class NewsFalseRegisterActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        // 0 is never a valid Android resource id, so no layout resource is named here.
        return 0;
    }

    @Override
    public void setListen() {

    }

    @Override
    public void setTitleBarColor() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
