/*
 * Draws an animated ring chart: a full grey ring, coloured arcs growing clockwise from the top,
 * and for each entry a leader line with a dot and a label of name, number and "个". setList stores
 * the entries, cancels any running animation, clears isRunning and requests a redraw. The first
 * onDraw after that calls setProgress, which starts two ValueAnimators; their listeners write
 * sweepAngle and sweepAngle1 and trigger further redraws. drawLines and drawText share startAngel,
 * xx, yy and the paint's text alignment, so drawLines must run before drawText for each entry.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.utils.SizeUtils;

import java.util.List;

/**
 * @desc 圆饼状图表
 * 将背景圆环的中心坐标作为直角坐标系的原点
 * 默认顺时针方向，左右分离。
 */
public class DoughnutChartView extends View {
    /**斜线长度*/
    private int cornerLine = 50;

    /**
     * Drawn in list order. When null or empty, only the grey ring is drawn.
     */
    private List<Bean> datas;
    private Paint bgPiant, textLinePiant;
    /**
     * Start angle in degrees for drawLines. Canvas angles grow clockwise from 3 o'clock, so -90 is
     * 12 o'clock.
     */
    private int startAngel = -90;
    /**
     * Animated sweeps in whole degrees: the first arc, and every later arc. The animator listeners
     * write them and onDraw reads them.
     */
    private int sweepAngle;
    private int sweepAngle1;
    private int circleRadius; // 半径
    /**
     * 背景颜色，要画完整的圆环
     */
    private int bgColor = 0XFFECECF0;
    /**
     * Created in setProgress and cancelled in setList when running.
     */
    private ValueAnimator animator;
    private ValueAnimator animator1;
    /**
     * 初始开始的状态位置
     */
    private int startAnimationAngel = -90;

    public DoughnutChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DoughnutChartView(Context context) {
        this(context, null);
    }

    public DoughnutChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int width = SizeUtils.dp2px(20);
    private int textSize = SizeUtils.dp2px(12);
    /**
     * Field initializers run in declaration order, so cornerLine, textSize and width are already
     * set here. This is the margin kept above and below the ring for leaders and labels; for
     * example, width 60 and textSize 36 give 50 + 36 + 60 + 10 = 156.
     */
    private int space = cornerLine + textSize + width + 10;

    private void init() {
        bgPiant = new Paint();
        bgPiant.setColor(bgColor);
        // The same stroke serves the grey ring and the coloured arcs, so arcs lie exactly over the
        // ring.
        bgPiant.setStrokeWidth(width);
        bgPiant.setStyle(Paint.Style.STROKE);
        bgPiant.setStrokeCap(Paint.Cap.ROUND);
        bgPiant.setAntiAlias(true);

        textLinePiant = new Paint();
        // Used for both lines and labels. Its colour and alignment are overwritten for each entry.
        textLinePiant.setColor(getResources().getColor(R.color.text_dark));
        textLinePiant.setTextAlign(Paint.Align.CENTER);
        textLinePiant.setTextSize(textSize);
        textLinePiant.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset on every draw because drawLines adds each entry's sweep to it.
        startAngel = -90;
        // The ring fills the view height minus space top and bottom, centred in the view.
        circleRadius = getHeight() / 2 - space;
        //画背景圆环
        bgPiant.setColor(bgColor);
        // rectF spans space to getHeight() - space vertically, matching this circle, so the arcs
        // trace the same ring.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bgPiant);
        //画圆弧
        RectF rectF = new RectF(getWidth() / 2 - circleRadius, space, getWidth() / 2 + circleRadius, getHeight() - space);

        if (datas != null && datas.size() > 0) {
            Bean bean;
            float sweep;
            for (int i = 0; i < datas.size(); i++) {
                bean = datas.get(i);
                // percent is a fraction of the full circle; for example, 0.25 gives 90 degrees.
                sweep = bean.getPercent() * 360;
                // Type 2 entries get no arc, but still get a leader, a label and an advance of
                // startAngel.
                if (bean.getType() != 2) {
                    bgPiant.setColor(bean.getColor());
                    // 绘制动画，第一段和其后的圆弧
                    if (i == 0) {
                        // These locals shadow the fields. Only entries 0 and 1 are read, whatever
                        // i is.
                        float sweepAngle = (datas.get(0)).getPercent() * 360;

                        float sweepAngle1 = 0;
                        if (datas.size() != 1) {
                            sweepAngle1 = (datas.get(1)).getPercent() * 360;
                        }
                        // Only the first call after setList starts the animators; later calls
                        // return at once.
                        setProgress(sweepAngle, sweepAngle1);
                        // this.sweepAngle is the animated field, not the local target.
                        canvas.drawArc(rectF, startAnimationAngel, this.sweepAngle, false, bgPiant);
                    } else {
                        float sweepAngle = (datas.get(0)).getPercent() * 360;

                        float sweepAngle1 = 0;
                        if (datas.size() != 1) {
                            sweepAngle1 = (datas.get(1)).getPercent() * 360;
                        }
                        setProgress(sweepAngle, sweepAngle1);
                        // Every later arc starts where the animated first arc ends and uses
                        // sweepAngle1.
                        canvas.drawArc(rectF, startAnimationAngel + this.sweepAngle, this.sweepAngle1, false, bgPiant);
                    }
                }

                // drawLines sets xx, yy and the alignment and advances startAngel, which drawText
                // then relies on.
                drawLines(canvas, sweep, bean);
                drawText(canvas, bean);
            }
        }

    }

    float xx, yy;

