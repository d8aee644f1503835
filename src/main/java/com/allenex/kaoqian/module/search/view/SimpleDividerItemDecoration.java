/*
 * Adds a horizontal divider below RecyclerView items. getItemOffsets reserves dividerHeight pixels
 * under every item, and onDrawOver paints the drawable into that gap for the visible children. It
 * is inset horizontally by the list's padding plus an optional extra padding. The last visible
 * child, and also the one before it when a footer is flagged, gets no divider drawn.
 */
package com.allenex.kaoqian.module.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.search.R;

/**
 * 简单分割线Decoration
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {


    private Drawable mDivider;
    //    分割线高度
    private int mDividerHeight;
    /**
     * Extra inset applied on both the left and right of each divider.
     */
    private int mPaddingHorizontal;
    /**
     * When true, one more trailing child is skipped, so no divider is drawn above a footer.
     */
    private boolean mHasfoot;

    /**
     * This constructor leaves the horizontal padding at 0 and the footer flag false, and always
     * uses the default divider drawable.
     */
    public SimpleDividerItemDecoration(Context context, int dividerHeight) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        mDividerHeight = dividerHeight;
    }

    public SimpleDividerItemDecoration(Context context, Drawable drawable, int dividerHeight, int paddingHorizontal) {
        if (drawable == null) {
            mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        } else {
            mDivider = drawable;
        }
        mDividerHeight = dividerHeight;
        mPaddingHorizontal = paddingHorizontal;
    }

    public SimpleDividerItemDecoration(Context context, Drawable drawable, int dividerHeight, int paddingHorizontal, boolean hasfoot) {
        if (drawable == null) {
            mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        } else {
            mDivider = drawable;
        }
        mDividerHeight = dividerHeight;
        mPaddingHorizontal = paddingHorizontal;
        mHasfoot = hasfoot;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Space is reserved under every item, including the last, even though no divider is drawn
        // there.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPaddingHorizontal;
        int right = parent.getWidth() - parent.getPaddingRight() - mPaddingHorizontal;

        int childSize = parent.getChildCount();
        // Uses the visible child count, not the adapter count. For example, with 5 children and a
        // footer, i runs from 0 to 2, so children 3 and 4 get no divider.
        for (int i = 0; i < childSize - 1 - (mHasfoot ? 1 : 0); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin so the divider sits in the offset reserved by
            // getItemOffsets.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
