/*
 * Draws a 270-degree ring gauge: a translucent background arc, a progress arc sized by the current
 * value's share of the maximum, and the value text at the centre with a smaller unit line below
 * it. Each setter stores its value and calls invalidate, and onDraw recomputes the geometry from
 * the current view size on every pass.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

/**
 * 报告页的圆弧进度：当前值 / 最大值，中间显示数值与单位
 */
public class ColorArcProgressBar extends View {

    public enum ValueType {
        /**
         * 分数
         */
        TYPE_SCORE,
        /**
         * 百分比
         */
        TYPE_PRECENT
    }

    /**
     * Angles run clockwise from three o'clock, so starting at 135 and sweeping 270 ends at 405
     * (that is, 45), leaving a 90-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float maxValues = 100;
    private float currentValues;
    private String unit = "分";
    private ValueType valueType = ValueType.TYPE_SCORE;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(10 * density);
        bgPaint.setColor(0x33FFFFFF);
        // Copies the stroke style, cap and width from bgPaint before recolouring, so both arcs
        // have the same thickness.
        progressPaint.set(bgPaint);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30 * density);
    }

    /**
     * Does not re-clamp the stored current value, so call this before setCurrentValues to make the
     * new maximum the clamp bound.
     */
    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        // Clamped to [0, maxValues]: with a maximum of 100, 120 becomes 100 and -5 becomes 0.
        this.currentValues = Math.min(Math.max(currentValues, 0), maxValues);
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
        invalidate();
    }

    /**
     * @param color       进度与文字颜色
     * @param bgAlpha     底弧相对进度颜色的透明度
     * @param shadowColor 底弧颜色
     */
    public void setThemeColor(int color, float bgAlpha, int shadowColor) {
        progressPaint.setColor(color);
        textPaint.setColor(color);
        // Alpha comes from bgAlpha and RGB from shadowColor; for example, bgAlpha 0.2 gives
        // round(51) = 0x33 in the top byte.
        bgPaint.setColor((Math.round(bgAlpha * 255) << 24) | (shadowColor & 0x00FFFFFF));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = bgPaint.getStrokeWidth();
        // Shrinks the square by one stroke width so that the half stroke on each side stays inside
        // the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        rect.set(left, top, left + size, top + size);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
        // For example, 60 of 100 sweeps 162 degrees; a maximum of zero or less draws no progress
        // rather than dividing by zero.
        float sweep = maxValues <= 0 ? 0 : SWEEP_ANGLE * currentValues / maxValues;
        canvas.drawArc(rect, START_ANGLE, sweep, false, progressPaint);
        // Rounds to one decimal, half up, then drops trailing zeros: 85.0 prints 85 and 85.5 stays
        // 85.5, while toPlainString keeps 80 from showing as 8E+1.
        String value = new BigDecimal(currentValues).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        if (valueType == ValueType.TYPE_PRECENT) {
            value += "%";
        }
        float cy = getHeight() / 2f;
        canvas.drawText(value, getWidth() / 2f, cy, textPaint);
        float textSize = textPaint.getTextSize();
        // The unit is drawn at 1/2.5 of the value size, 0.8 of the value size below centre, and
        // the size is restored afterwards so the next pass starts from the full size.
        textPaint.setTextSize(textSize / 2.5f);
        canvas.drawText(unit == null ? "" : unit, getWidth() / 2f, cy + textSize * 0.8f, textPaint);
        textPaint.setTextSize(textSize);
    }
}
