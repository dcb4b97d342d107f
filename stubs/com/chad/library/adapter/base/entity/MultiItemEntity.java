package com.chad.library.adapter.base.entity;

/**
 * Replacement for BaseRecyclerViewAdapterHelper (not served here): only the members this app calls.
 * A row of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}; its type picks the layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
