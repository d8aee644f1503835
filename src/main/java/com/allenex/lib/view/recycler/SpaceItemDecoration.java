package com.allenex.lib.view.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing for list and grid items.
 * <ul>
 * <li>space: gap between neighbouring items (between rows and between columns in a grid);</li>
 * <li>edgeSpace: gap before the first and after the last item of a list, or at the left and right
 * edges of a grid;</li>
 * <li>headerCount: leading items (headers) that get no spacing;</li>
 * <li>type: TYPE_LINEAR (0) or TYPE_GRID (1).</li>
 * </ul>
 * A list follows the orientation of its LinearLayoutManager or StaggeredGridLayoutManager
 * (vertical otherwise).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final int TYPE_LINEAR = 0;
    public static final int TYPE_GRID = 1;

    private final int space;
    private final int edgeSpace;
    private final int headerCount;
    private final int type;

    public SpaceItemDecoration(int space, int edgeSpace) {
        this(space, edgeSpace, 0, TYPE_LINEAR);
    }

    public SpaceItemDecoration(int space, int edgeSpace, int headerCount) {
        this(space, edgeSpace, headerCount, TYPE_LINEAR);
    }

    public SpaceItemDecoration(int space, int edgeSpace, int headerCount, int type) {
        this.space = space;
        this.edgeSpace = edgeSpace;
        this.headerCount = headerCount;
        this.type = type;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < headerCount) {
            return;
        }
        int index = position - headerCount;
        int itemCount = state.getItemCount() - headerCount;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (type == TYPE_GRID) {
            int spanCount = 1;
            int column = index;
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                column = index % spanCount;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            } else {
                column = 0;
            }
            // Every column gets the same share of the horizontal spacing, so all items keep the
            // same width: edge + (spanCount - 1) * space + edge spread over spanCount columns.
            int share = (2 * edgeSpace + (spanCount - 1) * space) / spanCount;
            outRect.left = edgeSpace + column * (space - share);
            outRect.right = share - outRect.left;
            if (index >= spanCount) {
                outRect.top = space;
            }
            return;
        }
        boolean horizontal = false;
        if (layoutManager instanceof LinearLayoutManager) {
            horizontal = ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            horizontal = ((StaggeredGridLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
        }
        int before = index == 0 ? edgeSpace : space;
        int after = index == itemCount - 1 ? edgeSpace : 0;
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
