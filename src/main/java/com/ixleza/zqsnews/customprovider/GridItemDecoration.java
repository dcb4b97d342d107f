/*
 * Reserves gaps around the RecyclerView items in getItemOffsets and paints those gaps in onDraw,
 * before the items are drawn. The Builder turns resource ids into pixel sizes and a color and
 * passes them to the private constructor. The layout manager decides the column count: a
 * GridLayoutManager gives its span count, and any other manager counts as one column.
 */
package com.ixleza.zqsnews.customprovider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格/列表分割线：列间距 horizontalSpan，行间距 verticalSpan，间隙用同一颜色填充。
 * Works with GridLayoutManager and vertical LinearLayoutManager (one column); built through
 * Builder from resource ids.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel size of the gap between two columns.
     */
    private final int horizontalSpan;
    private final int verticalSpan;
    /**
     * When false, the last row gets no bottom gap.
     */
    private final boolean showLastLine;
    private final Paint paint = new Paint();
    /**
     * Reused on each draw call, so no Rect is allocated per child.
     */
    private final Rect bounds = new Rect();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A child that is being removed has no adapter position, and its offsets are left
        // untouched.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // Each item counts as one span, so the column is the position modulo the span count.
        int column = position % spanCount;
        // Every cell gives up the same width, e.g. 3 columns and 12px: 0+8, 4+4, 8+0.
        outRect.left = column * horizontalSpan / spanCount;
        // The right inset of one column plus the left inset of the next always adds up to
        // horizontalSpan, so every inner gap is the full width; for 2 columns and 10px the insets
        // are 0+5 and 5+0.
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;

        int itemCount = state.getItemCount();
        // With 7 items in 3 columns the last row holds 7 % 3 = 1 item, position 6; with 6 items it
        // holds 3 items, positions 3 to 5.
        int lastRowCount = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
        boolean lastRow = position >= itemCount - lastRowCount;
        // Only a bottom inset is used, so the rows are separated by a gap beneath each one and not
        // above.
        outRect.bottom = lastRow && !showLastLine ? 0 : verticalSpan;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Fills the part of each cell that lies outside the item itself.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the insets set in getItemOffsets and the child's
            // margins.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            // The side strips run over the full decorated height, and the top and bottom strips
            // fill only between the child's left and right edges, so the corners are not painted
            // twice.
            c.drawRect(bounds.left, bounds.top, left, bounds.bottom, paint);
            c.drawRect(right, bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(left, bounds.top, right, top, paint);
            c.drawRect(left, bottom, right, bounds.bottom, paint);
        }
    }

    /**
     * new GridItemDecoration.Builder(context).setHorizontalSpan(..).setVerticalSpan(..)
     * .setColorResource(..).setShowLastLine(..).build()
     */
    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        /**
         * The spans and the color stay 0 unless they are set, while the last line is shown by
         * default.
         */
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(@DimenRes int dimenRes) {
            // The dimension is converted to whole pixels for the current screen.
            horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setVerticalSpan(@DimenRes int dimenRes) {
            verticalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(@ColorRes int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }
    }
}
