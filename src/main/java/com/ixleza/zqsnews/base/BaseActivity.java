/*
 * Portrait-only base activity whose onCreate runs a fixed setup sequence: status bar styling,
 * soft-input mode, layout from intiLayout, view binding, then the subclass hooks for title bar
 * colour, views, listeners and data, in that order.
 */
package com.ixleza.zqsnews.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ixleza.zqsnews.utils.StatusBarUtil;

public abstract class BaseActivity extends FragmentActivity{

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置固定竖屏模式
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBar();
        // Pans the window to keep the focused field visible instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Binding has to follow setContentView because the bound views come from this layout, so
        // every hook after it can use bound fields. All of them run inside super.onCreate, before
        // any code a subclass places after its own super call.
        setContentView(intiLayout());
        ButterKnife.bind(this);
        setTitleBarColor();
        initView();
        setListen();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        // Subclasses override isStatusBarBlack to pick the icon colour; the default false takes
        // the white variant described on that method.
        if (isStatusBarBlack()) {
            StatusBarUtil.setStatusBar(this, true);
        } else {
            StatusBarUtil.setStatusBar(this, false);
        }
    }

    /**
     * 初始化布局
     * @return 布局资源id
     */
    public abstract int intiLayout();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 设置监听器
     */
    public abstract void setListen();

    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * 设置TitleBar颜色
     */
    public abstract void setTitleBarColor();

    /**
     * 设置状态栏图标颜色
     *
     * @return true-状态栏黑色 false-状态栏白色
     */
    protected boolean isStatusBarBlack() {
        return false;
    }

    // 不保存实例状态
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

}
