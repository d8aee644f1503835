/*
 * Lets a multi-line edit field scroll its own text while it sits inside a scrolling parent. After
 * each measure it records whether the text has more lines than the max line count and how far the
 * text can scroll. While that holds, touches ask the parent not to intercept. Once the text
 * reaches its top or bottom, the parent may take over until the next press.
 */
package com.allenex.kaoqian.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithScrollView extends AppCompatEditText {
    private boolean mCanVerticalScroll;
    private int mOffsetHeight;
    private boolean mBoundaryFlag = false;


    public EditTextWithScrollView(Context context) { super(context);}

    public EditTextWithScrollView(Context context, AttributeSet attrs) {super(context, attrs);}

    public EditTextWithScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) { super(context, attrs, defStyleAttr);}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (canVerticalScroll()) {
            // Largest scroll offset the text can reach: layout height plus top and bottom padding
            // minus view height, e.g. 500 + 20 + 20 - 200 = 340. It is left unchanged when the
            // text fits.
            mOffsetHeight =
                    getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getHeight();
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new press clears the edge flag so this field claims the gesture again, even if the
            // last gesture ended at an edge.
            mBoundaryFlag = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (mCanVerticalScroll) {
            if (!mBoundaryFlag) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(final int horiz, final int vert, final int oldHoriz, final int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // 滚动到顶部（即：vert=0） 或者滚动到底部（vert=mOffsetHeight）
        if (vert == mOffsetHeight || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            mBoundaryFlag = true;
        }
    }

    private boolean canVerticalScroll() {
        mCanVerticalScroll = getLineCount() > getMaxLines();
        return mCanVerticalScroll;
    }
}
