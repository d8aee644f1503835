/*
 * Lays out one column view per data item side by side in a horizontal strip, and lets the user
 * drag or flick it sideways when the strip is wider than the group. setData stores the list and
 * rebuilds the children. onMeasure then computes a rectangle per child and the total content
 * width; onLayout places the children in those rectangles, and the touch code uses the total as
 * the scroll limit. The touch handlers share the down position and the starting scroll offset, and
 * an OverScroller stepped from computeScroll animates a fast release. Clicking a column moves the
 * selected flag in the data list, redraws both affected columns and reports the index to an
 * optional listener.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.mychartview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.allenex.kaoqian.module.exam.data.widget.MyCharViewBaseModel;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */

public class MyColumnChartViewGroup<T extends MyCharViewBaseModel> extends ViewGroup implements View.OnClickListener {
    /**
     * Data items behind the columns, one item per child; onClick and setData edit their selected
     * flags in place.
     */
    private List<T> myDataList;
    private ParamsHolder paramsHolder;
    /**
     * Index of the currently highlighted column, or -1 before any selection; onClick compares
     * against it to ignore repeat clicks and to know which old column to redraw.
     */
    private int lastSelectedPosion = -1;
    //存放柱状图内容子View
    private List<MyColumnChartView> myColumnChartViews = new ArrayList<>();
    //孩子View的矩形
    private List<Rect> childRect = new ArrayList<>();
    //孩子View的个数
    private int childViewCount;

    /**
     * True only when the last measure found the content strictly wider than the group; both touch
     * handlers check it first.
     */
    private boolean isCanScroll;

    /**
     * Shared across gestures and cleared on each touch-down, so the release velocity reflects only
     * the current drag.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private OverScroller overScroller = new OverScroller(getContext());
    private float lastDownX;
    private float lastDownY;
    private float distanceX;
    /**
     * Scroll offset captured at touch-down and again at release; it is the base for drag offsets
     * and the start point of the settle animation.
     */
    private float scrolledX;
    /**
     * Platform fling thresholds in pixels per second; onTouchEvent requires ten times the minimum
     * before animating, and caps the measured speed at the maximum.
     */
    private int minVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    private int maxVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    /**
     * Sum of all child slot widths from the last measure; the scroll range is 0 to this value
     * minus the view width.
     */
    private int myContentTotalWidth;
    private MyCharView.OnChartItemClickListener onChartItemClickListener;

    public MyColumnChartViewGroup(Context context) {
        super(context);
    }

