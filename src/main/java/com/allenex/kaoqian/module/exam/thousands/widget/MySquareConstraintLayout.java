/*
 * Measures as a square whose side is the larger measured side. After the normal constraint layout
 * pass, it shifts each child horizontally so the child's center lines up with the layout's
 * horizontal center. Vertical positions stay as the constraint pass set them.
 */
package com.allenex.kaoqian.module.exam.thousands.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MySquareConstraintLayout extends ConstraintLayout {

    public MySquareConstraintLayout(Context context) {
        super(context);
    }

    public MySquareConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySquareConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // A 300x200 measure becomes 300x300; children were already measured by super against the
        // original specs, not against the enlarged square.
        int max = Math.max(w, h);
        setMeasuredDimension(max, max);
    }
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            // Example: a child 100 wide at left 20 in a 300-wide layout has center 70, so its
            // offset is 70 - 150 = -80 and its new left is 100, spanning 100..200; integer halving
            // can leave it a pixel off for odd widths.
            int offsetFromCenter = (v.getWidth() / 2 + v.getLeft()) - getWidth() / 2;
            //再次布局
            if (offsetFromCenter != 0) {
                int left = v.getLeft() - offsetFromCenter;
                v.layout(left, v.getTop(), left + v.getWidth(), v.getBottom());
            }
        }
    }
}
