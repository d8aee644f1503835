/*
 * Draws a row of short rounded lines, one per page, with a longer line in the selected colour over
 * the current page. setTotalCount sets the count, and layout or notifyDataSetChanged turns it into
 * one start point per page. onPageSelected moves the highlight to the chosen point and redraws.
 * The scroll callbacks are empty, so the highlight jumps on selection instead of following a
 * swipe.
 */
package com.allenex.lib.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LinePagerNavigator extends View implements IPagerNavigator {

    private List<PointF> mLinePoints;
    private Paint mPaint;

    private int mTotalCount;
    /**
     * X of the selected page's start point; the selected line is drawn around it.
     */
    private float mIndicatorX;
    private int mLineSpacing;
    private int mSelectWidth;
    private int mUnSelectWidth;
    private int mStrokeWidth;

    private int mCurrentIndex;
    /**
     * Default colours. The setters below only store a new value, which shows on the next draw.
     */
    private int mSelectedColor = Color.parseColor("#FF281B");
    private int mUnSelectedColor = Color.parseColor("#E1E1E6");

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public int getUnSelectedColor() {
        return mUnSelectedColor;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public void setUnSelectedColor(int mUnSelectedColor) {
        this.mUnSelectedColor = mUnSelectedColor;
    }

    public LinePagerNavigator(Context context) {
        this(context, null);
    }

    public LinePagerNavigator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePagerNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mLinePoints = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    private void init(Context context) {
        mSelectWidth = UIUtil.dip2px(context, 8);
        mUnSelectWidth = UIUtil.dip2px(context, 4);

        mStrokeWidth = UIUtil.dip2px(context, 3);
        mLineSpacing = UIUtil.dip2px(context, 4);
        mPaint.setColor(mSelectedColor);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = val;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Wrap-content width counts every page at the selected width, plus gaps, padding
                // and twice the stroke width for the round caps. At density 1 with three pages and
                // no padding, this is 3*8 + 2*4 + 2*3 = 38 px.
                result = mTotalCount * mSelectWidth + (mTotalCount - 1)
                        * mLineSpacing + getPaddingLeft() + getPaddingRight();
                result += (mStrokeWidth * 2);
                break;
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = val;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Wrap-content height is three stroke widths plus vertical padding, for example 9
                // px at density 1.
                result = mStrokeWidth +  getPaddingTop() + getPaddingBottom();
                result += (mStrokeWidth * 2);
                break;
        }

        return result;
    }

    /**
     * Unselected lines are drawn first so the selected line covers its own page. drawUnSelectLine
     * also sets the stroke width that drawSelectLine relies on, so the order matters.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // draw unselected line
        drawUnSelectLine(canvas);

        // draw selected line
        drawSelectLine(canvas);
    }

    private void drawUnSelectLine(Canvas canvas) {
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mUnSelectedColor);
        for (int i = 0, j = mLinePoints.size(); i < j; i++) {
            PointF pointf = mLinePoints.get(i);
            canvas.drawLine(pointf.x, pointf.y, pointf.x + mUnSelectWidth, pointf.y, mPaint);
        }
    }

    private void drawSelectLine(Canvas canvas) {
        mPaint.setColor(mSelectedColor);
        if (mLinePoints.size() > 0) {
            // The selected line is wider by twice this offset, so it reaches offset pixels past
            // each end of the unselected line at the same point. With 8 and 4 px, that is 2 px on
            // each side.
            int offset = (mSelectWidth - mUnSelectWidth) / 2;
            int y = (int) (getHeight() / 2.0f + 0.5f);
            canvas.drawLine(mIndicatorX - offset, y, mIndicatorX - offset + mSelectWidth, y, mPaint);
        }
    }


    private void prepareCirclePoints() {
        mLinePoints.clear();
        if (mTotalCount > 0) {
            int y = (int) (getHeight() / 2.0f + 0.5f);
            int offset = (mSelectWidth - mUnSelectWidth) / 2;
            // The first point is shifted by the offset and half the stroke so the round cap of the
            // wider selected line stays inside the padding. At density 1 with no padding, startX
            // is 2 + 0 + 2 = 4.
            int startX = offset + getPaddingLeft() + (int) (mStrokeWidth / 2.0f + 0.5f);
            for (int i = 0; i < mTotalCount; i++) {
                PointF pointF = new PointF(startX, y);
                mLinePoints.add(pointF);

                // Points step by the unselected width plus twice the offset plus spacing, for
                // example 4, 16, 28 at density 1.
                startX += (mUnSelectWidth + offset * 2 + mLineSpacing);
            }

            // mCurrentIndex must be below mTotalCount here, or the list lookup throws.
            mIndicatorX = mLinePoints.get(mCurrentIndex).x;
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Points depend on getHeight(), which is known only once layout has run.
        prepareCirclePoints();
    }

    @Override
    public void onAttachToMagicIndicator() {

    }

    @Override
    public void onDetachFromMagicIndicator() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        // Requires the points to be built already and position to be within the page count;
        // otherwise get throws IndexOutOfBoundsException.
        mIndicatorX = mLinePoints.get(position).x;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void notifyDataSetChanged() {
        prepareCirclePoints();
        invalidate();
    }

    public void setTotalCount(int mTotalCount) {
        // Only stores the count. Points are rebuilt on the next layout or notifyDataSetChanged,
        // and the wrap-content width on the next measure.
        this.mTotalCount = mTotalCount;
    }
}
