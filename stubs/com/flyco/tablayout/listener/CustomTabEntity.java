package com.flyco.tablayout.listener;

/**
 * Replacement for FlycoTabLayout (not served here): only the members this app calls.
 * One tab of a {@link com.flyco.tablayout.CommonTabLayout}: title and the two icon drawables.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
