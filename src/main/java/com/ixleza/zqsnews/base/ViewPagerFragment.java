/*
 * Fragment base that turns visibility hints into first-visible, visible and invisible callbacks.
 * onFirstUserVisible fires only once both onActivityCreated and the first visible hint have called
 * initPrepare, whichever comes second.
 */
package com.ixleza.zqsnews.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class ViewPagerFragment extends Fragment {
    private boolean isPrepared, isFirstVisible = true, isFirstInvisible = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    /**
     * The first call only sets isPrepared; the second fires onFirstUserVisible. E.g. hint first,
     * then onActivityCreated: the hint prepares, and onActivityCreated fires the callback.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                // Later visible hints skip initPrepare and go straight to onUserVisible.
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * 当界面可见的时候调用此方法
     */
    protected abstract void onUserVisible();

    /**
     * 当用户界面第一次可见时调用此方法
     */
    protected abstract void onFirstUserVisible();

    /**
     * 当用户界面不可见的时候调用此方法
     */
    protected abstract void onUserInvisible();

    /**
     * 当用户界面第一次不可见时调用此方法
     */
    private void onFirstUserInvisible() {

    }
}
