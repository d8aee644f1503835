/*
 * Draws three independent lists straight onto the canvas: value labels down the left edge, day
 * labels along the bottom, and a polyline of the data scaled to its largest value. The setters
 * store the lists and invalidate. onDraw spaces each list evenly across its own range, so the
 * labels line up with the points only when callers pass matching counts.
 */
package com.allenex.kaoqian.phone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Line chart of the study statistics: value labels on the left, day labels below, one point per day. */
public class MyQulineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> leftData = new ArrayList<>();
    private List<MyQulineBottomBean> bottomData = new ArrayList<>();
    private List<Float> data = new ArrayList<>();

    public MyQulineView(Context context) {
        this(context, null);
    }

    public MyQulineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FF2B8CF7"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(24);
    }

    public void setLeftData(List<String> leftData) {
        // Only this setter turns null into an empty list; setBottomData and setData need non-null
        // lists, since onDraw reads their sizes.
        this.leftData = leftData == null ? new ArrayList<String>() : leftData;
        invalidate();
    }

    public void setBottomData(List<MyQulineBottomBean> bottomData) {
        this.bottomData = bottomData;
        invalidate();
    }

    public void setData(List<Float> data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 80, bottom = getHeight() - 40, width = getWidth() - left - 20;
        for (int i = 0; i < leftData.size(); i++) {
            // Labels spread from the bottom up: with 5 labels and bottom 360 they sit at 360, 270,
            // 180, 90 and 0. Math.max avoids dividing by zero for a single label.
            canvas.drawText(leftData.get(i), 0, bottom - bottom * i / Math.max(1, leftData.size() - 1), textPaint);
        }
        for (int i = 0; i < bottomData.size(); i++) {
            textPaint.setColor(bottomData.get(i).isToday ? linePaint.getColor() : Color.GRAY);
            canvas.drawText(bottomData.get(i).text, left + width * i / Math.max(1, bottomData.size() - 1), getHeight() - 8, textPaint);
        }
        // Resets the shared paint, so the next frame's left labels are drawn in grey again.
        textPaint.setColor(Color.GRAY);
        // Starting at 1 keeps the scale from dropping below 1 and avoids dividing by zero. Data
        // [2, 4, 8] with bottom 360 gives y values of 270, 180 and 0.
        float max = 1;
        for (Float value : data) {
            max = Math.max(max, value);
        }
        Path path = new Path();
        for (int i = 0; i < data.size(); i++) {
            float x = left + width * i / Math.max(1, data.size() - 1), y = bottom - bottom * data.get(i) / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    public static class MyQulineBottomBean {
        private final String text;
        private final boolean isToday;

        public MyQulineBottomBean(String text, boolean isToday) {
            this.text = text;
            this.isToday = isToday;
        }
    }
}