    public MyColumnChartViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyColumnChartViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor sets paramsHolder, which onMeasure, setYMaxValue and every created
     * column read.
     */
    public MyColumnChartViewGroup(Context context,ParamsHolder paramsHolder) {
        super(context);
        this.paramsHolder=paramsHolder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, so the group never grows to fit its content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

        childViewCount = getChildCount();
        childRect.clear();
        int contentTotalWidth = 0;
        if (childViewCount > 0) {
            for (int i = 0; i < childViewCount; i++) {
                View childView = getChildAt(i);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                Rect rect = new Rect();
                // Each slot is the child's measured width plus itemGap, and the child is later
                // laid out over the whole slot. For example, two children of width 100 with gap 20
                // get slots 0–120 and 120–240, for a total of 240.
                rect.set(contentTotalWidth, 0, contentTotalWidth + childView.getMeasuredWidth() + paramsHolder.getItemGap(), getMeasuredHeight());
                contentTotalWidth += rect.width();
                childRect.add(rect);
            }
        }
        myContentTotalWidth=contentTotalWidth;
        // Equal widths stay static; scrolling turns on only when the content is wider than the
        // group.
        if (contentTotalWidth > getMeasuredWidth()) {
            isCanScroll = true;
        } else {
            isCanScroll = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children using the slots from the last onMeasure, so any change in child count
        // must be followed by a new measure, which setData triggers through requestLayout.
        if (getChildCount() > 0) {
            for (int i = 0; i < childRect.size(); i++) {
                getChildAt(i).layout(childRect.get(i).left, childRect.get(i).top, childRect.get(i).right, childRect.get(i).bottom);
            }
        }
    }

    /**
     * Takes the gesture away from the columns only for a mainly horizontal move past touch slop,
     * so a tap still reaches a column's click listener and vertical drags stay with the parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll == false) {
            return false;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownX = ev.getX();
                lastDownY = ev.getY();
                // A touch-down stops any settle animation in progress and records the offset the
                // drag will start from.
                overScroller.abortAnimation();
                scrolledX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float curMoveX = ev.getX();
                float curMoveY = ev.getY();
                distanceX = Math.abs(curMoveX - lastDownX);
                float distanceY = Math.abs(curMoveY - lastDownY);
                if (distanceX > distanceY && distanceX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Also stops ancestors, such as a vertical scroller, from taking the rest of
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a scroll range the group still consumes the touches that reach it.
        if (isCanScroll == false) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastDownX = event.getX();
                lastDownY = event.getY();
                scrolledX = getScrollX();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float curMoveX = event.getX();

                // The drag offset is measured from the down position, not from the previous move,
                // and is then clamped to the valid range. For example, a start offset of 50 and a
                // finger moved 30 px left give 80.
                float nextScrollX = lastDownX - curMoveX + scrolledX;
                nextScrollX = Math.min(nextScrollX, myContentTotalWidth - getWidth());
                nextScrollX = Math.max(nextScrollX, 0);
                scrollTo((int) nextScrollX, 0);
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                float xVelocity = velocityTracker.getXVelocity();
                scrolledX = getScrollX();
                // A fast release does not fling by speed; it animates all the way to the edge in
                // the swipe direction. With content 1200, width 800 and offset 100, a rightward
                // swipe (positive velocity) scrolls by -100 to 0, and a leftward one scrolls by
                // 300 to 400.
                if (Math.abs(xVelocity) > minVelocity * 10) {
                    int distance = (int) (xVelocity > 0 ? -scrolledX : myContentTotalWidth - getWidth() - scrolledX);
                    overScroller.startScroll((int) scrolledX, 0, distance, 0);
                    // The redraw makes computeScroll start stepping the scroller.
                    postInvalidate();
                }
            }
            break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (overScroller.computeScrollOffset()) {
            scrollTo(overScroller.getCurrX(), overScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to the analytics SDK before handling it.
        VdsAgent.onClick(this, v);
        if (v instanceof MyColumnChartView) {
            // The tag holds the column's index in myDataList, set when the column was created.
            int currentSelectedPosion = (int) v.getTag();

            if (currentSelectedPosion == lastSelectedPosion) {
                return;
            }
            // Clears every item so that exactly one is marked after this click.
            for (T myDataItem : myDataList) {
                myDataItem.setSelected(false);
            }
            myDataList.get(currentSelectedPosion).setSelected(true);
            // Only the two columns whose state changed are redrawn.
            myColumnChartViews.get(currentSelectedPosion).invalidate();
            if (lastSelectedPosion != -1) {
                myColumnChartViews.get(lastSelectedPosion).invalidate();
            }
            lastSelectedPosion = currentSelectedPosion;

            if (onChartItemClickListener != null) {
                onChartItemClickListener.onChartItemClick(currentSelectedPosion);
            }
        }
    }

    /**
     * Replaces the data and rebuilds all columns. When the list is not empty its first item is
     * marked selected, and flags already set on other items are left as they are.
     */
    public void setData(List<T> myDataList) {
        this.myDataList = myDataList;
        if (myDataList.size() > 0) {
            myDataList.get(0).setSelected(true);
        }
        myColumnChartViews.clear();
        childViewCount = getChildCount();
        if (childViewCount >0) {
            for (View childChart :myColumnChartViews){
                childChart.setOnClickListener(null);
            }
        }
        addChildView();
        requestLayout();
    }

    /**
     * Writes into the holder that every column shares; nothing here triggers a relayout or a
     * redraw.
     */
    public void setYMaxValue(int maxY) {
        paramsHolder.setMaxY(maxY);
    }

    public void setOnChartItemClickListener(MyCharView.OnChartItemClickListener onChartItemClickListener) {
        this.onChartItemClickListener = onChartItemClickListener;
    }

    /**
     * Creates one column per item, with its index as tag and this group as click listener;
     * lastSelectedPosion ends as the index of the last item found selected. Requires setData to
     * have stored a non-null list.
     */
    private void addChildView(){
        removeAllViews();
        for (int i = 0; i < myDataList.size(); i++) {
            MyColumnChartView myColumnChartView = new MyColumnChartView(getContext(), paramsHolder, myDataList.get(i));
            myColumnChartView.setTag(i);
            myColumnChartView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            myColumnChartView.setOnClickListener(this);
            myColumnChartViews.add(myColumnChartView);
            if (myDataList.get(i).isSelected()) {
                lastSelectedPosion = i;
            }
            addView(myColumnChartView);
        }
        childViewCount = getChildCount();
    }

     /**
      * Sizing and styling values shared by the group and all its columns; each setter returns the
      * holder, so calls can be chained while building it.
      */
     static class ParamsHolder {
        //列内边距
        private int itemGap;
        //柱状图柱子线条宽度
        private int itemLineWidth;
        //线条顶端到评分的距离
        private int itemGapBetweenLineAndLebal;
        //最大y轴数
        private int maxY;
        private boolean itemIsOpenAnimation;
        //底部文字大小
        private int lebalTextSize;
        private String maxLengthLebal;
        //选中列当前评分颜色
        private int itemSelectedCurrentColor;
        //未选中列当前评分颜色
        private int itemUnSelectedCurrentColor;
        //选中列总共分数颜色
        private int itemSelectedTotalColor;
        //未选中列总共分数颜色
        private int itemUnSelectedTotalColor;
        //选中列底部文字颜色
        private int xlebalSelectedTextColor;
        //未选中列底部文字颜色
        private int xlebalUnSelectedTextColor;
        //最多文字个数
        private int xlebalMaxTextCount;

        public ParamsHolder() {
        }

        public int getXlebalMaxTextCount() {
            return xlebalMaxTextCount;
        }

        public ParamsHolder setXlebalMaxTextCount(int xlebalMaxTextCount) {
            this.xlebalMaxTextCount = xlebalMaxTextCount;
            return this;
        }

        public int getItemSelectedTotalColor() {
            return itemSelectedTotalColor;
        }

        public ParamsHolder setItemSelectedTotalColor(int itemSelectedTotalColor) {
            this.itemSelectedTotalColor = itemSelectedTotalColor;
            return this;
        }

        public int getItemSelectedCurrentColor() {
            return itemSelectedCurrentColor;
        }

        public ParamsHolder setItemSelectedCurrentColor(int itemSelectedCurrentColor) {
            this.itemSelectedCurrentColor = itemSelectedCurrentColor;
            return this;
        }

        public int getItemUnSelectedTotalColor() {
            return itemUnSelectedTotalColor;
        }

        public ParamsHolder setItemUnSelectedTotalColor(int itemUnSelectedTotalColor) {
            this.itemUnSelectedTotalColor = itemUnSelectedTotalColor;
            return this;
        }

        public int getItemUnSelectedCurrentColor() {
            return itemUnSelectedCurrentColor;
        }

        public ParamsHolder setItemUnSelectedCurrentColor(int itemUnSelectedCurrentColor) {
            this.itemUnSelectedCurrentColor = itemUnSelectedCurrentColor;
            return this;
        }

        public int getXlebalSelectedTextColor() {
            return xlebalSelectedTextColor;
        }

        public ParamsHolder setXlebalSelectedTextColor(int xlebalSelectedTextColor) {
            this.xlebalSelectedTextColor = xlebalSelectedTextColor;
            return this;
        }

        public int getXlebalUnSelectedTextColor() {
            return xlebalUnSelectedTextColor;
        }

        public ParamsHolder setXlebalUnSelectedTextColor(int xlebalUnSelectedTextColor) {
            this.xlebalUnSelectedTextColor = xlebalUnSelectedTextColor;
            return this;
        }

        public ParamsHolder setMaxLengthLebal(String maxLengthLebal) {
            this.maxLengthLebal = maxLengthLebal;
            return this;
        }

        public String getMaxLengthLebal() {
            return maxLengthLebal;
        }

        public ParamsHolder setItemIsOpenAnimation(boolean itemIsOpenAnimation) {
            this.itemIsOpenAnimation = itemIsOpenAnimation;
            return this;
        }

        public ParamsHolder setItemGap(int itemGap) {
            this.itemGap = itemGap;
            return this;
        }

        public ParamsHolder setLebalTextSize(int lebalTextSize) {
            this.lebalTextSize = lebalTextSize;
            return this;
        }

        public ParamsHolder setItemGapBetweenLineAndLebal(int itemGapBetweenLineAndLebal) {
            this.itemGapBetweenLineAndLebal = itemGapBetweenLineAndLebal;
            return this;
        }

        public ParamsHolder setItemLineWidth(int itemLineWidth) {
            this.itemLineWidth = itemLineWidth;
            return this;
        }

        public ParamsHolder setMaxY(int maxY) {
            this.maxY = maxY;
            return this;
        }

        int getItemGap() {
            return itemGap;
        }

        int getLebalTextSize() {
            return lebalTextSize;
        }

        int getItemGapBetweenLineAndLebal() {
            return itemGapBetweenLineAndLebal;
        }

        int getItemLineWidth() {
            return itemLineWidth;
        }

        public boolean isItemIsOpenAnimation() {
            return itemIsOpenAnimation;
        }

        int getMaxY() {
            return maxY;
        }
    }

}
