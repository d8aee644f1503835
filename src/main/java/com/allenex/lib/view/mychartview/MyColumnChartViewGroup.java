/*
 * Lays out one MyColumnChartView for each data item side by side in a horizontal strip, lets the
 * user drag and fling the strip when it is wider than the view, and keeps one item selected.
 * setData stores the list, selects item 0 and rebuilds the children through addChildView.
 * onMeasure then computes childRect, the content width and isCanScroll, which onLayout, the touch
 * handlers and computeScroll all read. A click on a column goes through an AspectJ around closure
 * to onClick_aroundBody0, which moves the selection, redraws the old and new columns and notifies
 * the listener. paramsHolder is read by onMeasure and setYMaxValue, so it must come from the
 * constructor that takes a ParamsHolder.
 */
package com.allenex.lib.view.mychartview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.allenex.lib.track.ActionAspect;
import com.allenex.lib.view.mychartview.bean.MyCharViewBaseModel;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("unchecked")
public class MyColumnChartViewGroup<T extends MyCharViewBaseModel> extends ViewGroup implements View.OnClickListener {

    /**
     * Built once in the static block, this describes the execution of onClick, and each onClick
     * call makes its join point from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("MyColumnChartViewGroup.java", MyColumnChartViewGroup.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.allenex.lib.view.mychartview.MyColumnChartViewGroup",
                        "android.view.View", "v", "", "void"), 0);
    }

    /**
     * One tracker serves every gesture; onTouchEvent clears it on each ACTION_DOWN.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private List<T> myDataList;
    private float lastDownX;
    private float lastDownY;
    /**
     * Index of the selected column, or -1 for none; addChildView sets it from the models' flags
     * and clicks update it.
     */
    private int lastSelectedPosion = -1;
    /**
     * Scroll offset at the start of a gesture; a drag adds the finger's travel from lastDownX to
     * it.
     */
    private float scrolledX;
    private OverScroller overScroller = new OverScroller(getContext());
    /**
     * One rect per child, in child order; onMeasure rebuilds the list and onLayout places the
     * children with it.
     */
    private List<Rect> childRect = new ArrayList<>();
    private int childViewCount;
    private List<MyColumnChartView> myColumnChartViews = new ArrayList<>();
    private MyCharView.OnChartItemClickListener onChartItemClickListener;
    private ParamsHolder paramsHolder;
    /**
     * Fling threshold base; onTouchEvent requires ten times this value before it auto-scrolls.
     */
    private int minVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    private int maxVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();

    public MyColumnChartViewGroup(Context context) {
        super(context);
    }

