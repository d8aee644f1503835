/*
 * A LinearLayout that follows the finger when dragged, kept inside a box running from (0,0) to the
 * screen width and to a bottom bound that starts as screen height minus the status bar and can be
 * replaced through setDragHeight. Each move past 10 px re-lays out the view directly at the new
 * position. On lift, the current position is written into fresh RelativeLayout margins so the next
 * layout pass keeps it there. setTbScroll locks the horizontal position, and isDrag reports
 * whether the latest gesture moved the view.
 */
package com.allenex.kaoqian.module.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allenex.lib.base.utils.BarUtils;
import com.allenex.lib.base.utils.ScreenUtils;

public class LivePaperDragView extends LinearLayout {
    private int screenWidth;//屏幕宽
    private int screenHeight;//屏幕高
    private float downX;
    private float downY;
    private int width;
    private int height;
    private boolean tbScroll = false;//上下滑动
    /**
     * Reset on every ACTION_DOWN, so it only describes the current or most recent gesture.
     */
    private boolean isDrag = false;//是否发生了拖拽

    public LivePaperDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = ScreenUtils.getAppScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight();
    }

    /**
     * 设置移动方向，上下滑动，左右不动
     */
    public void setTbScroll(boolean tbScroll) {
        this.tbScroll = tbScroll;
    }


    public boolean isDrag() {
        return isDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached so that onTouchEvent can re-lay out the view at a fixed size; the value is 0
        // until the first measure.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Replaces only the bottom bound; the parameter shares the field's name but may be any height
     * the caller picks.
     */
    public void setDragHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's result is ignored: while enabled, this method returns true for every event
        // and so takes the whole gesture.
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("kid", "ACTION_MOVE");
                    // getX and getY are relative to this view, which moves with each layout call,
                    // so the offset from the down point added to getLeft and getTop keeps the
                    // touched spot under the finger.
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // Either axis past 10 px counts, so moveX 4 and moveY 12 still drags; smaller
                    // jitter leaves the view and isDrag alone.
                    if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {//加上区域判断
                        Log.e("kid", "Drag");
                        isDrag = true;
                        int left, top, right, bottom;

                        if (tbScroll)
                            left = getLeft();
                        else
                            left = (int) (getLeft() + moveX);

                        right = left + width;
                        top = (int) (getTop() + moveY);
                        bottom = top + height;
                        // Example of clamping with width 200 and screenWidth 1080: a left of 950
                        // gives a right of 1150, so right becomes 1080 and left becomes 880. Top
                        // and bottom are clamped the same way.
                        if (left < 0) {
                            left = 0;
                            right = left + width;
                        } else if (right > screenWidth) {
                            right = screenWidth;
                            left = right - width;
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + height;
                        } else if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - height;
                        }
                        layout(left, top, right, bottom);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //屏幕父布局为RelativeLayout，拖动后会还原到原位置，需要更新布局，以便拖动后显示拖动后位置
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // This also runs after a plain tap. The new params keep only the left and top
                    // margins with wrap-content size, and any earlier rules on the view are
                    // dropped.
                    layoutParams.setMargins(getLeft(), getTop(), 0, 0);
                    setLayoutParams(layoutParams);
                    break;
            }
            return true;
        }
        // When disabled, the event is not consumed, so touches pass on to the parent.
        return false;
    }
}
