package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/**
 * Replacement for NewbieGuide (not served here): only the members this app calls.
 * Receives the inflated guide page layout and the controller that can remove the guide.
 */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
