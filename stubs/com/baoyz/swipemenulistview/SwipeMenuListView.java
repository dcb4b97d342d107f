/*
 * Wraps each row of the caller's adapter in a frame with the menu buttons behind the content and
 * slides the content with a 200 ms view animation. Only one row stays open at a time: a touch on
 * another row closes it, and a touch on the open row's content only closes it.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Replacement for SwipeMenuListView (not served here): only the members this app calls.
 * A ListView whose rows carry the menu made by the {@link SwipeMenuCreator}; a horizontal swipe
 * (or a long press) on a row reveals it, a tap on a menu button reports (position, menu, index)
 * and closes the menu unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator menuCreator;
    /** 1：内容左移，菜单在右；-1：内容右移，菜单在左。 */
    private int direction = 1;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private OnMenuStateChangeListener menuStateChangeListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private Row touchRow;
    private Row openRow;
    private boolean swiping;
    private boolean closeOnUp;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Unlike the library, where a long press is an ordinary item long click, this stub opens
        // the row's menu on a long press and consumes the event. Rows whose menu has zero width
        // fall through to the normal long-click handling.
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (view instanceof Row && ((Row) view).menuWidth > 0) {
                    open((Row) view);
                    return true;
                }
                return false;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        menuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                if (closeOnUp) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipeIfHorizontal(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (closeOnUp) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && startSwipeIfHorizontal(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touchRow.setOffset(startTranslation + ev.getX() - downX);
                    return true;
                }
                if (closeOnUp) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Only the distance dragged decides here: past half the menu width the row
                    // opens, otherwise it closes. The library also opens on a fast fling in the
                    // swipe direction.
                    if (Math.abs(touchRow.content.getTranslationX()) > touchRow.menuWidth / 2f) {
                        open(touchRow);
                    } else {
                        close(touchRow);
                    }
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchRow.position);
                    }
                    return true;
                }
                if (closeOnUp) {
                    closeOnUp = false;
                    close(touchRow);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        closeOnUp = false;
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof Row ? (Row) child : null;
        if (openRow != null && openRow != touchRow) {
            close(openRow);
        }
        startTranslation = touchRow == null ? 0 : touchRow.content.getTranslationX();
        // 菜单已打开时，按在内容上只用来关闭菜单（或拖动），不算点击
        if (touchRow != null && touchRow == openRow && touchRow.isOnContent(downX)) {
            closeOnUp = true;
        }
    }

    private boolean startSwipeIfHorizontal(MotionEvent ev) {
        if (swiping || touchRow == null || touchRow.menuWidth == 0) {
            return swiping;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            closeOnUp = false;
            downX = ev.getX();
            touchRow.menu.setVisibility(VISIBLE);
            if (swipeListener != null) {
                swipeListener.onSwipeStart(touchRow.position);
            }
        }
        return swiping;
    }

    private void open(Row row) {
        if (openRow != null && openRow != row) {
            close(openRow);
        }
        row.menu.setVisibility(VISIBLE);
        row.content.animate().translationX(direction == 1 ? -row.menuWidth : row.menuWidth)
                .setDuration(200).withEndAction(null).start();
        openRow = row;
        if (menuStateChangeListener != null) {
            menuStateChangeListener.onMenuOpen(row.position);
        }
    }

    private void close(final Row row) {
        if (row == null) {
            return;
        }
        boolean wasOpen = row == openRow;
        row.content.animate().translationX(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                row.menu.setVisibility(INVISIBLE);
            }
        }).start();
        if (wasOpen) {
            openRow = null;
            if (menuStateChangeListener != null) {
                menuStateChangeListener.onMenuClose(row.position);
            }
        }
    }

    /** 一行：底层菜单 + 上层内容。 */
    private class Row extends FrameLayout {
        final View content;
        final LinearLayout menu;
        final SwipeMenu swipeMenu = new SwipeMenu();
        int menuWidth;
        int position;

        Row(Context context, View content) {
            super(context);
            this.content = content;
            menu = new LinearLayout(context);
            menu.setOrientation(LinearLayout.HORIZONTAL);
            if (menuCreator != null) {
                menuCreator.create(swipeMenu);
            }
            for (int i = 0; i < swipeMenu.items.size(); i++) {
                SwipeMenuItem item = swipeMenu.items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                if (item.titleSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                if (item.backgroundRes != 0) {
                    button.setBackgroundResource(item.backgroundRes);
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = menuItemClickListener != null
                                && menuItemClickListener.onMenuItemClick(position, swipeMenu, index);
                        if (!keepOpen) {
                            close(Row.this);
                        }
                    }
                });
                menu.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            menu.setVisibility(INVISIBLE);
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    direction == 1 ? Gravity.RIGHT : Gravity.LEFT));
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        void bind(int position) {
            this.position = position;
            if (openRow == this) {
                openRow = null;
            }
            content.animate().cancel();
            content.setTranslationX(0);
            menu.setVisibility(INVISIBLE);
        }

        void setOffset(float x) {
            float min = direction == 1 ? -menuWidth : 0;
            float max = direction == 1 ? 0 : menuWidth;
            content.setTranslationX(Math.max(min, Math.min(max, x)));
        }

        boolean isOnContent(float x) {
            float left = content.getLeft() + content.getTranslationX();
            return x >= left && x < left + content.getWidth();
        }
    }

    /** 把调用方 adapter 的每一行包进 Row。 */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = inner.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                row = new Row(parent.getContext(), content);
            }
            row.bind(position);
            return row;
        }
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }
}
