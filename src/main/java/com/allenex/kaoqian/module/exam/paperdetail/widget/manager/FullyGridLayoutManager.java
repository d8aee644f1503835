/*
 * A GridLayoutManager whose canScrollVertically always returns false, so the grid does not scroll
 * vertically on its own and lays out inside whatever container holds it.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌套在列表中的网格：全部展开，自身不滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
