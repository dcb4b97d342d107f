/*
 * Looks up an activity's title-bar views once in the constructor. Callers then set text,
 * visibility and click listeners through chained calls, and each setter skips a view the layout
 * lacks.
 */
package com.ixleza.zqsnews.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleza.zqsnews.R;

/**
 * 标题栏构建器：操作页面里 include 的 title_bar（title_left 返回键、title_mid 标题、
 * iv_title_right 右侧图标、tv_title_right 右侧文字）。各 set 方法返回自身，可链式调用。
 */
public class TitleBuilder {

    private ImageView titleLeft;
    private TextView titleMid;
    private TextView tvTitleRight;

    public TitleBuilder(Activity activity) {
        // findViewById returns null when the layout has no such id, which is why every setter
        // checks for null.
        titleLeft = (ImageView) activity.findViewById(R.id.title_left);
        titleMid = (TextView) activity.findViewById(R.id.title_mid);
        tvTitleRight = (TextView) activity.findViewById(R.id.tv_title_right);
    }

    /**
     * 标题文字；null 显示为空。
     */
    public TitleBuilder setTitleText(String text) {
        if (titleMid != null) {
            titleMid.setText(text == null ? "" : text);
        }
        return this;
    }

    /**
     * 返回键的点击事件，同时显示返回键。
     */
    public TitleBuilder setLeftIcoListening(View.OnClickListener listener) {
        if (titleLeft != null) {
            titleLeft.setVisibility(View.VISIBLE);
            titleLeft.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 右侧文字，同时显示右侧文字。
     */
    public TitleBuilder setRightText(String text) {
        if (tvTitleRight != null) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText(text == null ? "" : text);
        }
        return this;
    }

    /**
     * 右侧文字的点击事件。
     */
    public TitleBuilder setRightTextListening(View.OnClickListener listener) {
        // Does not change visibility; call setRightText to make the text visible.
        if (tvTitleRight != null) {
            tvTitleRight.setOnClickListener(listener);
        }
        return this;
    }
}
