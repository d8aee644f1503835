/*
 * Lays out at most four adapter items as full-size cards stacked on the same bounds. It adds them
 * from the highest index down, so position 0 is added last and sits on top. Both constructor
 * arguments are required to be non-null, and the list never scrolls.
 */
package com.allenex.kaoqian.module.easylearn.widget.slideLayoutView;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class CardLayoutNewManager extends RecyclerView.LayoutManager {


    private RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;

    private float touchDownX;
    private float touchDownY;



    public CardLayoutNewManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        mRecyclerView = checkIsNull(recyclerView);
        mItemTouchHelper = checkIsNull(itemTouchHelper);
    }

    private <T> T checkIsNull(T t) {
        return Objects.requireNonNull(t);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped first, so each pass rebuilds the stack from the current data.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // This gives the highest index to add: 3 (four cards) when there are four or more items,
        // otherwise itemCount - 1. For example, 2 items gives 1, and 0 items gives -1, so the loop
        // adds nothing.
        itemCount = itemCount > 3 ? 3 : itemCount - 1;
        for (int i = itemCount; i >= 0; i--) {
            View view = recycler.getViewForPosition(i);
            // Each card is forced to the manager's full size before it is measured, so every
            // stacked card gets identical bounds.
            view.getLayoutParams().width = getWidth();
            view.getLayoutParams().height = getHeight();
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, 0, 0, getWidth(), getHeight());
        }
    }


    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }


}
