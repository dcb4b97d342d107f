/*
 * Shows a vertical ticker of list entries, each as state, content and an amount followed by 元,
 * using two stacked rows that slide up in turn. setList must be called before startScroll, and it
 * appends the first entry to the end so the cycle loops without a jump. startScroll shows the
 * first entry and posts a Handler runnable every three seconds that refills both rows and animates
 * them. stopScroll removes that runnable.
 */
package com.ixleza.zqsnews.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.TJTopScrollEntity;

import java.util.List;

/**
 * 描述：上下轮播滚动的文字控件
 */
public class ScrollTextView extends LinearLayout {

    private View view;
    private LinearLayout banner1, banner2;
    private TextView tvState1, tvContent1, tvMoney1, tvState2, tvContent2, tvMoney2, tvDw1, tvDw2;
    private List<TJTopScrollEntity> list;
    private boolean isShow = false;
    private int position = 0;
    /**
     * Slide distance in pixels, used as translationY: one row moves between 0 and -100 while the
     * other moves between 100 and 0.
     */
    private int offsetY = 100;
    private int startY1, endY1;
    private int startY2, endY2;
    /**
     * Guards against posting the runnable twice when startScroll is called repeatedly.
     */
    private boolean hasPostRunnable = false;

    private Handler handler;
    private Runnable runnable;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        initView();
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                // isShow flips on each run and picks which row carries the new entry. Trace for
                // A,B,C, stored as A,B,C,A: run 1 sets position 1, row 1 gets A and row 2 gets B,
                // which slides in. Run 2 sets position 2, and row 1 gets C and slides in over B.
                // Run 3 sets position 3, and row 2 shows the duplicate A. Run 4 resets position to
                // 0, increments it to 1, and row 1 shows B.
                isShow = !isShow;
                // The reset happens before the increment, so position is at least 1 at the get
                // calls and position - 1 stays in range.
                if (position >= list.size() - 1) {
                    position = 0;
                }
                position++;
                if (!isShow) {
                    tvState1.setText(list.get(position).getState());
                    tvContent1.setText(list.get(position).getContent());
                    tvMoney1.setText(list.get(position).getMoney());
                    tvState2.setText(list.get(position - 1).getState());
                    tvContent2.setText(list.get(position - 1).getContent());
                    tvMoney2.setText(list.get(position - 1).getMoney());

                    tvDw1.setText("元");
                    tvDw2.setText("元");
                } else {
                    tvState1.setText(list.get(position - 1).getState());
                    tvContent1.setText(list.get(position - 1).getContent());
                    tvMoney1.setText(list.get(position - 1).getMoney());
                    tvState2.setText(list.get(position).getState());
                    tvContent2.setText(list.get(position).getContent());
                    tvMoney2.setText(list.get(position).getMoney());

                    tvDw1.setText("元");
                    tvDw2.setText("元");
                }

                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator.ofFloat(banner1, "translationY", startY1, endY1).setDuration(300).start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator.ofFloat(banner2, "translationY", startY2, endY2).setDuration(300).start();
                // The runnable reschedules itself, so the ticker keeps running until stopScroll
                // removes the callback.
                handler.postDelayed(this, 3000);
            }
        };
    }

    private void initView() {
        banner1 = view.findViewById(R.id.ll_banner);
        banner2 = view.findViewById(R.id.ll_banner1);
        tvState1 = view.findViewById(R.id.tv_state);
        tvContent1 = view.findViewById(R.id.tv_content);
        tvMoney1 = view.findViewById(R.id.tv_money);
        tvState2 = view.findViewById(R.id.tv_state1);
        tvContent2 = view.findViewById(R.id.tv_content1);
        tvMoney2 = view.findViewById(R.id.tv_money1);
        tvDw1 = view.findViewById(R.id.tv_dw);
        tvDw2 = view.findViewById(R.id.tv_dw1);
    }

    public List<TJTopScrollEntity> getList() {
        return list;
    }

    public void setList(List<TJTopScrollEntity> list) {
        this.list = list;
        //末尾补上第一条，使循环滚动首尾衔接
        if (list.size() > 1) {
            // The list passed in is modified in place, and each call appends another copy of its
            // first entry.
            list.add(list.get(0));
        }
    }

    public void startScroll() {
        // Requires setList to have been called first; an empty list leaves the views unchanged.
        if (list.isEmpty()) {
            return;
        }
        //先显示第一条数据
        tvState1.setText(list.get(0).getState());
        tvContent1.setText(list.get(0).getContent());
        tvMoney1.setText(list.get(0).getMoney());
        tvDw1.setText("元");

        //只有一条数据时不滚动
        if (list.size() > 1) {
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        } else {
            hasPostRunnable = false;
        }
    }

    public void stopScroll() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }

}
