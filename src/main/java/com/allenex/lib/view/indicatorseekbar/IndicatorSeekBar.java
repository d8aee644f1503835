package com.allenex.lib.view.indicatorseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar with tick texts drawn evenly under the track, the first at the start and the last at the
 * end. The text at the tick nearest the thumb takes the selected colour of the colour state list.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] tickTexts;
    private ColorStateList tickTextsColors = ColorStateList.valueOf(Color.parseColor("#717378"));
    private final int textGap;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    /**
     * Texts shown under the ticks, from the start of the track to its end.
     */
    public void customTickTexts(String[] tickTexts) {
        boolean hadTexts = this.tickTexts != null && this.tickTexts.length > 0;
        this.tickTexts = tickTexts;
        boolean hasTexts = tickTexts != null && tickTexts.length > 0;
        if (hadTexts != hasTexts) {
            // The texts are drawn in extra bottom padding, under the track.
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            int extra = textGap + fm.descent - fm.ascent;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    getPaddingBottom() + (hasTexts ? extra : -extra));
        }
        invalidate();
    }

    /**
     * Colours of the tick texts: the selected state for the tick at the thumb, the default state
     * for the others.
     */
    public void tickTextsColorStateList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            this.tickTextsColors = colorStateList;
            invalidate();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (tickTexts == null || tickTexts.length == 0) {
            super.onDraw(canvas);
            return;
        }
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        super.onDraw(canvas);

        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float baseline = getHeight() - fm.descent;
        int count = tickTexts.length;
        int selected = getMax() > 0 ? Math.round((float) getProgress() * (count - 1) / getMax()) : 0;
        int normalColor = tickTextsColors.getDefaultColor();
        int selectedColor = tickTextsColors.getColorForState(new int[]{android.R.attr.state_selected}, normalColor);
        for (int i = 0; i < count; i++) {
            float x = count == 1 ? left + width / 2f : left + (float) width * i / (count - 1);
            textPaint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawText(tickTexts[i] == null ? "" : tickTexts[i], x, baseline, textPaint);
        }
    }
}
