/*
 * Fragment base that inflates its layout once, binds it with ButterKnife, and defers loading until
 * the fragment is both visible and has a view. requestData runs once per instance, from whichever
 * of setUserVisibleHint or onCreateView sees both conditions second. requestDataAutoRefresh runs
 * on every visible hint once a view exists, including the one that triggers requestData, and
 * stopRefresh runs on every hidden hint once a view exists.
 */
package com.ixleza.zqsnews.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class LazyLoadBaseFragment extends Fragment{

    Unbinder unbinder = null;
    public static final String TAG = "Fragment";
    private View rootView = null;
    private boolean isFragmentVisible;
    /**
     * Cleared on the first load so requestData never runs twice.
     */
    private boolean isFirstVisible = true;
    private boolean isViewCreated;

    /**
     * 提供给子类的获取布局的抽象方法
     *
     *
     * @return R.layout.id
     */
    protected abstract int getLayoutRes();


    /**
     * view初始化
     */
    protected abstract void initView(View view);


    /**
     * These default hooks do nothing; subclasses override only the ones they need.
     */
    protected void requestData() {}

    /**
     * 自动刷新请求数据
     */
    protected void requestDataAutoRefresh() {}

    /**
     * 停止刷新
     */
    protected void stopRefresh() {}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        if (isVisibleToUser && isViewCreated && isFirstVisible) {
            requestData();
            isFirstVisible = false;
        }

        //自动刷新
        if(isVisibleToUser && isViewCreated) {
            requestDataAutoRefresh();
        }

        //停止刷新
        if(!isVisibleToUser && isViewCreated) {
            stopRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused when the view is recreated; it is bound
        // again each time, as onDestroyView unbinds it, and initView runs each time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        isViewCreated = true;
        initView(rootView);
        // Covers the hint arriving before the view: it was recorded in isFragmentVisible, so
        // loading happens here instead.
        if (isFragmentVisible && isFirstVisible) {
            requestData();
            isFirstVisible = false;
        }
        return rootView;
    }

    @Override
     public void onDestroyView() {
        super.onDestroyView();
         // Any exception while unbinding is printed and swallowed so view teardown continues.
         if (unbinder != null) {
             try {
                 unbinder.unbind(); //解绑定
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }

    }
}
