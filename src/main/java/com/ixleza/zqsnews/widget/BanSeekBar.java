/*
 * SeekBar whose touch handling always returns false, so drags and taps never move the thumb and
 * progress changes only through code.
 */
package com.ixleza.zqsnews.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 禁止拖动的SeekBar：只用来显示进度（setProgress），触摸一律不处理。
 */
public class BanSeekBar extends SeekBar {

    public BanSeekBar(Context context) {
        super(context);
    }

    public BanSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super leaves every touch unconsumed, so the bar never
        // reacts to it.
        return false;
    }
}
