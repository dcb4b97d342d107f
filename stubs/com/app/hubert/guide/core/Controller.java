/*
 * Adds the pages to android.R.id.content one at a time, on the next frame. The label is saved as a
 * boolean before that deferred display, so a labelled guide shows at most once, unlike the
 * library, which counts shows and offers always-show and show-count settings.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Replacement for NewbieGuide (not served here): only the members this app calls.
 * Puts the guide pages one after another as a dim overlay over the activity content, with the
 * highlights cut out and the page layout on top. A guide with a label is shown only once
 * (remembered in SharedPreferences "NewbieGuide").
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final Builder builder;
    private ViewGroup content;
    private Overlay overlay;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
        this.activity = builder.activity;
    }

    void show() {
        if (builder.pages.isEmpty()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (builder.label != null) {
            if (sp.getBoolean(builder.label, false)) {
                return;
            }
            sp.edit().putBoolean(builder.label, true).apply();
        }
        content = (ViewGroup) activity.findViewById(android.R.id.content);
        // 可能在列表布局过程中调用（如 adapter.convert），延后到下一帧再添加
        content.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    showPage(0);
                }
            }
        });
    }

    private void showPage(int index) {
        if (overlay != null) {
            content.removeView(overlay);
            overlay = null;
        }
        if (index >= builder.pages.size()) {
            return;
        }
        pageIndex = index;
        GuidePage page = builder.pages.get(index);
        overlay = new Overlay(activity, page);
        if (page.layoutResId != 0) {
            View view = LayoutInflater.from(activity).inflate(page.layoutResId, overlay, false);
            overlay.addView(view);
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.onLayoutInflated(view, this);
            }
        }
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 关闭当前引导（剩余页一并放弃）。 */
    public void remove() {
        if (overlay != null && content != null) {
            content.removeView(overlay);
        }
        overlay = null;
    }

    private class Overlay extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Overlay.this.page.everywhereCancelable) {
                        showPage(pageIndex + 1);
                    }
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            // The dim colour is fixed here, whereas the library takes the background colour from
            // the page.
            canvas.drawColor(0xB3000000);
            for (HighLight h : page.highLights) {
                RectF rect = h.getRectF(this);
                canvas.drawRoundRect(rect, h.round, h.round, clearPaint);
            }
            canvas.restoreToCount(layer);
            for (HighLight h : page.highLights) {
                if (h.options != null && h.options.onHighlightDrewListener != null) {
                    h.options.onHighlightDrewListener.onHighlightDrew(canvas, h.getRectF(this));
                }
            }
        }
    }
}
