package com.allenex.lib.view.evaluation;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and starts a new row when the next item does not fit the width.
 * Rows are as high as their tallest item; the content scrolls vertically when it is taller than
 * the RecyclerView. Item decorations (spacing) are included in each item's size.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int verticalScrollOffset;
    private int totalHeight;

    public FlowLayoutManager() {
    }

    /**
     * Measured by laying out the items, so a wrap_content RecyclerView takes the rows' height.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            verticalScrollOffset = 0;
            totalHeight = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            if (x + width > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(view, x, y - verticalScrollOffset, x + width, y + height - verticalScrollOffset);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
        totalHeight = y + rowHeight + getPaddingBottom();
        int clampedOffset = Math.max(0, Math.min(verticalScrollOffset, totalHeight - getHeight()));
        offsetChildrenVertical(verticalScrollOffset - clampedOffset);
        verticalScrollOffset = clampedOffset;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int target = Math.max(0, Math.min(verticalScrollOffset + dy, maxOffset));
        int consumed = target - verticalScrollOffset;
        verticalScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
