/*
 * Draws a round checkbox from three paints and one reused tick path. The single checked flag
 * chooses between a grey ring and a filled disc with a tick. Every mutator goes through
 * setChecked(boolean), which invalidates only when the value actually changes. The view asks for
 * 20dp square and keeps its drawing inside the padding.
 */
package com.allenex.lib.view.checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box: a grey ring when unchecked, a filled circle with a white tick when checked.
 * Clicks do not toggle it by themselves; the owner sets the state with setChecked.
 */
public class SmoothCheckBox extends View implements Checkable {

    /**
     * This is the wanted width and height in dp. resolveSize lets an exact parent size, or a
     * smaller at-most size, override it.
     */
    private static final int DEFAULT_SIZE_DP = 20;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();

    private boolean checked;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ring and the tick share this 1.5dp stroke. onDraw subtracts it from the radius so
        // the ring's stroke stays inside the drawing area.
        float stroke = dp(1.5f);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#C4C6CC"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FF402A"));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(stroke);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The radius is half the shorter side less one stroke width. With a 30px area and a 2px
        // stroke the radius is 13, and the ring's outer edge reaches 14.
        float radius = Math.min(width, height) / 2f - ringPaint.getStrokeWidth();
        if (checked) {
            // The checked disc grows by half a stroke so it covers the same outer edge as the
            // ring, 14px in the example above.
            canvas.drawCircle(cx, cy, radius + ringPaint.getStrokeWidth() / 2f, fillPaint);
            tickPath.reset();
            // Tick points are fractions of the radius from the centre, and screen y grows
            // downwards. The tick starts at (-0.45r, 0), bends at (-0.1r, +0.35r) below the
            // centre, and ends up to the right at (+0.5r, -0.3r).
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            canvas.drawPath(tickPath, tickPaint);
        } else {
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again causes no redraw.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    /**
     * Same as setChecked(checked); the mark is drawn at once, with or without animate.
     */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Same as setChecked(false).
     */
    public void clearChecked() {
        setChecked(false);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
