/*
 * Spaces the items of a grid RecyclerView: each item gets space below it, and the horizontal space
 * is split so that neighbouring columns end up space apart while the outer edges get none. Under
 * any layout manager other than GridLayoutManager, only the default offsets apply.
 */
package com.allenex.kaoqian.module.community.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public RecyclerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int totalCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int pos = parent.getChildAdapterPosition(view);
        // postX is the 1-based column, which assumes each item spans one column. Example with 3
        // columns and space 30: column 1 gets left 0 and right 20, column 2 gets 10 and 10, column
        // 3 gets 20 and 0. Each gap between neighbours is 20+10=30. Integer division rounds down.
        int postX = pos % totalCount + 1;
        outRect.top = 0;
        outRect.bottom = space;
        outRect.left = (postX - 1) * space / totalCount;
        outRect.right = (totalCount - postX) * space / totalCount;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }


}
