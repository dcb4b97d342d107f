package com.youth.banner.listener;

/**
 * Replacement for the youth Banner library (not served here): only the members this app calls.
 * Called with the position of the clicked banner image.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
