/*
 * Work is split across two passes. onMeasure computes every child's rectangle and stores them in
 * childLTRB, and onLayout only applies those cached rectangles. onLayout therefore relies on a
 * measure pass having run for the current children. Vertical positions are computed in two steps:
 * first relative to each child's own top margin, then shifted by a centring offset plus the height
 * stacked above.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import java.util.LinkedList;

/**
 * Stacks its children vertically and centers the stack; a NestedScrollView child is
 * measured last so it gets the height left over by the other children.
 */
public class HomeAgreeArticleLinearLayout extends ViewGroup {

    /**
     * Holds one rectangle per child in child-index order; written by onMeasure and read by
     * onLayout.
     */
    LinkedList<Rect> childLTRB = new LinkedList<>();

    public HomeAgreeArticleLinearLayout(Context context) {
        super(context);
    }

    public HomeAgreeArticleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAgreeArticleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        childLTRB.clear();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Holds the index of the NestedScrollView; -1 means there is none.
        int nestedScrollViewPos = -1;
        int childCount = getChildCount();
        int top = 0;
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof NestedScrollView) {
                nestedScrollViewPos = i;
            } else {
                // Passing top as the height already used shrinks each child's available height by
                // the space taken above it.
                measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, top);
                MarginLayoutParams lp = (MarginLayoutParams) getChildAt(i).getLayoutParams();
                Rect rect = new Rect();
                // Only margins are applied here; the vertical offset is added in the second loop.
                rect.left = lp.leftMargin;
                rect.top = lp.topMargin;
                rect.right = lp.leftMargin + getChildAt(i).getMeasuredWidth();
                rect.bottom = lp.topMargin + getChildAt(i).getMeasuredHeight();
                childLTRB.add(rect);
                // top collects each child's height plus both of its vertical margins.
                top += rect.height() + lp.topMargin + lp.bottomMargin;
            }
        }
        if (nestedScrollViewPos >= 0) {
            // Measured after everything else, with the other children's total height counted as
            // used.
            measureChildWithMargins(getChildAt(nestedScrollViewPos), widthMeasureSpec, 0, heightMeasureSpec, top);
            MarginLayoutParams lp = (MarginLayoutParams) getChildAt(nestedScrollViewPos).getLayoutParams();
            Rect rect = new Rect();
            rect.left = lp.leftMargin;
            rect.top = lp.topMargin;
            rect.right = lp.leftMargin + getChildAt(nestedScrollViewPos).getMeasuredWidth();
            rect.bottom = lp.topMargin + getChildAt(nestedScrollViewPos).getMeasuredHeight();
            // Inserting at the child's own index keeps the list aligned with getChildAt order.
            childLTRB.add(nestedScrollViewPos, rect);
            top += rect.height() + lp.topMargin + lp.bottomMargin;
        }
        // For example, a height of 1000 with 600 stacked gives an offset of 200. If the stack is
        // taller than the view, the offset turns negative and the stack moves up.
        int center = (height - top) / 2;
        int stackedHeight = 0;
        for (int i = 0; i < childCount; i++) {
            Rect rect = childLTRB.get(i);
            MarginLayoutParams lp = (MarginLayoutParams) getChildAt(i).getLayoutParams();
            // For example, a first child with top margin 10, height 100 and bottom margin 5, at
            // offset 200, spans 210 to 310. stackedHeight then becomes 115, so the next child
            // starts at its own top margin plus 315.
            rect.top = rect.top + (center + stackedHeight);
            childLTRB.get(i).bottom += center + stackedHeight;
            stackedHeight += childLTRB.get(i).height() + lp.topMargin + lp.bottomMargin;
        }
        // Takes the full size given in both specs, whatever their mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The l and t arguments are ignored; positions come only from the rectangles cached
            // during measure.
            getChildAt(i).layout(childLTRB.get(i).left, childLTRB.get(i).top, childLTRB.get(i).right, childLTRB.get(i).bottom);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams is required, because onMeasure casts every child's params to that
        // type.
        return new MarginLayoutParams(getContext(), attrs);
    }


    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
