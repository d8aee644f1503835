/*
 * Draws a ring-style loading indicator: a full background circle with two opposite 90-degree arcs
 * that turn clockwise. While it is running and not in error, it also draws a thin second circle
 * with two 30-degree arcs turning the other way. setProgress starts an endless 5-second linear
 * animator whose 0..360 value goes into animatAngel and forces a redraw. onDraw reads isRunning,
 * isError and animatAngel to choose colors and angles. checkError only sets a flag, so the error
 * color appears on the next redraw. cancel stops the animator and redraws in the idle color.
 */
package com.allenex.kaoqian.module.user.userauthen.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.allenex.kaoqian.module.user.R;

public class RotateCircleView extends View {
    private int width;
    private int bgColor;
    private int rotateColor;
    private int space;
    private Paint bgPiant;
    private boolean isRunning;
    private int circleRadiusB;
    private int circleRadius;
    private ValueAnimator animator;
    private Context context;
    private boolean isError;

    private int DEFAULT_MODE = 0;
    private int DEFAULT_BG_COLOR = 0xffd9eafe;
    private int DEFAULT_ROTATE_COLOR = 0xff3b8efe;
    private int ERROR_COLOR = 0xffff5002;
    private float DEFAULT_WIDTH = 20f;
    private int endAngle = 360;
    private int sweepAngle = 90;
    private int startAngle;
    private int animatAngel;
    private int startAnimatAngel = -90;

    public RotateCircleView(Context context) {
        this(context, null);
    }

    public RotateCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customRotate);
        width = (int) typedArray.getDimension(R.styleable.customRotate_circleline_width, DEFAULT_WIDTH);
        bgColor = typedArray.getInt(R.styleable.customRotate_bg_color, DEFAULT_BG_COLOR);
        rotateColor = typedArray.getInt(R.styleable.customRotate_rotate_color, DEFAULT_ROTATE_COLOR);
        // Inset of the outer ring from the top and bottom edges, so its radius is height/2 -
        // 4*width; for example width 20 and height 400 give space 80 and radius 120.
        space = width * 4;
        typedArray.recycle();
        init();
    }

    private void init() {
        bgPiant = new Paint();
        bgPiant.setStrokeWidth(width);
        bgPiant.setStyle(Paint.Style.STROKE);
        bgPiant.setAntiAlias(true);
    }

    public void setProgress() {
        isError = false;
        // This guard stops a repeated call from building a second animator; such a call only
        // clears the error flag.
        if (!isRunning) {
            isRunning = true;
            // startAngle is never assigned in this class, so the value runs from 0 to 360.
            animator = ValueAnimator.ofInt(startAngle, endAngle);
            animator.setDuration(5000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatAngel = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is recomputed on every draw from the current height only.
        circleRadius = getHeight() / 2 - space;
        if (isError) {
            bgPiant.setColor(ERROR_COLOR);
        } else {
            bgPiant.setColor(bgColor);
        }
        bgPiant.setStrokeWidth(width);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bgPiant);
        // 画圆弧
        RectF rectOuter = new RectF(getWidth() / 2 - circleRadius, space, getWidth() / 2 + circleRadius, getHeight() - space);
        //画大圆弧
        if (isError) {
            bgPiant.setColor(ERROR_COLOR);
        } else if (isRunning) {
            bgPiant.setColor(rotateColor);
        } else {
            bgPiant.setColor(bgColor);
        }
        // Android measures angles clockwise from 3 o'clock, so -90 starts at 12 o'clock; at
        // animatAngel 45 the arcs start at -45 and 135 and each sweeps 90.
        canvas.drawArc(rectOuter, startAnimatAngel + animatAngel, sweepAngle, false, bgPiant);
        canvas.drawArc(rectOuter, startAnimatAngel + animatAngel + 180, sweepAngle, false, bgPiant);

        // When idle or in error, only the outer ring is drawn.
        if (!isRunning || isError) {
            return;
        }

        //画内部小圆
        circleRadiusB = getHeight() / 2 - width;
        bgPiant.setColor(bgColor);
        bgPiant.setStrokeWidth(width / 3);
        // The radius height/2 - width is larger than the outer ring's height/2 - 4*width, so this
        // thin ring lies outside it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadiusB, bgPiant);

        //画小圆弧
        RectF rectInner = new RectF(getWidth() / 2 - circleRadiusB, width, getWidth() / 2 + circleRadiusB, getHeight() - width);

        bgPiant.setColor(rotateColor);
        // 360 - animatAngel turns this pair the opposite way; at animatAngel 45 they start at 225
        // and 405, each sweeping 30.
        canvas.drawArc(rectInner, startAnimatAngel + (360 - animatAngel), sweepAngle / 3, false, bgPiant);
        canvas.drawArc(rectInner, startAnimatAngel + (360 - animatAngel) + 180, sweepAngle / 3, false, bgPiant);
    }


    public void checkError() {
        // No invalidate here: the red color shows on the next animator frame or redraw.
        isError = true;
    }

    public void cancel() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        // Clearing the flag lets a later setProgress build a fresh animator, and the redraw shows
        // the arcs in bgColor.
        isRunning = false;
        invalidate();
        context = null;
    }
}
