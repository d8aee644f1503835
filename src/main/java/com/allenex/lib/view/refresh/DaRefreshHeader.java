/*
 * Drives a Lottie animation as a SmartRefreshLayout pull-to-refresh header, giving each refresh
 * phase its own slice of one animation's progress range. Dragging scrubs from 0 to
 * PROGRESS_PREPARE_END, and release plays once up to PROGRESS_FINISH_START. The loading phase
 * loops between PROGRESS_LOADING_START and PROGRESS_FINISH_START, and a successful finish plays
 * from the current frame to the end. Each phase narrows the view's min/max progress, so the None
 * state must widen it back to 0..1 before the next pull.
 */
package com.allenex.lib.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.view.menu.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class DaRefreshHeader extends LinearLayout implements RefreshHeader {
    private final String TAG = "DaRefreshHeader";

    private final LottieAnimationView lottieRefreshHeader;
    /**
     * Full animation length in milliseconds, as onFinish uses it to turn the unplayed fraction
     * into a wait time.
     */
    private final float TOTAL_TIME = 2666.0f;
    private final float PROGRESS_PREPARE_END = 0.16f;
    private final float PROGRESS_LOADING_START = 0.28f;
    private final float PROGRESS_FINISH_START = 0.74f;

    public DaRefreshHeader(Context context) {
        this(context, null);
    }

    public DaRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly, so the lookup below
        // searches the inflated tree.
        View view = View.inflate(context, R.layout.refresh_header, this);
        lottieRefreshHeader = view.findViewById(R.id.lottie_refresh_header);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content rather than being
        // revealed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (!isDragging || percent > 1.0f) {
            //松手时不修改进度
            return;
        }
        // Maps drag percent 0..1 linearly onto 0..0.16; for example, percent 0.5 gives progress
        // 0.08.
        lottieRefreshHeader.setProgress(PROGRESS_PREPARE_END * percent);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        L.i(TAG, "onReleased height" + height + " maxDragHeight = " + maxDragHeight);
        // Plays from the end of the drag slice through the loading slice once, continuing from
        // where the drag left off.
        lottieRefreshHeader.setMinAndMaxProgress(PROGRESS_PREPARE_END, PROGRESS_FINISH_START);
        lottieRefreshHeader.setRepeatCount(0);
        lottieRefreshHeader.playAnimation();
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        //释放的时候会直接回调这个方法 所以动画设置为无限
        playLoading();
    }

    /**
     * 播放加载动画
     */
    private void playLoading() {
        lottieRefreshHeader.setMinAndMaxProgress(PROGRESS_LOADING_START, PROGRESS_FINISH_START);
        // Loops until onFinish replaces both the range and the repeat count.
        lottieRefreshHeader.setRepeatCount(LottieDrawable.INFINITE);
        lottieRefreshHeader.playAnimation();
    }

    /**
     * 播放完成动画
     */
    private void playFinish() {
        lottieRefreshHeader.setRepeatCount(0);
        // Starting the range at the current progress lets the finish segment continue from the
        // frame the loop had reached instead of jumping.
        lottieRefreshHeader.setMinAndMaxProgress(lottieRefreshHeader.getProgress(), 1.0f);
        lottieRefreshHeader.playAnimation();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (success) {
            //设置了finish 则播放完成动画
            playFinish();
        } else {
            // A failed refresh skips the finish animation and asks the layout for no extra delay.
            return 0;
        }
        float progress = lottieRefreshHeader.getProgress();
        // The remaining fraction times TOTAL_TIME is the delay in milliseconds the layout waits
        // before closing; at progress 0.74 this is (1 - 0.74) * 2666, which truncates to 693.
        return (int) ((1.0f - progress) * TOTAL_TIME);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState){
            // Without this reset, the range left by the last phase would still limit setProgress
            // during the next drag.
            case None:
                //状态重置 进度重置
                lottieRefreshHeader.setMinAndMaxProgress(0F, 1.0f);
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
