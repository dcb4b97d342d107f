/*
 * Draws an on/off switch as a pill-shaped track with a white knob, and toggles it on each click.
 * Every state change, clicks included, goes through setChecked, which stores the value, redraws
 * and notifies the single listener.
 */
package com.ixleza.zqsnews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 开关按钮：点击切换，setChecked 也会通知监听器（收货地址页靠它同步默认状态）。
 */
public class SwitchButton extends View {

    private static final int CHECKED_COLOR = Color.parseColor("#FF6600");
    private static final int UNCHECKED_COLOR = Color.parseColor("#DDDDDD");

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks reuse setChecked, so the listener hears user toggles the same way as
                // calls from code.
                setChecked(!checked);
            }
        });
    }


    /**
     * Sets the state and always tells the listener, even when the state is unchanged.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives 50dp x 30dp.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        // resolveSize keeps an exact size given by the layout and caps the default at an at-most
        // limit.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding shrinks the drawing area; the track fills what is left.
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the inner height rounds the track ends into semicircles and sets the knob size.
        float radius = h / 2;
        paint.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // Example: an inner size of 100 x 60 px with zero padding gives radius 30, so the knob
        // centre sits at x 70 when checked and at x 30 when not.
        float cx = checked ? left + w - radius : left + radius;
        // The knob's radius is 3 px smaller than the track ends, which leaves a coloured ring
        // around it.
        canvas.drawCircle(cx, top + radius, radius - 3, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
