/*
 * Draws one column of the chart: a label along the bottom, and above it two rounded bars for an
 * item's total and current values, scaled against the shared maxY in the ParamsHolder. Its width
 * is fixed to the widest label the holder allows, so all columns line up. When animation is
 * enabled, the first size change starts an ObjectAnimator that drives drawPercent from 0 to 1
 * through setDrawPercent, growing only the current bar. The total bar is always drawn at full
 * height.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.mychartview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.allenex.kaoqian.module.exam.data.widget.MyCharViewBaseModel;

/**
 * 一个柱状
 */

public class MyColumnChartView extends View {
    private MyColumnChartViewGroup.ParamsHolder paramsHolder;
    private MyCharViewBaseModel myData;
    private Rect rect_text = new Rect();
    private Paint paint_total = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paint_current = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    //特征
    private int textHeight;
    private int textMaxWidth;

    /**
     * The item label cut to xlebalMaxTextCount characters when that count is positive; otherwise
     * the full label.
     */
    private String formatLebal;

    {
        paint_total.setStyle(Paint.Style.FILL);
        paint_total.setStrokeCap(Paint.Cap.ROUND);
        paint_current.setStyle(Paint.Style.FILL);
        paint_current.setStrokeCap(Paint.Cap.ROUND);
    }

    public MyColumnChartView(Context context) {
        super(context);
    }

    public MyColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyColumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The holder's longest label must be non-null here, because its length is read to size the
     * column.
     */
    public MyColumnChartView(Context context, MyColumnChartViewGroup.ParamsHolder paramsHolder, MyCharViewBaseModel myData) {
        super(context);
        this.paramsHolder = paramsHolder;
        this.myData = myData;

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(paramsHolder.getLebalTextSize());

        if (paramsHolder.getXlebalMaxTextCount() > 0) {
            // For example, with a limit of 4 the label ABCDEFG is shown as ABCD.
            formatLebal = myData.getLebal().length() > paramsHolder.getXlebalMaxTextCount() ? myData.getLebal().substring(0, paramsHolder.getXlebalMaxTextCount()) : myData.getLebal();
        } else {
            formatLebal = myData.getLebal();
        }

        if (paramsHolder.getXlebalMaxTextCount() > 0) {
            // Measures the longest label, cut to the same limit, so every column gets the same
            // width and text height.
            textPaint.getTextBounds(paramsHolder.getMaxLengthLebal(), 0, paramsHolder.getMaxLengthLebal().length() > paramsHolder.getXlebalMaxTextCount() ? paramsHolder.getXlebalMaxTextCount() : paramsHolder.getMaxLengthLebal().length(),
                    rect_text);
        } else {
            textPaint.getTextBounds(paramsHolder.getMaxLengthLebal(), 0, paramsHolder.getMaxLengthLebal().length(), rect_text);
        }

        textHeight = rect_text.height();//这里是文字的特征
        textMaxWidth = rect_text.width();

        paint_total.setStrokeWidth(paramsHolder.getItemLineWidth());
        paint_current.setStrokeWidth(paramsHolder.getItemLineWidth());

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the shared label width whatever the spec says, while the height takes the
        // spec's size in any mode.
        setMeasuredDimension(textMaxWidth, MeasureSpec.getSize(heightMeasureSpec));

        // Space for a full-scale bar: the height minus half a label height and the gap, with
        // rect_text.top (negative above the baseline) taking off the text ascent too.
        drawLineMaxHeight = getMeasuredHeight() - rect_text.height() / 2.0f - paramsHolder.getItemGapBetweenLineAndLebal() + rect_text.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint_total.setColor(myData.isSelected() ? paramsHolder.getItemSelectedTotalColor() : paramsHolder.getItemUnSelectedTotalColor());
        paint_current.setColor(myData.isSelected() ? paramsHolder.getItemSelectedCurrentColor() : paramsHolder.getItemUnSelectedCurrentColor());
        textPaint.setColor(myData.isSelected() ? paramsHolder.getXlebalSelectedTextColor() : paramsHolder.getXlebalUnSelectedTextColor());

        //坐标原点移到底部
        canvas.save();
        canvas.translate(0, getHeight());
        //标签文字
        canvas.drawText(formatLebal, getWidth() / 2.0f, -rect_text.bottom, textPaint);
        //线
        if (myData.getMyTotalValue() > 0) {
            // The bar starts just above the label and gap, with half a stroke added so the round
            // cap does not cover the text. Its length is drawLineMaxHeight * total / maxY; for
            // example, 200 * 45 / 90 is 100 px.
            canvas.drawLine(getWidth() / 2.0f, -(textHeight + paramsHolder.getItemGapBetweenLineAndLebal() + paint_total.getStrokeWidth() / 2.0f),
                    getWidth() / 2.0f, -(textHeight + paramsHolder.getItemGapBetweenLineAndLebal() - paint_total.getStrokeWidth() / 2.0f + drawLineMaxHeight * myData.getMyTotalValue() / paramsHolder.getMaxY()),
                    paint_total);
        }
        if (myData.getMyCurrentValue() > 0) {
            // Same geometry as the total bar, multiplied by drawPercent, so the current bar grows
            // from its base as the animation runs.
            canvas.drawLine(getWidth() / 2.0f, -(textHeight + paramsHolder.getItemGapBetweenLineAndLebal() + paint_total.getStrokeWidth() / 2.0f),
                    getWidth() / 2.0f, -(textHeight + paramsHolder.getItemGapBetweenLineAndLebal() - paint_total.getStrokeWidth() / 2.0f + drawPercent * (drawLineMaxHeight * myData.getMyCurrentValue() / paramsHolder.getMaxY())),
                    paint_current);
        }
        canvas.restore();
    }

    //底部对齐的显示的高度
    private float drawLineMaxHeight;
    //是否开始了动画
    private boolean isAnimationStart;
    //移动百分比
    private float drawPercent;

    /**
     * Target of the animator's drawPercent property; each new value triggers a redraw.
     */
    public void setDrawPercent(float drawPercent) {
        this.drawPercent = drawPercent;
        invalidate();
    }

    private void startAnimation() {
        // Starts only once per view. Later size changes, or a disabled animation, take the else
        // branch and set drawPercent to 1.0 so the bar shows at full height.
        if (!isAnimationStart && paramsHolder.isItemIsOpenAnimation()) {
            isAnimationStart = true;
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "drawPercent", 0f, 1.0f);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.setDuration(2000);
            oa.start();
        } else {
            drawPercent = 1.0f;
        }
    }

}
