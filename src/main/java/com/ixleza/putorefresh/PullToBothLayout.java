/*
 * A frame that wraps one list child and moves it with the finger, so that a pull down at its top
 * edge or a pull up at its bottom edge triggers the listener. Touches come in through
 * onInterceptTouchEvent and onTouchEvent, and startDrag picks the direction. The shared offset
 * field drives every move, because moveTo shifts the current page, the header and the footer by
 * that offset together. An action holds the gesture blocked until the caller ends it with
 * finishRefresh or finishLoadMore. showView swaps in a loading, empty or error page that is
 * inflated lazily, and carries the current offset over to it.
 */
package com.ixleza.putorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixleza.zqsnews.R;

/**
 * 下拉刷新 / 上拉加载布局：包住唯一的子控件（列表），并自带 加载中 / 空数据 / 出错 三种状态页。
 * Pull down at the top calls refresh(), pull up at the bottom (or scrolling a RecyclerView to its
 * end) calls loadMore() while loading more is allowed. showView picks the state shown:
 * 0 content, 1 loading, 2 empty, 3 error.
 */
public class PullToBothLayout extends FrameLayout {

    public static final int CONTENT = 0;
    public static final int LOADING = 1;
    public static final int EMPTY = 2;
    public static final int ERROR = 3;

    private View contentView;
    private View loadingView, emptyView, errorView;
    private TextView headerView, footerView;
    private BaseBothListener listener;

    /**
     * The state whose page is currently moved by a drag and shown; it starts on the content.
     */
    private int state = CONTENT;
    /**
     * Checked by both startDrag and startLoadMore, so turning it off stops the pull up and the
     * end-of-list scroll alike.
     */
    private boolean canLoadMore = true;
    /**
     * While this or loadingMore is true, both touch methods step aside and no second action can
     * start.
     */
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * Height of the header and footer; pulling farther than this starts the action.
     */
    private int tipHeight;
    private int touchSlop;
    private float downY;
    /**
     * 1 while pulling down, -1 while pulling up, 0 otherwise.
     */
    private int dragMode;
    /**
     * Current shift in pixels: positive shows the header, negative shows the footer, and 0 is at
     * rest.
     */
    private float offset;
    /**
     * Kept so that a new animation can cancel the running one instead of fighting it for the
     * offset.
     */
    private ValueAnimator animator;

    public PullToBothLayout(Context context) {
        this(context, null);
    }

