/*
 * Shows one title at a time and, while started, slides the visible row up and out every 3 seconds
 * as the next row slides in from below. Two TextViews in a clipping FrameLayout take turns: tvShow
 * is on screen, tvNext waits one height down, and the two references swap after each slide. A
 * main-thread Handler drives the cycle, and stopScroll or detaching the view cancels it.
 */
package com.ixleza.zqsnews.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：上下轮播滚动的公告标题（ScrollTextView 的纯文字版）。
 * getPosition() is the index, in the list given to setList, of the title now shown.
 */
public class ScrollTextViewNotice extends LinearLayout {

    private TextView tvShow, tvNext;
    private final List<String> list = new ArrayList<>();
    private int position = 0;
    /**
     * Set when startScroll posts the runnable; cleared by stopScroll, or when the runnable finds
     * fewer than two titles.
     */
    private boolean hasPostRunnable = false;

    private Handler handler;
    private Runnable runnable;

    public ScrollTextViewNotice(Context context) {
        this(context, null);
    }

    public ScrollTextViewNotice(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextViewNotice(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both rows sit on the same spot; the one not shown waits one row height below.
        FrameLayout frame = new FrameLayout(context);
        // Clipping hides the rows parked below the frame or slid above it.
        frame.setClipChildren(true);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvShow = createRow(frame);
        tvNext = createRow(frame);
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                // There is nothing to rotate; clearing the flag lets a later startScroll post
                // again.
                if (list.size() < 2) {
                    hasPostRunnable = false;
                    return;
                }
                // Wraps around: with three titles the index runs 0, 1, 2, 0.
                position = (position + 1) % list.size();
                tvNext.setText(list.get(position));
                // The slide distance is the view's height, so each row moves exactly one row.
                float offsetY = getHeight();
                ObjectAnimator.ofFloat(tvShow, "translationY", 0, -offsetY).setDuration(300).start();
                ObjectAnimator.ofFloat(tvNext, "translationY", offsetY, 0).setDuration(300).start();
                // The swap keeps tvShow naming the row now on screen, so the next tick refills the
                // row that just left and slides it in.
                TextView shown = tvNext;
                tvNext = tvShow;
                tvShow = shown;
                handler.postDelayed(this, 3000);
            }
        };
    }

    private TextView createRow(FrameLayout frame) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#333333"));
        frame.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return tv;
    }

    /**
     * Copies the titles (the caller's list is not changed) and starts again from the first.
     */
    public void setList(List<String> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        position = 0;
    }

    /**
     * Shows the current title and, with more than one, scrolls to the next every 3 seconds.
     */
    public void startScroll() {
        if (list.isEmpty()) {
            return;
        }
        if (position >= list.size()) {
            position = 0;
        }
        tvShow.setTranslationY(0);
        tvShow.setText(list.get(position));
        // Before layout the height is 0, so a 1000-pixel offset keeps the waiting row outside the
        // clipped frame.
        tvNext.setTranslationY(getHeight() > 0 ? getHeight() : 1000);
        //只有一条数据时不滚动
        if (list.size() > 1 && !hasPostRunnable) {
            hasPostRunnable = true;
            handler.postDelayed(runnable, 3000);
        }
    }

    public void stopScroll() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending runnable, so the main-thread Handler stops re-posting it after the
        // view leaves the window.
        stopScroll();
        super.onDetachedFromWindow();
    }
}