    public MyColumnChartViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyColumnChartViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyColumnChartViewGroup(Context context, MyColumnChartViewGroup.ParamsHolder paramsHolder) {
        super(context);
        this.paramsHolder = paramsHolder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes directly, whatever the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        childViewCount = getChildCount();
        childRect.clear();
        int width = 0;
        if (childViewCount > 0) {
            for (int i = 0; i < childViewCount; i++) {
                View childView = getChildAt(i);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                Rect rect = new Rect();
                // Each slot is the child's measured width plus itemGap and spans the full height;
                // with children 40 wide and a gap of 10 the slots start at 0, 50 and 100, and the
                // total width is 150.
                rect.set(width, 0, width + childView.getMeasuredWidth() + paramsHolder.getItemGap(), getMeasuredHeight());
                width += rect.width();
                childRect.add(rect);
            }
        }
        myContentTotalWidth = width;
        // With no children the width is 0, so scrolling stays off; a 150 wide strip in a 120 wide
        // view can scroll.
        isCanScroll = myContentTotalWidth > getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            // Relies on onMeasure having built childRect for the current children, one rect per
            // index.
            for (int i = 0; i < childRect.size(); i++) {
                View childView = getChildAt(i);
                childView.layout(childRect.get(i).left, childRect.get(i).top, childRect.get(i).right, childRect.get(i).bottom);
            }
        }
    }

    private int myContentTotalWidth;
    private float distanceX;
    private boolean isCanScroll;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When nothing can scroll, touches are never taken from the columns, so their clicks
        // always reach them.
        if (!isCanScroll) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownX = ev.getX();
            lastDownY = ev.getY();
            // Stops a running fling so the finger catches the content where it is, then snapshots
            // the offset the drag builds on.
            overScroller.abortAnimation();
            scrolledX = getScrollX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //滑动距离
            distanceX = Math.abs(ev.getX() - lastDownX);
            float distanceY = Math.abs(ev.getY() - lastDownY);
            // Only a mostly horizontal move past touch slop is taken over; the parent is then told
            // not to intercept, so this group owns the rest of the drag.
            if (distanceX > distanceY && distanceX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the event even when the strip cannot scroll.
        if (!isCanScroll) {
            return true;
        }
        float velocityX;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Clearing before the down event is added keeps the velocity to this gesture alone.
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownX = event.getX();
            lastDownY = event.getY();
            scrolledX = getScrollX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving the finger left raises the offset: with scrolledX 30, down at 200 and now at
            // 150 the target is 80, which the next line clamps to between 0 and total minus width,
            // 150 - 120 = 30.
            float targetX = scrolledX + (lastDownX - event.getX());
            targetX = Math.max(Math.min(targetX, myContentTotalWidth - getWidth()), 0);
            scrollTo((int) targetX, 0);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Velocity in pixels per second, capped at maxVelocity.
            velocityTracker.computeCurrentVelocity(1000, maxVelocity);
            velocityX = velocityTracker.getXVelocity();
            scrolledX = getScrollX();
            // Slower releases leave the content where the drag left it.
            if (Math.abs(velocityX) > minVelocity * 10) {
                // fling all the way to the start or the end of the content
                int dx = (int) (velocityX > 0 ? -scrolledX : myContentTotalWidth - getWidth() - scrolledX);
                overScroller.startScroll((int) scrolledX, 0, dx, 0);
                // The redraw triggers computeScroll, which steps the scroller.
                postInvalidate();
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current position and asks for another frame until the
        // animation ends.
        if (overScroller.computeScrollOffset()) {
            scrollTo(overScroller.getCurrX(), overScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // the click is routed through the tracking aspect, which then runs onClick_aroundBody0
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            ActionAspect aspect = ActionAspect.aspectOf();
            Object[] state = {this, v, point};
            // The aspect's around advice decides when to run the closure, which calls
            // onClick_aroundBody0 with the packed state.
            aspect.onClickMethodAround(new MyColumnChartViewGroup$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the advice, checked ones included, pass out unchanged even though
            // onClick declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * The click body is static and takes the group explicitly, so that the closure can call it.
     */
    static final void onClick_aroundBody0(MyColumnChartViewGroup group, View v, JoinPoint point) {
        VdsAgent.onClick(group, v);
        if (v instanceof MyColumnChartView) {
            // The tag is the index set in addChildView, so it points to the same item in
            // myDataList and myColumnChartViews.
            int position = (int) v.getTag();
            // Clicking the already selected column does nothing, and the listener is not called
            // again.
            if (position != group.lastSelectedPosion) {
                for (Object item : group.myDataList) {
                    MyCharViewBaseModel model = (MyCharViewBaseModel) item;
                    model.setSelected(false);
                }
                ((MyCharViewBaseModel) group.myDataList.get(position)).setSelected(true);
                ((MyColumnChartView) group.myColumnChartViews.get(position)).invalidate();
                // The previous column must also be redrawn to show it as unselected; -1 means
                // there was none.
                if (group.lastSelectedPosion != -1) {
                    ((MyColumnChartView) group.myColumnChartViews.get(group.lastSelectedPosion)).invalidate();
                }
                group.lastSelectedPosion = position;
                // The listener is optional and runs only after the flags and redraws are updated.
                if (group.onChartItemClickListener != null) {
                    group.onChartItemClickListener.onChartItemClick(position);
                }
            }
        }
    }

    public void setData(List<T> dataList) {
        // The list is kept by reference, and its models' selected flags are changed in place here
        // and on clicks.
        myDataList = dataList;
        // An empty list leaves no flag set; otherwise every flag is cleared and item 0 is
        // selected, so addChildView records position 0.
        if (dataList.size() > 0) {
            for (T item : dataList) {
                item.setSelected(false);
            }
            dataList.get(0).setSelected(true);
        }
        // Records the old child count so that addChildView knows whether old columns need their
        // listeners detached.
        childViewCount = getChildCount();
        addChildView();
        // The new children are measured in the next onMeasure, which rebuilds childRect and the
        // scroll extent.
        requestLayout();
    }

    public void setYMaxValue(int yMaxValue) {
        // Only writes into the shared holder; no layout or redraw is requested here.
        paramsHolder.setMaxY(yMaxValue);
    }

    public void setOnChartItemClickListener(MyCharView.OnChartItemClickListener onChartItemClickListener) {
        this.onChartItemClickListener = onChartItemClickListener;
    }

    private void addChildView() {
        if (childViewCount > 0) {
            // Old columns drop this group as their listener before they are removed.
            for (View childView : myColumnChartViews) {
                childView.setOnClickListener(null);
            }
        }
        myColumnChartViews.clear();
        removeAllViews();
        for (int i = 0; i < myDataList.size(); i++) {
            MyColumnChartView myColumnChartView = new MyColumnChartView(getContext(), paramsHolder, myDataList.get(i));
            // The index tag is read back as the position in onClick_aroundBody0.
            myColumnChartView.setTag(i);
            myColumnChartView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            myColumnChartView.setOnClickListener(this);
            myColumnChartViews.add(myColumnChartView);
            // The selection comes from the model flags; after setData this gives 0.
            if(myDataList.get(i).isSelected()){
                    lastSelectedPosion = i;
            }
            addView(myColumnChartView);
        }
        // Brings the count up to date with the new columns.
        childViewCount = getChildCount();
    }

    // rethrows a checked throwable without wrapping it
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so any throwable is thrown as is; the return type
        // lets callers write throw rethrow(t).
        throw (E) thrown;
    }

    /**
     * Appearance settings shared by this group and every column it creates; each setter returns
     * this, so calls can be chained.
     */
    static class ParamsHolder {
        private int itemGap;
        private int lebalTextSize;
        private int itemGapBetweenLineAndLebal;
        private int itemLineWidth;
        private int maxY;
        private boolean itemIsOpenAnimation;
        private String maxLengthLebal;
        /**
         * x轴刻度颜色
         */
        private int xlebalUnSelectedTextColor, xlebalSelectedTextColor;
        /**
         * 数据背景颜色
         */
        private int itemUnSelectedCurrentColor, itemUnSelectedTotalColor;
        private int itemSelectedCurrentColor, itemSelectedTotalColor;
        private int xlebalMaxTextCount;

        public int getXlebalMaxTextCount() {
            return xlebalMaxTextCount;
        }

        public ParamsHolder setXlebalMaxTextCount(int xlebalMaxTextCount) {
            this.xlebalMaxTextCount = xlebalMaxTextCount;
            return this;
        }

        public ParamsHolder() {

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

        /**
         * Some getters are package-private, so only code in this package reads those values.
         */
        int getItemGap() {
            return itemGap;
        }

        int getLebalTextSize() {
            return lebalTextSize;
        }

        public boolean isItemIsOpenAnimation() {
            return itemIsOpenAnimation;
        }

        int getItemGapBetweenLineAndLebal() {
            return itemGapBetweenLineAndLebal;
        }

        int getItemLineWidth() {
            return itemLineWidth;
        }

        int getMaxY() {
            return maxY;
        }


    }

}