    public PullToBothLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToBothLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50dp in pixels; at a density of 3 this gives 150px, so the finger has to travel 300px,
        // because the drag moves at half speed.
        tipHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The one child from the layout file is the content; header and footer are added after it.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        headerView = createTip("下拉刷新", Gravity.TOP);
        footerView = createTip("上拉加载更多", Gravity.BOTTOM);
        // Places the header one tipHeight above the top edge and the footer one tipHeight below
        // the bottom edge, out of sight.
        moveTo(0);
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Scrolling down onto the last row loads the next page.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private TextView createTip(String text, int gravity) {
        TextView tip = new TextView(getContext());
        tip.setText(text);
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tip.setTextColor(Color.parseColor("#999999"));
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, tipHeight, gravity));
        return tip;
    }

    public void setRefreshListener(BaseBothListener listener) {
        this.listener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * 结束刷新，收起头部
     */
    public void finishRefresh() {
        // Without this guard, a stray call would still run an animation back to 0 and could snap
        // away a pull-up drag in progress.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerView.setText("下拉刷新");
        animateTo(0);
    }

    /**
     * 结束加载更多，收起底部
     */
    public void finishLoadMore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        footerView.setText("上拉加载更多");
        animateTo(0);
    }

    /**
     * Shows one state: 0 content, 1 loading, 2 empty, 3 error.
     */
    public void showView(int state) {
        // The old page has to be read before state changes, because moveTo only ever touches the
        // page of the current state.
        View old = getTarget();
        this.state = state;
        for (int s = CONTENT; s <= ERROR; s++) {
            // getView inflates only the page that is being shown, and peekView leaves the other
            // pages uninflated if nothing has used them yet.
            View v = s == state ? getView(s) : peekView(s);
            if (v != null) {
                v.setVisibility(s == state ? VISIBLE : GONE);
            }
        }
        if (old != null && old != getTarget()) {
            // The page that is no longer shown would otherwise keep its stale translation when it
            // comes back.
            old.setTranslationY(0);
        }
        // Applies the current offset to the new page, so a page that is switched mid-refresh stays
        // aligned under the header.
        moveTo(offset);
    }

    /**
     * The view of a state (0 is the content); the state pages are inflated on first use.
     */
    public View getView(int state) {
        View v = peekView(state);
        if (v == null && state != CONTENT) {
            int layout = state == LOADING ? R.layout.putorefresh_loading
                    : state == EMPTY ? R.layout.putorefresh_empty : R.layout.putorefresh_error;
            v = LayoutInflater.from(getContext()).inflate(layout, this, false);
            v.setVisibility(GONE);
            // Below the header and footer, above the content.
            addView(v, headerView == null ? getChildCount() : indexOfChild(headerView));
            if (state == LOADING) {
                loadingView = v;
            } else if (state == EMPTY) {
                emptyView = v;
            } else {
                errorView = v;
            }
        }
        return v;
    }

    private View peekView(int state) {
        switch (state) {
            case CONTENT:
                return contentView;
            case LOADING:
                return loadingView;
            case EMPTY:
                return emptyView;
            default:
                return errorView;
        }
    }

    private View getTarget() {
        return peekView(state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no listener, or while an action runs, children get every touch.
        if (!isEnabled() || listener == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true here steals the gesture from the child once startDrag accepts it,
                // and the rest arrives in onTouchEvent.
                return startDrag(ev.getY() - downY);
            default:
                break;
        }
        return false;
    }

    /**
     * Decides from a vertical move whether this layout takes over the gesture.
     */
    private boolean startDrag(float dy) {
        View target = getTarget();
        // A pull down needs the shown page to be unable to scroll up; a pull up also needs loading
        // more to be allowed, the content page to be shown, and the page to be unable to scroll
        // further down.
        if (dy > touchSlop && (target == null || !target.canScrollVertically(-1))) {
            dragMode = 1;
        } else if (dy < -touchSlop && canLoadMore && state == CONTENT
                && (target == null || !target.canScrollVertically(1))) {
            dragMode = -1;
        }
        if (dragMode != 0) {
            // Moves the start point by the slop so the drag begins at offset 0; for example down
            // at 100, slop 8 and finger at 110 gives downY 108, so the next dy is 2 and the offset
            // is 1.
            downY += dragMode * touchSlop;
        }
        return dragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || listener == null || refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                // Claiming the down is what lets this layout get the moves when no child took the
                // touch, for example over an empty page.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragMode == 0 && !startDrag(dy)) {
                    return true;
                }
                // Recomputed because startDrag may just have moved downY.
                dy = ev.getY() - downY;
                // Half of the finger's travel, and never past the edge it started from.
                if (dragMode == 1) {
                    moveTo(Math.max(0, dy / 2));
                    headerView.setText(offset >= tipHeight ? "释放立即刷新" : "下拉刷新");
                } else {
                    moveTo(Math.min(0, dy / 2));
                    footerView.setText(-offset >= tipHeight ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past tipHeight starts the action; any shorter drag, or a cancel,
                // animates back to rest.
                if (dragMode == 1 && offset >= tipHeight) {
                    startRefresh();
                } else if (dragMode == -1 && -offset >= tipHeight) {
                    startLoadMore();
                } else {
                    animateTo(0);
                }
                dragMode = 0;
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        headerView.setText("正在刷新...");
        // Settles with the header fully in view while the refresh runs; listener is non-null here
        // because onTouchEvent returned early without one.
        animateTo(tipHeight);
        listener.refresh();
    }

    private void startLoadMore() {
        // This is also reached from the RecyclerView scroll listener, which bypasses the touch
        // guards, so it repeats them all here.
        if (listener == null || !canLoadMore || refreshing || loadingMore || state != CONTENT) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        animateTo(-tipHeight);
        listener.loadMore();
    }

    /**
     * Shifts the shown page by offset pixels, the header above it and the footer below it.
     */
    private void moveTo(float offset) {
        this.offset = offset;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
        if (headerView != null) {
            // At offset tipHeight the header sits at the top edge, and at offset -tipHeight the
            // footer sits at the bottom edge; both tips are created together, so checking the
            // header covers the footer as well.
            headerView.setTranslationY(offset - tipHeight);
            footerView.setTranslationY(tipHeight + offset);
        }
    }

    private void animateTo(float to) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from wherever the offset is now, so an interrupted animation or drag continues
        // smoothly over 200ms.
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Jumps to the end position so a view that comes back is not left half pulled.
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
