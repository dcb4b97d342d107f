package com.flyco.tablayout.listener;

/**
 * Replacement for FlycoTabLayout (not served here): only the members this app calls.
 * Told when the user picks a tab (onTabSelect) or taps the current one again (onTabReselect).
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
