/*
 * Lays items out like LinearLayoutManager but refuses vertical scrolling, so a vertical list
 * inside another scrolling view leaves the scrolling to its parent.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌套在列表或滚动视图中的列表：全部展开，自身不滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
