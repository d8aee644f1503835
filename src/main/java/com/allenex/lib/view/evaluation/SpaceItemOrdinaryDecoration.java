/*
 * Every item gets the same pixel gap on each of its four sides, so neighbouring items sit two gaps
 * apart and the outer items one gap from the list's edge.
 */
package com.allenex.lib.view.evaluation;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space on all four sides of every item.
 */
public class SpaceItemOrdinaryDecoration extends RecyclerView.ItemDecoration {

    /**
     * In pixels, applied the same whatever the item's position.
     */
    private final int space;

    public SpaceItemOrdinaryDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.top = space;
        outRect.right = space;
        outRect.bottom = space;
    }
}
