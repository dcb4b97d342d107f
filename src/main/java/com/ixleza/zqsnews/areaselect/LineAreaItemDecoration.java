/*
 * Reserves space around each RecyclerView item and paints that space with a #f3f4f5 fill. It uses
 * a full-width band below each item and half-width bands on its left and right. getItemOffsets
 * makes the gaps, and onDraw fills them around every attached child.
 */
package com.ixleza.zqsnews.areaselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LineAreaItemDecoration extends RecyclerView.ItemDecoration {

    private Paint linePaint;
    private float spaceBottom;

    public LineAreaItemDecoration(Context mContext, float space) {
        this.spaceBottom = space;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#f3f4f5"));
        linePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        // Only children currently attached to the parent are painted, so off-screen rows get no
        // bands until laid out.
        for (int i = 0; i< childCount; i++){
            View view = parent.getChildAt(i);
            // For space 20, this draws a 20px band under the item, and the next two lines draw
            // 10px bands outside its right and left edges.
            c.drawRect(view.getLeft(),view.getBottom(),view.getRight(),view.getBottom()+spaceBottom,linePaint);
            c.drawRect(view.getRight(),view.getTop(),view.getRight()+ spaceBottom/2,view.getBottom(),linePaint);
            c.drawRect(view.getLeft(),view.getTop(),view.getLeft()+ spaceBottom/2,view.getBottom(),linePaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast applies before the division, so space 15.7 gives offsets of 15 bottom and 7 per
        // side. onDraw paints side bands 7.85 wide, using the float value.
        outRect.bottom = (int) spaceBottom;
        outRect.right = (int) spaceBottom/2;
        outRect.left = (int) spaceBottom/2;
    }
}
