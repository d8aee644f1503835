/*
 * Draws one column of the chart: a label at the bottom, a background bar for the total value and,
 * over it, a bar for the current value that can grow from nothing to full height. Sizes and colors
 * come from the shared ParamsHolder, and the values from one MyCharViewBaseModel given at
 * construction. Its width is the measured width of the holder's longest label, so columns built
 * from the same holder are equally wide. When the view first gets a size it starts a one-time
 * animation of drawPercent, which redraws through setDrawPercent.
 */
package com.allenex.lib.view.mychartview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.allenex.lib.view.mychartview.bean.MyCharViewBaseModel;

public class MyColumnChartView extends View {
    /**
     * X轴标题文字边界
     */
    private Rect rect_text;

    private Paint paint_total;
    private Paint paint_current;

    private TextPaint textPaint;
    /**
     * 总体柱子最大长度
     */
    private float drawLineMaxHeight;
    /**
     * 当前值柱子的绘制进度(0~1)
     */
    private float drawPercent = 0;

    private int textHeight;
    private int textMaxWidth;


    /**
     * 已经开始动画就不播放
     */
    private boolean isAnimationStart;

    private MyColumnChartViewGroup.ParamsHolder paramsHolder;

    private MyCharViewBaseModel myData;

    private String formatLebal;

    /**
     * Only this constructor fills in paramsHolder, myData and the label text, all of which
     * onMeasure and onDraw read; the other constructors set up the paints alone.
     */
    public MyColumnChartView(Context context, MyColumnChartViewGroup.ParamsHolder paramsHolder, MyCharViewBaseModel myData) {
        super(context);
        this.rect_text = new Rect();
        this.paint_total = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint_current = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint_total.setStyle(Paint.Style.FILL);
        this.paint_total.setStrokeCap(Paint.Cap.ROUND);
        this.paint_current.setStyle(Paint.Style.FILL);
        this.paint_current.setStrokeCap(Paint.Cap.ROUND);
        this.textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        this.paramsHolder = paramsHolder;
        this.myData = myData;

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(paramsHolder.getLebalTextSize());

        // A positive xlebalMaxTextCount cuts the label to that many characters, so 3 turns a
        // seven-letter label into its first three; zero or the default -1 keeps it whole.
        if (paramsHolder.getXlebalMaxTextCount() > 0) {
            formatLebal = myData.getLebal().length() > paramsHolder.getXlebalMaxTextCount() ? myData.getLebal().substring(0, paramsHolder.getXlebalMaxTextCount()) : myData.getLebal();
        } else {
            formatLebal = myData.getLebal();
        }

        // Measures the holder's longest label cut the same way, so the column width fits the
        // widest label as it is actually drawn; the holder's label must be non-null here.
        if (paramsHolder.getXlebalMaxTextCount() > 0) {
            textPaint.getTextBounds(paramsHolder.getMaxLengthLebal(), 0, paramsHolder.getMaxLengthLebal().length() > paramsHolder.getXlebalMaxTextCount() ? paramsHolder.getXlebalMaxTextCount() : paramsHolder.getMaxLengthLebal().length(), rect_text);
        } else {
            textPaint.getTextBounds(paramsHolder.getMaxLengthLebal(), 0, paramsHolder.getMaxLengthLebal().length(), rect_text);
        }

        textHeight = rect_text.height();
        textMaxWidth = rect_text.width();

        // Both bars use the same stroke width, so the offsets in onDraw, computed from
        // paint_total, also fit the current bar.
        paint_total.setStrokeWidth(paramsHolder.getItemLineWidth());
        paint_current.setStrokeWidth(paramsHolder.getItemLineWidth());
    }

    public MyColumnChartView(Context context) {
        super(context);
        this.rect_text = new Rect();
        this.paint_total = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint_current = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        this.paint_total.setStyle(Paint.Style.FILL);
        this.paint_total.setStrokeCap(Paint.Cap.ROUND);
        this.paint_current.setStyle(Paint.Style.FILL);
        this.paint_current.setStrokeCap(Paint.Cap.ROUND);
    }

