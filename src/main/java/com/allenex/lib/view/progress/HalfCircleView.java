/*
 * Draws a gauge ring that is open at the bottom. It always draws a grey 260-degree background arc.
 * When a Bean is set, it also draws a thinner highlighted arc whose sweep is the Bean's fraction
 * of that span, and labels the two arc ends with "0" and the Bean's total. Stroke and text sizes
 * are set in dp in the constructor, while the radius and bounds are recomputed from the view size
 * in every onDraw. setData stores the Bean and requests a redraw.
 */
package com.allenex.lib.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.allenex.lib.base.utils.SizeUtils;

public class HalfCircleView extends View {

    private Context context;
    private Paint bgPiant, textPiant;//背景的画笔
    private int bgColor = 0x14000000;//背景颜色
    private int hightLightColor = 0xff53cac3;//进度条颜色

    private int width, widthLittle, textSize, space;//线的粗细, 文字大小, 文字与圆弧的距离

    private int circleRadius;//大圆环的半径
    private int wholeAngel = 260;//大圆环整圆的弧度
    private boolean showValue = true;

    private Bean bean;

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
        // Labels sit half a text height plus one stroke width below each arc end, e.g. 7dp + 20dp
        // = 27dp with the defaults.
        space = textSize / 2 + width;
        init();
    }

    private void init() {
        bgPiant = new Paint();
        bgPiant.setColor(bgColor);
        bgPiant.setStrokeWidth(width);
        bgPiant.setStyle(Paint.Style.STROKE);
        bgPiant.setStrokeCap(Paint.Cap.ROUND);
        bgPiant.setAntiAlias(true);

        textPiant = new Paint();
        textPiant.setTextAlign(Paint.Align.CENTER);
        textPiant.setTextSize(textSize);
        textPiant.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // e.g. a 440 px tall view with a 60 px stroke gives 440 / 2.2 - 60 = 140 px.
        circleRadius = (int) (getHeight() / 2.2 - width);//大圆环的半径
        // One paint serves both arcs, so its colour and width are reset here after the highlighted
        // arc changed them.
        bgPiant.setColor(bgColor);
        bgPiant.setStrokeWidth(width);
        RectF rect = new RectF(getWidth() / 2 - circleRadius, getHeight() / 2 - circleRadius,
                getWidth() / 2 + circleRadius, getHeight() / 2 + circleRadius);

        //背景圆圈
        canvas.drawArc(rect, 140, wholeAngel, false, bgPiant);

        if (bean != null) {
            //高亮圆圈
            bgPiant.setStrokeWidth(widthLittle);
            bgPiant.setColor(hightLightColor);
            // Angles run clockwise from 3 o'clock, so starting at 140 and sweeping 260 ends at 40,
            // leaving the bottom open; a percent of 0.5 sweeps 130 degrees.
            canvas.drawArc(rect, 140, bean.getPercent() * wholeAngel, false, bgPiant);

            // With y growing downward, both end angles have positive sines, so both label points
            // lie below the centre.
            float start = (float) Math.toRadians(140);
            float end = (float) Math.toRadians(40);
            float x1 = getWidth() / 2 + (float) Math.cos(start) * (circleRadius);
            float y1 = getHeight() / 2 + (float) Math.sin(start) * (circleRadius);
            float x2 = getWidth() / 2 + (float) Math.cos(end) * (circleRadius);
            float y2 = getHeight() / 2 + (float) Math.sin(end) * (circleRadius);

            //绘制值
            if (showValue) {
                textPiant.setColor(hightLightColor);
                canvas.drawText("0", x1,y1 + space, textPiant);
                canvas.drawText(bean.getTotalNum() + "", x2, y2 + space, textPiant);
            }
        }
    }

    /**
     * A null Bean leaves only the background arc.
     */
    public void setData(Bean bean) {
        this.bean = bean;
        invalidate();
    }

    public void setHightLightColor(int hightLightColor) {
        this.hightLightColor = hightLightColor;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    /**
     * space depends on the stroke width, so it is recomputed here; the paint picks up both widths
     * in onDraw.
     */
    public void setLineWidth(int width, int widthLittle) {
        this.width = width;
        this.widthLittle = widthLittle;
        this.space = textSize / 2 + width;
    }

    public static class Bean {
        //最大值
        private int totalNum;
        //占比
        private float percent;

        public Bean() {
        }

        public Bean(int totalNum, float percent) {
            this.totalNum = totalNum;
            this.percent = percent;
        }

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
