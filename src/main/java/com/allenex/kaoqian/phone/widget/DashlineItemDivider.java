/*
 * Reserves a strip under each list row and draws a dashed line through the middle of it, spanning
 * the list's width inside its padding.
 */
package com.allenex.kaoqian.phone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A dashed grey line under each row of a list. */
public class DashlineItemDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public DashlineItemDivider(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Thickness is the density truncated to whole pixels, with 1 as the minimum: density 2.75
        // gives 2 px, and 0.75 gives 1.
        height = Math.max(1, (int) density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(height);
        // Dashes of 4 dp, each followed by a 2 dp gap.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 2 * density}, 0));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so every row gets the gap below it, the last row
        // included.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Half the thickness below the row puts the centre of the stroke in the middle of the
            // reserved gap.
            float y = child.getBottom() + height / 2f;
            Path path = new Path();
            path.moveTo(left, y);
            path.lineTo(right, y);
            c.drawPath(path, paint);
        }
    }
}
