/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves.
 * Written from this app's callers: only the members they use.
 */
package com.chad.library.adapter.base;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * Adapter for lists whose rows can be dragged. The app only builds it from a layout and a list, so
 * it adds nothing to {@link BaseQuickAdapter}.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
