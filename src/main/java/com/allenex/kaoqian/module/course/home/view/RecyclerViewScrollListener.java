/*
 * Abstract scroll listener that turns vertical scrolling into hide/show callbacks with hysteresis.
 * It counts scroll distance only in the direction that would flip its state, and fires
 * onRecyclerUp or onRecyclerDown once that count passes the touch slop. It then resets the count
 * and flips the state.
 */
package com.allenex.kaoqian.module.course.home.view;

import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    // 按钮是否显示
    private boolean visible = true;

    // 偏移距离
    private int distance;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The check runs before this call's dy is added, so the callback fires one onScrolled call
        // late. With a slop of 8, dy values of 5 and then 5 make distance 10, and the third call
        // fires onRecyclerUp.
        if (distance < -ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop() && !visible) {
            // 按钮现在显示
            onRecyclerDown();

            // 偏移置零
            distance = 0;

            // 按钮显示重置状态
            visible = true;

        } else if (distance > ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop() && visible) {
            // 按钮现在隐藏
            onRecyclerUp();

            // 偏移置零
            distance = 0;

            // 按钮隐藏重置状态
            visible = false;
        }

        // Scrolling in the direction that matches the current state adds nothing, and the count is
        // not reset when the direction reverses.
        if ((dy > 0 && visible) || (dy < 0 && !visible)) {
            distance += dy;
        }
    }

    /**
     * 列表向上滑动时调用
     */
    protected abstract void onRecyclerUp();

    /**
     * 列表向下滑动时调用
     */
    protected abstract void onRecyclerDown();

}
