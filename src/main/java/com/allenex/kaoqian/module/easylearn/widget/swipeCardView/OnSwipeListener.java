/*
 * Callback contract typed by item T: a finished swipe with holder, item and position, a clear
 * signal, and the in-progress ratio and direction.
 */
package com.allenex.kaoqian.module.easylearn.widget.swipeCardView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖动监听接口
 */
public interface OnSwipeListener<T> {
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int pos);

    void onSwipedClear();

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);
}
