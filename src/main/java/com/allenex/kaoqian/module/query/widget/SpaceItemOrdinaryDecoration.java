/*
 * Gives every RecyclerView item the same inset on all four sides, so neighbouring items end up
 * twice space apart: 10 px becomes a 20 px gap, while the outer edges get 10 px.
 */
package com.allenex.kaoqian.module.query.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @description 描述: 各个item四周的间距，统一设置
 */
public class SpaceItemOrdinaryDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemOrdinaryDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
        outRect.left = space;
        //整体右侧也设置间距
        outRect.right = space;
        outRect.bottom = space;
    }
}
