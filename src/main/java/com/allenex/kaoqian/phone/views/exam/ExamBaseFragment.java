/*
 * Tracks when an exam fragment becomes visible or hidden to the user and turns that into an
 * onFragmentVisibleChange callback. setUserVisibleHint reports changes only once rootView exists.
 * onViewCreated sets rootView from mStatusLayoutManager and reports the first visible state if the
 * hint arrived before the view. On becoming visible the fragment records a start time; on becoming
 * hidden it passes the elapsed milliseconds to setAnswerTime and resets both timestamps.
 * Subclasses supply isChildFragment and may override isExamCard, setAnsShowOrHideFlag and
 * setAnswerTime.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.allenex.kaoqian.phone.base.BaseFragment;

public abstract class ExamBaseFragment extends BaseFragment {
    protected View rootView;
    private boolean isFragmentVisible;
    private boolean hasCreateView;
    protected boolean isLoadData = false;
    protected boolean isVisibleNow = false;
    protected long visibleTime;
    protected long unvisibleTime;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped here; onViewCreated then reads the
        // current hint instead.
        if (rootView != null) {//设置变量hasCreateView为true，判断fragment进行过view初始化
            hasCreateView = true;
        } else {//未进行view初始化，不进行任何操作
            return;
        }
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // Hidden is reported only after a reported visible state, so repeated false hints produce
        // no callbacks.
        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    protected boolean isExamCard() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView == null) {
            rootView = mStatusLayoutManager.getRootLayout();
        }
        if (!hasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;

        }
    }

    public abstract boolean isChildFragment();

    protected void onFragmentVisibleChange(boolean isVisible) {
        isVisibleNow = isVisible;
        if (isVisible) {
            visibleTime = System.currentTimeMillis();
            setAnsShowOrHideFlag();
            if (!isChildFragment()) {
                // For an exam card, initData runs on every visible change while rootView is set;
                // for other top-level fragments nothing is loaded here and isLoadData ends up
                // false.
                if (!isLoadData || isExamCard()) {
                    if (rootView != null) {
                        if (isExamCard()) {
                            initData();
                        }
                        isLoadData = false;
                    }

                }
            } else {
                isLoadData = false;
            }
        } else {
            unvisibleTime = System.currentTimeMillis();
            // Example: visible at 1000 ms and hidden at 4500 ms reports 3500. A zero start time,
            // as after a previous hide, skips the report.
            if (visibleTime != 0 && unvisibleTime != 0) {
                setAnswerTime(unvisibleTime - visibleTime);
            }
            // Both are reset to zero so a later hide without a new show reports nothing.
            visibleTime = 0;
            unvisibleTime = 0;
        }


    }

    protected void setAnsShowOrHideFlag() {
    }

    protected void setAnswerTime(long isTime) {
    }


    /**
     * Called from onCreate so a recreated fragment starts with no recorded view and no visibility.
     */
    private void initVariable() {
        hasCreateView = false;
        isFragmentVisible = false;
    }

}
