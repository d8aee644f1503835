/*
 * Draws a gauge: a grey 260-degree arc track that opens at the bottom. Once setData supplies a
 * Bean, it also draws a thinner highlighted arc covering the bean's fraction of the track, with
 * "0" under the start and the total number under the end. The radius and geometry are recomputed
 * from the view size on every draw, and setData stores the bean and requests a redraw.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.allenex.lib.base.utils.SizeUtils;

/**
 * @Remark:  题卡答案半圆
 */
public class HalfCircleView extends View {

    private Paint bgPiant;
    private Paint textPiant;

    private int circleRadius;

    private int width;
    private int widthLittle;

    private int bgColor = 0x14000000;
    private int hightLightColor = 0xFF53CAC3;

    private int textSize;

    private int wholeAngel = 260;//这个是首尾之间的角度

    private Context context;

    private int space;

    public HalfCircleView(Context context) {
        this(context, null);
    }

    public HalfCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        width = SizeUtils.dp2px(20);
        widthLittle = SizeUtils.dp2px(15);
        textSize = SizeUtils.dp2px(14);
        // Label baseline offset below an arc end: half the text size plus the track stroke width,
        // so labels sit clear of the thick stroke.
        space = textSize / 2 + width;


        init();
    }

    private void init() {
        //bgPiant
        bgPiant = new Paint();
        bgPiant.setColor(bgColor);
        bgPiant.setStrokeWidth(width);
        bgPiant.setStyle(Paint.Style.STROKE);
        bgPiant.setStrokeCap(Paint.Cap.ROUND);
        bgPiant.setAntiAlias(true);

        //textPiant
        textPiant = new Paint();
        textPiant.setColor(hightLightColor);
        textPiant.setTextAlign(Paint.Align.CENTER);
        textPiant.setTextSize(textSize);
        textPiant.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画默认圆
        circleRadius = (int) (getHeight() / 2.2 - width);
        // Colour and width are reset on each draw because the highlight step below changes both on
        // the shared paint.
        bgPiant.setColor(bgColor);
        bgPiant.setStrokeWidth(width);


        // The radius is height / 2.2 minus the stroke width; for example, 220 px tall with a 20 px
        // stroke gives 80 px. The oval is a square centred in the view.
        RectF oval = new RectF(getWidth() / 2 - circleRadius,
                getHeight() / 2 - circleRadius,
                getWidth() / 2 + circleRadius,
                getHeight() / 2 + circleRadius);

        // Canvas angles run clockwise from 3 o'clock, so starting at 140 degrees and sweeping 260
        // ends at 40 degrees, leaving the gap at the bottom.
        canvas.drawArc(oval, 140, 260, false, bgPiant);

        //高亮和文字
        if (bean != null) {
            bgPiant.setStrokeWidth(widthLittle);
            bgPiant.setColor(hightLightColor);
            // percent is a fraction of the track: 0.5 sweeps 130 degrees and 1 fills the whole
            // arc.
            canvas.drawArc(oval, 140, bean.getPercent() * wholeAngel, false, bgPiant);

            // The track's start and end angles in radians, used to place the labels at the arc
            // ends; with y growing downward, both sines are positive, so both points lie below the
            // centre.
            float startAngle = (float) Math.toRadians(140);
            float endAngle = (float) Math.toRadians(40);

            float startX = getWidth() / 2 + (float) circleRadius * (float) Math.cos(startAngle);
            float startY = getHeight() / 2 + (float) circleRadius * (float) Math.sin(startAngle);
            float endX = getWidth() / 2 + (float) circleRadius * (float) Math.cos(endAngle);
            float endY = getHeight() / 2 + (float) circleRadius * (float) Math.sin(endAngle);
            textPiant.setColor(hightLightColor);

            // With centre alignment, each label is centred on its arc end, and its baseline sits
            // space pixels lower.
            canvas.drawText("0", startX, startY + space, textPiant);
            canvas.drawText("" + bean.getTotalNum(), endX, endY + space, textPiant);
        }
    }

    public void setData(Bean bean) {
        this.bean = bean;
        invalidate();
    }

    private Bean bean;

    /**
     * Holds the total shown at the arc's end and the fraction of the track to highlight.
     */
    public static class Bean {
        private int totalNum;
        private float percent;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }
    }

}
