/*
 * Builds a spannable copy of a string that gives each open…close segment, markers included, a
 * foreground color, scanning left to right so segments never overlap.
 */
package com.ixleza.zqsnews.utils;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ixleza.zqsnews.App;

/**
 * 文字变色：把文本中每一段 open…close（含两端符号，例如「…」）显示成指定颜色。
 */
public class ChangeTvColorUtils {

    private ChangeTvColorUtils() {
    }

    /**
     * @param text     原文，null 当作 ""
     * @param open     起始符号
     * @param close    结束符号；找不到时该段一直到文末
     * @param colorRes 颜色资源 id
     */
    public static CharSequence textColor(String text, String open, String close, int colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null || open == null || close == null || open.isEmpty() || close.isEmpty()) {
            return builder;
        }
        int color = ContextCompat.getColor(App.getContext(), colorRes);
        int start = text.indexOf(open);
        while (start >= 0) {
            // The close marker is searched for after the opener, so when both markers are the same
            // symbol the opener is not taken as its own closer.
            int end = text.indexOf(close, start + open.length());
            end = end < 0 ? text.length() : end + close.length();
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes at this segment's end: for "a「b」c「d" the spans are 1–4, then 5 to
            // the text end at 7.
            start = text.indexOf(open, end);
        }
        return builder;
    }
}
