package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Replacement for NewbieGuide (not served here): only the members this app calls.
 * Lets the caller draw extra decoration around a highlight; rectF is in overlay coordinates.
 */
public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
