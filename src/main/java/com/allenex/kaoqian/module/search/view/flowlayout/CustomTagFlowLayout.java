/*
 * Lays out tag views left to right, wrapping onto new rows, with a cap on the number of rows.
 * Before measuring, any wrapper whose inner tag view is GONE is hidden too, so the row pass skips
 * it. When a child would need a row beyond mMaxlines, that child and every later one are removed
 * from the layout, not just hidden, and the first removed index is stored in mMaxCount. The
 * measured size is the spec size in EXACTLY mode, otherwise the widest row and the summed row
 * heights plus padding.
 */
package com.allenex.kaoqian.module.search.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

public class CustomTagFlowLayout extends TagFlowLayout {

    /**
     * Row limit read on each measure pass, so a value set through setmMaxlines applies from the
     * next layout request.
     */
    private int mMaxlines = 100;
    /**
     * Stays 0 until a measure pass truncates the children, then holds the index of the first
     * removed child.
     */
    private int mMaxCount = 0;//最多显示标签数量

    public CustomTagFlowLayout(Context context) {
        super(context);
    }

    public CustomTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmMaxlines(int mMaxlines) {
        this.mMaxlines = mMaxlines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TagView tagView = (TagView) getChildAt(i);
            // This only hides wrappers and never shows them again, so an inner view made visible
            // later leaves its wrapper GONE.
            if (tagView.getVisibility() != GONE) {
                if (tagView.getTagView().getVisibility() == GONE) {
                    tagView.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(tagView, GONE);
                }
            }
        }
        int sizeWidth =MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;
        int rows = 1;//行数

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if(child.getVisibility() == View.GONE) {
                // A GONE child at the end still has to close the open row, or the last row's width
                // and height would be dropped.
                if(i == cCount - 1) {
                    width = Math.max(lineWidth,width);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child,widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //获取自身MarginLayoutParams
            int childWidth = child.getMeasuredWidth() +lp.leftMargin +lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Wraps when the child no longer fits in the width minus padding, e.g. width 300,
            // padding 10 and 10, row 200 plus child 100 gives 300 > 280.
            if(lineWidth + childWidth > sizeWidth - this.getPaddingLeft() - this.getPaddingRight()) {
                // With mMaxlines 2, once rows is 2, the next wrap removes children i to cCount -
                // 1, closes the current row and ends the loop.
                if (mMaxlines <= rows) {

                    removeViews(i, cCount - i);
                    width = Math.max(lineWidth,width);
                    height += lineHeight;
                    mMaxCount = i;
                    break;
                }
                width = Math.max(width, lineWidth);
                height += lineHeight;
                rows++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The last visible child closes the final row so that its size enters the totals.
            if(i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }


        }
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }
}
