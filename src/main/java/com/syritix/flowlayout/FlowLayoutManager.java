/*
 * Lays out RecyclerView items in rows, left to right, wrapping when the next item would pass the
 * right padding, and stops adding items once maxLine rows are filled. onLayoutChildren places
 * items from position 0 in one pass and records the content height in totalHeight;
 * scrollVerticallyBy then shifts the attached children by hand, keeping verticalOffset between 0
 * and totalHeight minus the view height.
 */
package com.syritix.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：从左到右排列，一行放不下时换行；可限制最多显示的行数。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int maxLine = Integer.MAX_VALUE;
    /**
     * Current scroll distance in pixels; layout subtracts it so a relayout keeps the scroll
     * position.
     */
    private int verticalOffset;
    private int totalHeight;

    public FlowLayoutManager() {
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 1;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // x > left prevents a wrap at the start of a row, so an item wider than the row sits
            // alone on its own line. Example: width 300, no padding, widths 120, 120, 120: the
            // third starts at 240, 240 + 120 > 300, so it moves to row 2 at x 0.
            if (x + w > right && x > left) {
                line++;
                // The item that would open row maxLine + 1 is removed and later items are never
                // laid out.
                if (line > maxLine) {
                    removeAndRecycleView(child, recycler);
                    break;
                }
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + w, y + h - verticalOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        totalHeight = y + lineHeight + getPaddingBottom();
        // If the content got shorter, e.g. offset 100 but maxOffset 40, children move down by 60
        // and the offset drops to 40.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        if (verticalOffset > maxOffset) {
            offsetChildrenVertical(verticalOffset - maxOffset);
            verticalOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return totalHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        // Example: offset 30, maxOffset 50, dy 40 gives target 50 and consumed 20; returning less
        // than dy tells RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(maxOffset, verticalOffset + dy));
        int consumed = target - verticalOffset;
        if (consumed != 0) {
            offsetChildrenVertical(-consumed);
            verticalOffset = target;
        }
        return consumed;
    }
}
