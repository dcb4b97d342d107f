package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/**
 * Replacement for NewbieGuide (not served here): only the members this app calls.
 * Entry point: {@code NewbieGuide.with(activity).setLabel(..).addGuidePage(..).show()}.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
