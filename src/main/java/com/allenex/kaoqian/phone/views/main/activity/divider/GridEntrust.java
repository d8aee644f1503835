/*
 * Item decoration for a RecyclerView driven by GridLayoutManager. getItemOffsets reserves
 * leftRight and topBottom pixels of spacing around each item, and onDraw paints the inherited
 * mDivider drawable into those gaps. Both methods use span index and span size to find items on
 * the first line and items that end a line. Horizontal orientation swaps the roles of horizontal
 * and vertical lines. Any other layout manager makes the casts throw ClassCastException.
 */
package com.allenex.kaoqian.phone.views.main.activity.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GridEntrust extends SpacesItemDecorationEntrust {
    public GridEntrust(int leftRight, int topBottom, int color) {
        super(leftRight, topBottom, color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int i;
        int childCount;
        GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
        float dividerTop;
        float dividerLeft = 0;
        final int spanCount;
        View view;
        // Nothing is drawn without a divider drawable or while no children are laid out.
        if (mDivider == null || layoutManager.getChildCount() == 0) {
            return;
        }
        boolean drawVertical = layoutManager.getOrientation() == OrientationHelper.VERTICAL;
        spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        childCount = parent.getChildCount();
        if (drawVertical) {
            for (i = 0; i < childCount; i++) {
                view = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = parent.getChildAdapterPosition(view);
                int cur = lookup.getSpanSize(position);
                int spanIndex = lookup.getSpanIndex(position, ((GridLayoutManager) layoutManager).getSpanCount());

                // 分割线在间距中居中的偏移
                dividerLeft = (layoutManager.getLeftDecorationWidth(view) + 1 - leftRight) / 2;
                // These offsets are computed in integer arithmetic. When this is the only
                // decoration, the left width equals leftRight and the bottom height equals
                // topBottom, so each offset is (g + 1 − g) / 2 = 0.
                dividerTop = (layoutManager.getBottomDecorationHeight(view) + 1 - topBottom) / 2;

                // An item counts as first-line when position + span size ≤ spanCount. With
                // spanCount 3 and span size 1, positions 0–2 qualify and position 3 does not.
                boolean firstline = position + cur <= ((GridLayoutManager) layoutManager).getSpanCount();

                //横线
                boolean firstRow = !firstline && (spanIndex == 0);
                // In each later line, the item at span index 0 draws one horizontal band,
                // topBottom tall, just above its top edge. The band runs across the parent from
                // the left decoration width to the width minus that same amount.
                if (firstRow) {
                    int left = layoutManager.getLeftDecorationWidth(view);
                    int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(view);
                    int top = (int) (view.getTop() - dividerTop) - topBottom;
                    int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                //竖线
                boolean lastRow = spanIndex + cur == spanCount;
                // lastRow is true when the item reaches the final span of its line (spanIndex +
                // size == spanCount). Every other item draws a leftRight-wide vertical band just
                // right of it. With spanCount 3, span indexes 0 and 1 draw and index 2 does not.
                if (!lastRow) {
                    int left = (int) (view.getRight() + dividerLeft);
                    int right = left + leftRight;
                    int top = view.getTop();
                    // For items beyond the first spanCount positions, the band's top is raised by
                    // dividerTop; its bottom always extends dividerTop below the item.
                    if (position + cur - 1 >= spanCount) {
                        top = (int) (top - dividerTop);
                    }
                    int bottom = (int) (view.getBottom() + dividerTop);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        } else {
            for (i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = parent.getChildAdapterPosition(child);
                int cur = lookup.getSpanSize(position);
                int spanIndex = lookup.getSpanIndex(position, ((GridLayoutManager) layoutManager).getSpanCount());

                // 分割线在间距中居中的偏移
                dividerLeft = (layoutManager.getRightDecorationWidth(child) + 1 - leftRight) / 2;
                // In this orientation the right and top decorations are set for every item by
                // getItemOffsets, so with this decoration alone both offsets are again 0.
                dividerTop = (layoutManager.getTopDecorationHeight(child) + 1 - topBottom) / 2;
                boolean firstline = position + cur <= ((GridLayoutManager) layoutManager).getSpanCount();

                //竖线
                boolean firstRow = !firstline && (spanIndex == 0);
                // Here lines are columns: the span-0 item of each column after the first draws a
                // leftRight-wide vertical band just left of it, between the top decoration height
                // and the parent height minus it.
                if (firstRow) {
                    int left = (int) (child.getLeft() - dividerLeft) - leftRight;
                    int right = left + leftRight;
                    int top = layoutManager.getTopDecorationHeight(child);
                    int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                //横线
                boolean lastRow = spanIndex + cur == spanCount;
                // Items that do not end their column draw a topBottom-tall band under them,
                // widened left by dividerLeft when past the first spanCount positions.
                if (!lastRow) {
                    int left = child.getLeft();
                    if (position + cur - 1 >= spanCount) {
                        left = (int) (left - dividerLeft);
                    }
                    int right = (int) (child.getRight() + dividerLeft);
                    int top = (int) (child.getBottom() + dividerTop);
                    int bottom = top + topBottom;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts throw if the parent has no GridLayoutManager or the child's params are of
        // another type.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        final int childPosition = parent.getChildAdapterPosition(view);
        final int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            // This is the same first-line test as in onDraw. With spanCount 2 and size 1, position
            // 1 gives 1 < 2 and gets top spacing; position 2 gives 2 and does not.
            if (lp.getSpanSize() + (childPosition) - 1 < spanCount) {//如果是第一行
                outRect.top = topBottom;
            }
            // With spanCount 3, an item at span index 2 with size 1 gives 3 == 3, so it also gets
            // right spacing at the outer edge.
            if (lp.getSpanIndex() + lp.getSpanSize() == spanCount) {//如果是一行的最后一个
                outRect.right = leftRight;
            }
            // Every item gets bottom and left spacing, while top goes only to the first line and
            // right only to line ends. So each gap between items, and each outer edge, is exactly
            // one leftRight or topBottom wide.
            outRect.bottom = topBottom;
            outRect.left = leftRight;
        } else {
            // Horizontal orientation mirrors this: the first column gets left spacing, the item
            // ending each column gets bottom spacing, and every item gets right and top spacing.
            if (lp.getSpanSize() + (childPosition) - 1 < spanCount) {//如果是第一行
                outRect.left = leftRight;
            }
            if (lp.getSpanIndex() + lp.getSpanSize() == spanCount) {//如果是一行的最后一个
                outRect.bottom = topBottom;
            }
            outRect.right = leftRight;
            outRect.top = topBottom;
        }
    }
}
