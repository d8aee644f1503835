/*
 * Sets each item's gap along the list's direction. The first item gets edgeSpace before it, the
 * others get space before them, and the last item also gets edgeSpace after it.
 */
package com.allenex.lib.view.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List spacing whose edges differ from the inside: space between neighbouring items, edgeSpace
 * before the first and after the last item. Follows the LinearLayoutManager's orientation.
 */
public class EdegDifferentItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int edgeSpace;

    public EdegDifferentItemDecoration(int space, int edgeSpace) {
        this.space = space;
        this.edgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 ? edgeSpace : space;
        // With three items: 0 gets edgeSpace before, 1 gets space, 2 gets space before and
        // edgeSpace after. A single item gets edgeSpace on both sides.
        int after = position == state.getItemCount() - 1 ? edgeSpace : 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any other layout manager is treated as vertical.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