    /**
     * The leader starts at the segment's midpoint on the ring. For example, with startAngel -90
     * and value 90, the angle is -45, so cos is about 0.71 and sin about -0.71, placing the point
     * upper right of centre.
     */
    private void drawLines(Canvas canvas, float value, Bean bean) {
        float angelSum = startAngel + value / 2;
        float angelRadian = (float) Math.toRadians(angelSum);
        float xRadius = (float) Math.cos(angelRadian) * circleRadius;
        float yRadius = (float) Math.sin(angelRadian) * circleRadius;
        startAngel += value;
        float x1, y1, x2, y2;
        textLinePiant.setColor(bean.getColor());
        x1 = getWidth() / 2 + xRadius;
        y1 = getHeight() / 2 + yRadius;
        //斜线默认长 50
        if (y1 < getHeight() / 2) {
            // 文字显示在斜线的左侧或者右侧
            if (x1 > getWidth() / 2) {
                // Upper right: step 50 out diagonally, rise 33 (integer 100/3), then run
                // horizontally to 50 px from the right edge.
                x2 = x1 + cornerLine;
                y2 = y1 - cornerLine;
                canvas.drawLine(x2, y2, x2 + cornerLine, y2 - cornerLine * 2 / 3, textLinePiant);//右上角的线
                canvas.drawLine(x2 + cornerLine, y2 - cornerLine * 2 / 3, getWidth() - 50, y2 - cornerLine * 2 / 3, textLinePiant);
                // 设置文字显示的坐标位置
                xx = getWidth() - 50;
                // The label sits on the horizontal line, and drawText lifts it 10 more.
                yy = y2 - cornerLine * 2 / 3;
                // 设置文字的对齐方式
                textLinePiant.setTextAlign(Paint.Align.RIGHT);
            } else {
                x2 = x1 - cornerLine;
                y2 = y1 - cornerLine;
                canvas.drawLine(x2, y2, x2 - cornerLine, y2 - cornerLine * 2 / 3, textLinePiant);//左上角的线
                canvas.drawLine(x2 - cornerLine, y2 - cornerLine * 2 / 3, 50, y2 - cornerLine * 2 / 3, textLinePiant);
                xx = 50;
                yy = y2 - cornerLine * 2 / 3;
                textLinePiant.setTextAlign(Paint.Align.LEFT);
            }
        } else {
            if (x1 > getWidth() / 2) {
                x2 = x1 + cornerLine;
                y2 = y1 + cornerLine;
                canvas.drawLine(x2, y2, x2 + cornerLine, y2 + cornerLine * 2 / 3, textLinePiant);//右下角的线
                canvas.drawLine(x2 + cornerLine, y2 + cornerLine * 2 / 3, getWidth() - 50, y2 + cornerLine * 2 / 3, textLinePiant);
                xx = getWidth() - 50;
                // Below centre the label drops under the line: 66 + 10 below y2, minus drawText's
                // 10, is 33 below the line.
                yy = y2 + cornerLine * 4 / 3 + 10;
                textLinePiant.setTextAlign(Paint.Align.RIGHT);
            } else {
                x2 = x1 - cornerLine;
                y2 = y1 + cornerLine;
                canvas.drawLine(x2, y2, x2 - cornerLine, y2 + cornerLine * 2 / 3, textLinePiant);//左下角的线
                canvas.drawLine(x2 - cornerLine, y2 + cornerLine * 2 / 3, 50, y2 + cornerLine * 2 / 3, textLinePiant);
                xx = 50;
                yy = y2 + cornerLine * 4 / 3 + 10;
                textLinePiant.setTextAlign(Paint.Align.LEFT);
            }
        }
        // A dot of radius 10 marks where the drawn leader begins.
        canvas.drawCircle(x2, y2, 10, textLinePiant);//画圆
    }

    private void drawText(Canvas canvas, Bean bean) {
        textLinePiant.setColor(bean.getColor());
        // Uses the alignment and position that drawLines just set.
        canvas.drawText(bean.name + bean.num + "个", xx, yy - 10, textLinePiant);
    }

    /**
     * Guards setProgress; only setList clears it.
     */
    private boolean isRunning;

    /**
     * Animates both sweeps from 0 to their truncated integer targets over 1000 ms with
     * deceleration.
     */
    private void setProgress(float sweepAngle, float sweepAngle1) {
        if (!isRunning) {
            isRunning = true;
            animator = ValueAnimator.ofInt(0, (int) sweepAngle);
            animator.setDuration(1000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    DoughnutChartView.this.sweepAngle = (int) animation.getAnimatedValue();
                    // Each frame of this animator redraws the whole chart.
                    invalidate();
                }
            });

            animator1 = ValueAnimator.ofInt(0, (int) sweepAngle1);
            animator1.setDuration(1000);
            animator1.setInterpolator(new DecelerateInterpolator());
            animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // No invalidate here; redraws come from the first animator, which has the same
                    // duration.
                    DoughnutChartView.this.sweepAngle1 = (int) animation.getAnimatedValue();
                }
            });
            animator.start();
            // With one entry, or a zero second percent, the second animator is never started.
            if (sweepAngle1 != 0) {
                animator1.start();
            }
        }
    }

    /**
     * Cancels any running animation and clears the guard, so the next draw animates the new list
     * from zero.
     */
    public void setList(List<Bean> list) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (animator1 != null && animator1.isRunning()) {
            animator1.cancel();
        }
        isRunning = false;
        this.datas = list;
        invalidate();
    }

    /**
     * One chart entry, with its colour, name, count text, fraction of the circle and type.
     */
    public static class Bean {
        private int color;
        private String name;
        private String num;
        private float percent;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
