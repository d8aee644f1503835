/*
 * Footer for a comment list in a smart refresh layout, inflated from
 * course_comment_load_more_footer and switching between a loading state (spinner and text) and an
 * end-of-list view. The loadMoreEnd flag set through setNoMoreData decides which state
 * onStartAnimator shows each time a load begins, and how long onFinish asks the layout to wait
 * before retracting. Every visibility change is also reported to VdsAgent right after it is made.
 */
package com.allenex.kaoqian.module.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.kaoqian.module.course.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CourseCommentLoadMoreView extends RelativeLayout implements RefreshFooter {

    private ProgressBar progress;
    private TextView loading;
    private RelativeLayout end;
    /**
     * True once the layout has said no more data is left; it stays true until setNoMoreData(false)
     * is called.
     */
    private boolean loadMoreEnd;

    public CourseCommentLoadMoreView(Context context) {
        this(context, null);
    }

    public CourseCommentLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.course_comment_load_more_footer, this);
        progress = findViewById(R.id.comment_load_more_loading);
        loading = findViewById(R.id.comment_load_more_text);
        end = findViewById(R.id.comment_load_more_end);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style makes the footer slide along with the list content instead of staying
        // fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (loadMoreEnd != noMoreData) {
            loadMoreEnd = noMoreData;//状态有改变
        }
        // Only the ended state is drawn here; with false the views keep their current state until
        // the next onStartAnimator shows the loading views again.
        if (loadMoreEnd){
            progress.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(progress, GONE);
            loading.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(loading, GONE);
            end.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(end, VISIBLE);
        }
        // Always returns false whatever the flag is.
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Chosen again on every load start, so clearing the flag, for example after a list reload,
        // brings the spinner and text back.
        if (loadMoreEnd) {
            progress.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(progress, GONE);
            loading.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(loading, GONE);
            end.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(end, VISIBLE);
        } else {
            progress.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(progress, VISIBLE);
            loading.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(loading, VISIBLE);
            end.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(end, GONE);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // INVISIBLE rather than GONE keeps the spinner's space, so the text beside it does not
        // shift while the footer retracts.
        progress.setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(progress, INVISIBLE);
        // The returned value is the delay in milliseconds before the layout closes the footer: 0
        // when the list has ended, otherwise 200 so the finished state stays visible briefly.
        return loadMoreEnd ? 0 : 200;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are not passed to this footer, so onHorizontalDrag is left empty.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