    public MyColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rect_text = new Rect();
        this.paint_total = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint_current = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        this.paint_total.setStyle(Paint.Style.FILL);
        this.paint_total.setStrokeCap(Paint.Cap.ROUND);
        this.paint_current.setStyle(Paint.Style.FILL);
        this.paint_current.setStrokeCap(Paint.Cap.ROUND);
    }

    public MyColumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.rect_text = new Rect();
        this.paint_total = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint_current = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        this.paint_total.setStyle(Paint.Style.FILL);
        this.paint_total.setStrokeCap(Paint.Cap.ROUND);
        this.paint_current.setStyle(Paint.Style.FILL);
        this.paint_current.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, but the animation starts only once; later calls take the
        // branch that sets drawPercent straight to 1.
        startAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the longest label's text width whatever the width spec says; height takes the
        // full size from the spec.
        setMeasuredDimension(textMaxWidth, MeasureSpec.getSize(heightMeasureSpec));
        drawLineMaxHeight = getMeasuredHeight()
                - rect_text.height() / 2f
                - paramsHolder.getItemGapBetweenLineAndLebal() + rect_text.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Colors are picked on every draw from the model's selected flag, so a selection change
        // shows after the next invalidate.
        paint_total.setColor(myData.isSelected() ? paramsHolder.getItemSelectedTotalColor() : paramsHolder.getItemUnSelectedTotalColor());
        paint_current.setColor(myData.isSelected() ? paramsHolder.getItemSelectedCurrentColor() : paramsHolder.getItemUnSelectedCurrentColor());
        textPaint.setColor(myData.isSelected() ? paramsHolder.getXlebalSelectedTextColor() : paramsHolder.getXlebalUnSelectedTextColor());

        canvas.save();
        canvas.translate(0, getHeight());
        // With the origin at the bottom, a baseline at -rect_text.bottom puts the lowest pixel of
        // the label text on the bottom edge.
        canvas.drawText(formatLebal, getWidth() / 2f, -rect_text.bottom, textPaint);

        // Bars start half a stroke above the label and gap so the round cap stays out of the gap,
        // and run for drawLineMaxHeight * value / maxY; 200 px, a total of 6 and maxY 15 give 80
        // px. Nothing is drawn for a total of 0 or less.
        if (myData.getMyTotalValue() > 0) {
            canvas.drawLine(getWidth() / 2f,
                    -(textHeight + paramsHolder.getItemGapBetweenLineAndLebal() + paint_total.getStrokeWidth() / 2f),
                    getWidth() / 2f,
                    -(textHeight + paramsHolder.getItemGapBetweenLineAndLebal() - paint_total.getStrokeWidth() / 2f + drawLineMaxHeight * (myData.getMyTotalValue()) / paramsHolder.getMaxY()),
                    paint_total);
        }

        // The current bar uses the same scale, multiplied again by drawPercent, so at 0.5 a
        // current value of 6 reaches 40 of those 80 px.
        if (myData.getMyCurrentValue() > 0) {
            canvas.drawLine(getWidth() / 2f,
                    -(textHeight + paramsHolder.getItemGapBetweenLineAndLebal() + paint_total.getStrokeWidth() / 2f),
                    getWidth() / 2f,
                    -(textHeight + paramsHolder.getItemGapBetweenLineAndLebal() - paint_total.getStrokeWidth() / 2f + drawPercent * (drawLineMaxHeight * (myData.getMyCurrentValue()) / paramsHolder.getMaxY())),
                    paint_current);
        }

        canvas.restore();
    }

    /**
     * ObjectAnimator calls this setter for the drawPercent property on each animation frame, and
     * invalidate schedules the redraw.
     */
    public void setDrawPercent(float drawPercent) {
        this.drawPercent = drawPercent;
        invalidate();
    }

    /**
     * 开启动画
     */
    private void startAnimation() {
        // Animates drawPercent from 0 to 1 over 2000 ms, slowing toward the end; when animation is
        // turned off, or on any call after the first, drawPercent is set straight to 1.
        if (!isAnimationStart && paramsHolder.isItemIsOpenAnimation()) {
            isAnimationStart = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "drawPercent", 0, 1);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(2000);
            animator.start();
        } else {
            drawPercent = 1;
        }
    }
}
