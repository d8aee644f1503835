/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves.
 * Written from this app's callers: only the members they use.
 */
package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Binds the rows of one view type of a {@link com.chad.library.adapter.base.MultipleItemRvAdapter}.
 *
 * @param <T> item type
 * @param <V> view holder type
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** The view type this provider binds. */
    public abstract int viewType();

    /** The row layout. */
    public abstract int layout();

    /**
     * @param position index of the item in the adapter's data list
     */
    public abstract void convert(V helper, T data, int position);

    /** Called when the row is tapped (unless the adapter has an OnItemClickListener). */
    public void onClick(V helper, T data, int position) {
    }
}
