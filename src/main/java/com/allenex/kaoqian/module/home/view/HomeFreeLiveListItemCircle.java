/*
 * Draws a filled, anti-aliased circle in a color given by setColor, which also redraws the view.
 * The diameter is taken from the measured width only. Outside the layout editor the color field
 * starts at 0, which is fully transparent, so nothing visible is drawn until setColor is called.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HomeFreeLiveListItemCircle extends View {
    private Paint paint = new Paint();
    private int color;
    private int width;
    private int height;

    public HomeFreeLiveListItemCircle(Context context) {
        this(context, null);
    }

    public HomeFreeLiveListItemCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFreeLiveListItemCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
            //必须指定默认颜色
            color = Color.parseColor("#FF5234");
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured size for onDraw, which uses only width.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(width / 2);
        // Uses integer halves of the width for the centre and radius, so a width of 20 gives
        // centre (10,10) and radius 10, and a width of 21 gives 10 as well.
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
    }
}
