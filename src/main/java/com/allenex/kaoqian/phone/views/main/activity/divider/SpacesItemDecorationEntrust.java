/*
 * Holds horizontal and vertical spacing plus an optional fill drawable for subclasses, which
 * implement drawing and offsets in the same shape as RecyclerView.ItemDecoration.
 */
package com.allenex.kaoqian.phone.views.main.activity.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spacing of a list's items (leftRight, topBottom in px), painted in the given colour (0: not painted). */
public abstract class SpacesItemDecorationEntrust {
    protected final int leftRight;
    protected final int topBottom;
    protected final Drawable mDivider;

    public SpacesItemDecorationEntrust(int leftRight, int topBottom, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        // A colour of 0 (fully transparent) gives a null drawable, so onDraw implementations must
        // check mDivider; a colour such as 0xFFEEEEEE gives a solid ColorDrawable.
        this.mDivider = color != 0 ? new ColorDrawable(color) : null;
    }

    public abstract void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state);

    public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);
}
