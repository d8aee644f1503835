/*
 * ViewPager that blocks forward paging while its controller reports that scrolling is not allowed,
 * but still allows moving back. dispatchTouchEvent records the touch-down x. onTouchEvent tracks
 * the horizontal drag and cancels leftward swipes, optionally showing a toast. scrollTo clamps any
 * scroll beyond lastScrollToX, which grows by one page width with each addCanScrollToXMax call.
 * With no controller set, it behaves as a plain ViewPager.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Toast;

import androidx.core.view.VelocityTrackerCompat;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class CanotSlidingViewpager extends ViewPager {
    private CannotSlidingViewPagerController cannotSlidingViewPagerController;
    /**
     * Content width set in onSizeChanged; used as one page step for lastScrollToX.
     */
    private int screentWith;
    private float beforeX;
    private float delX;
    private VelocityTracker velocityTracker;
    //最大滑动速度
    private int mMaximumVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    private final static int MIN_FLING_VELOCITY = 400;
    //最小滑动速度
    private int mMinimumVelocity = (int) (MIN_FLING_VELOCITY * getContext().getResources().getDisplayMetrics().density);
    /**
     * Rightmost scroll x allowed while scrolling is forbidden. It starts at 0, so only the first
     * page is reachable until addCanScrollToXMax is called.
     */
    private int lastScrollToX;
    /**
     * Current and previous toasts; showToastMsg cancels anything older, so at most these two stay
     * alive.
     */
    private Toast toast;
    private Toast toast_before;

    public CanotSlidingViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanotSlidingViewpager(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width minus horizontal padding, taken as the scroll distance of one page.
        screentWith = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reset on every touch down so that delX from a previous swipe cannot cancel a new
        // gesture, since delX changes only on MOVE.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            beforeX = ev.getX();
            delX = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Obtained on the first touch and reused afterwards. obtain is static, so calling it
        // through the null field does not throw.
        if (velocityTracker == null) {
            velocityTracker = velocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        if (this.cannotSlidingViewPagerController != null) {
            // The gesture is inspected only when the controller forbids scrolling; otherwise
            // events go straight to ViewPager.
            if (!this.cannotSlidingViewPagerController.isCanScroll()) {
                int initialVelocity = 0;
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Measured from the down position: a drag from x=300 to x=180 gives -120,
                        // which counts as a leftward swipe.
                        delX = ev.getX() - beforeX;
                        break;
                    case MotionEvent.ACTION_UP:
                        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        initialVelocity = (int) VelocityTrackerCompat.getXVelocity(velocityTracker, 0);
                        Math.abs(initialVelocity);
                        break;
                }

                // 向左滑动时取消事件，阻止翻到下一页
                if (delX < 0) {
                    // The toast appears only when the leftward drag exceeds the system touch slop
                    // and the controller supplies a non-empty message, so small jitters stay
                    // silent.
                    if (this.cannotSlidingViewPagerController.isShowScrollToast()) {
                        if (Math.abs(delX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                                && !TextUtils.isEmpty(this.cannotSlidingViewPagerController.toastMsg())) {
                            showToastMsg(this.cannotSlidingViewPagerController.toastMsg());
                        }
                    }
                    // Turning the event into CANCEL makes ViewPager abort the drag instead of
                    // paging forward. This repeats on every event while delX stays negative.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: with a 1080 px page and lastScrollToX at 1080, a request for x=1500 becomes
        // 1080, while x=500 passes unchanged.
        if (x > lastScrollToX) {
            if (this.cannotSlidingViewPagerController != null) {
                if (!this.cannotSlidingViewPagerController.isCanScroll()) {
                    x = lastScrollToX;
                }
            }
        }
        super.scrollTo(x, y);
    }

    public void setCannotSlidingViewPagerController(CannotSlidingViewPagerController cannotSlidingViewPagerController){
        this.cannotSlidingViewPagerController = cannotSlidingViewPagerController;
    }


    /**
     * Each call unlocks one more page; after two calls with a 1080 px width, lastScrollToX is
     * 2160. A call made before onSizeChanged adds zero.
     */
    public void addCanScrollToXMax(){
        this.lastScrollToX += screentWith;
    }

    private void showToastMsg(String msg) {
        // Cancels the toast from two messages ago and keeps the current one as the previous, so
        // repeated calls during one drag do not pile up.
        if (toast_before != null) {
            toast_before.cancel();
        }
        if (toast != null) {
            toast_before = toast;
        }

        toast = Toast.makeText(getContext(), null, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
        // Also passes the toast to the VdsAgent tracking agent.
        VdsAgent.showToast(toast);
    }

    /**
     * Set through setCannotSlidingViewPagerController. isCanScroll gates both touch cancelling and
     * scrollTo clamping; the other two methods affect only the toast.
     */
    public interface CannotSlidingViewPagerController {
        boolean isCanScroll();

        boolean isShowScrollToast();

        String toastMsg();
    }
}
