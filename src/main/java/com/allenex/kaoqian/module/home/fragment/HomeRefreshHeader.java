/*
 * Pull-to-refresh header that keeps a Lottie animation just above its own top edge and reveals it
 * by scrolling as the user drags. Callers drive it in order: onMoving during the drag scrubs the
 * opening segment, showLoading loops a middle segment while refreshing, and playFinish plays the
 * closing segment once.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.allenex.kaoqian.module.home.R;

public class HomeRefreshHeader extends FrameLayout {
    private final String TAG = "DaRefreshHeader";
    private final float TOTAL_TIME = 2666.0f;
    private final float PROGRESS_PREPARE_END = 0.16f;
    private final float PROGRESS_LOADING_START = 0.28f;
    private final float PROGRESS_FINISH_START = 0.74f;
    private final LottieAnimationView lottieRefreshHeader;
    private int measuredHeight;
    private int scrollY;

    public HomeRefreshHeader(Context context) {
        this(context, null);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View itemView = View.inflate(context, R.layout.activity_home_refresh_header, this);
        lottieRefreshHeader = itemView.findViewById(R.id.lottie_refresh_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Baseline offset; onMoving scrolls relative to this instead of to zero.
        scrollY = getScrollY();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the animation view is laid out, centred horizontally just above the top edge
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == lottieRefreshHeader) {
                measuredHeight = child.getMeasuredHeight();
                int childLeft = (r - child.getMeasuredWidth()) / 2;
                child.layout(childLeft, -measuredHeight, childLeft + child.getMeasuredWidth(), 0);
            }
        }
    }

    public void onMoving(int dragDistance, int canDragTargetHeight,boolean isRefreshing) {
        // A negative scroll moves content down, so the header laid out at negative y comes into
        // view by exactly the drag distance.
        scrollTo(0, scrollY - dragDistance);
        float percent = dragDistance * 1.0f / canDragTargetHeight;
        // While refreshing, only the scroll follows the drag, so the running loading loop is left
        // alone.
        if(!isRefreshing){
            // Restores the full range that showLoading or playFinish narrowed; otherwise
            // setProgress would be held inside that segment.
            lottieRefreshHeader.setMinAndMaxProgress(0,1);
            // For example, a drag of 150 against a target of 300 gives 0.5 × 0.16 = 0.08, and any
            // drag beyond the target is capped at 0.16.
            lottieRefreshHeader.setProgress(Math.min(percent,1) * PROGRESS_PREPARE_END);
        }
    }

    public void showLoading() {
        lottieRefreshHeader.setSpeed(1.0f);
        lottieRefreshHeader.setMinAndMaxProgress(PROGRESS_LOADING_START,PROGRESS_FINISH_START);
        // Keeps looping the 0.28 to 0.74 segment until playFinish replaces the range and repeat
        // count.
        lottieRefreshHeader.setRepeatCount(LottieDrawable.INFINITE);
        lottieRefreshHeader.playAnimation();
    }

    public void playFinish() {
        lottieRefreshHeader.setSpeed(13.3263f);
        lottieRefreshHeader.setRepeatCount(0);
        lottieRefreshHeader.setMinAndMaxProgress(PROGRESS_FINISH_START,1);
        lottieRefreshHeader.playAnimation();
    }
}
