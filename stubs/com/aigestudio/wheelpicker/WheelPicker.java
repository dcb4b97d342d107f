/*
 * Draws the items as flat text rows in a view measured five items high, with no curvature, fling
 * or settle animation: a drag moves by whole items and release jumps straight to the nearest one.
 * Unlike the library, this stub ignores any XML attributes passed in.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the aigestudio WheelPicker (not served here): only the members this app calls.
 * A vertical list of text items with the selected one in the middle; dragging moves the selection
 * by whole items, a tap selects the touched item, and the listener hears scroll, state and the
 * position the wheel settles on.
 */
public class WheelPicker extends View {

    /**
     * Only these two states are ever reported here; the library also reports
     * SCROLL_STATE_SCROLLING (2) while it flings or settles.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int VISIBLE_ITEMS = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float touchSlop;
    private OnWheelChangeListener listener;
    private int selected;
    private float offset;
    private float downY;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = 40 * density;
        touchSlop = 8 * density;
    }

    public void setData(List data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float textShift = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * itemHeight + offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance > VISIBLE_ITEMS / 2f + 1) {
                continue;
            }
            paint.setColor(distance < 0.5f ? 0xFF333333 : 0xFF999999);
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (VISIBLE_ITEMS / 2f + 1))));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - textShift, paint);
        }
        paint.setColor(0xFFEEEEEE);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    notifyState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    // 首尾之外不再拖动
                    float min = -(data.size() - 1 - selected) * itemHeight;
                    float max = selected * itemHeight;
                    offset = Math.max(min, Math.min(max, dy));
                    if (listener != null) {
                        listener.onWheelScrolled((int) offset);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                if (dragging) {
                    target = selected - Math.round(offset / itemHeight);
                } else {
                    target = selected + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                offset = 0;
                if (dragging) {
                    notifyState(SCROLL_STATE_IDLE);
                }
                dragging = false;
                select(Math.max(0, Math.min(data.size() - 1, target)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** 每次松手都报告落定的位置（即使未变），便于重新确认当前项。 */
    private void select(int position) {
        selected = position;
        invalidate();
        if (listener != null) {
            listener.onWheelSelected(position);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onWheelScrollStateChanged(state);
        }
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
