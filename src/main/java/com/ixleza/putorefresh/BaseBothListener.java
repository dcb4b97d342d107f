package com.ixleza.putorefresh;

/**
 * Callbacks of PullToBothLayout: refresh() after a pull down at the top, loadMore() after a pull
 * up (or a scroll) at the bottom. The caller ends each with finishRefresh() / finishLoadMore().
 */
public interface BaseBothListener {

    /**
     * 下拉刷新
     */
    void refresh();

    /**
     * 上拉加载更多
     */
    void loadMore();
}
