/*
 * Draws a percent value as a ring: a grey full circle as the track and a red arc over it for the
 * done part. setCurrent clamps the value and requests a redraw, and onDraw works out the ring
 * bounds from the current size and padding each time.
 */
package com.allenex.lib.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring progress from 0 to 100: a light track with the done part drawn clockwise from the top.
 */
public class CircleProgressView extends View {

    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int current;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke width is 2dp converted to pixels, and both paints share it.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E1E1E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF402A"));
    }

    /**
     * Progress in percent; values outside 0..100 are clamped.
     */
    public void setCurrent(int current) {
        // Clamps to the range, so 150 becomes 100 and -5 becomes 0.
        this.current = Math.max(0, Math.min(MAX, current));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so the stroke is not cut off at the view or padding
        // edge.
        float half = trackPaint.getStrokeWidth() / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Angle 0 is three o'clock, so -90 starts at the top. With current 25 the sweep is 360 *
        // 25 / 100 = 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * current / MAX, false, progressPaint);
    }
}
