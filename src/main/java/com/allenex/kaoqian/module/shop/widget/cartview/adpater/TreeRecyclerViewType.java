package com.allenex.kaoqian.module.shop.widget.cartview.adpater;

/**
 * Which rows of the tree the adapter shows: only the top rows, the rows of expanded groups, or all.
 */
public enum TreeRecyclerViewType {
    SHOW_DEFUTAL, SHOW_EXPAND, SHOW_ALL
}
