/*
 * Draws a row of short horizontal bars as a page indicator for a MagicIndicator pager: one grey
 * bar per page, plus a longer red bar over the selected page. The page count is set first. Layout
 * or notifyDataSetChanged then turns that count into per-bar start points in mLinePoints, using
 * the current height and padding. onDraw paints all grey bars and then the selected bar on top of
 * them. onPageSelected only moves the highlight to an existing point and redraws, so the points
 * must already be built; scroll callbacks are ignored, so the highlight jumps instead of sliding.
 */
package com.allenex.kaoqian.module.course.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * @description 描述: 滚动指示器
 */
public class CourseHomeToolsNavigator extends View implements IPagerNavigator {

    private int mSelectedColor = Color.parseColor("#FF281B");
    private int mUnSelectedColor = Color.parseColor("#E1E1E6");

    private int mSelectWidth;//选中宽度，px
    private int mUnSelectWidth;//未选中的宽度，px
    private int mStrokeWidth;//线条的粗细，px
    private int mLineSpacing;//每个指示器之间的距离，px

    /**
     * Holds the left end of each grey bar; mIndicatorX is copied from the entry at mCurrentIndex.
     */
    private List<PointF> mLinePoints = new ArrayList<>();//存放指示器的列表，保存了坐标信息

    private Paint mPaint;
    /**
     * Survives rebuilds of the points, so a relayout keeps the same page highlighted.
     */
    private int mCurrentIndex;//当前选中中的条目下标

    private float mIndicatorX;//指示器的 x 坐标

    private int mTotalCount;

    public CourseHomeToolsNavigator(Context context) {
        this(context, null);
    }

    public CourseHomeToolsNavigator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseHomeToolsNavigator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init(context);
    }

    private void init(Context context) {
        // At a density of 1 these give an 8 px selected bar, a 4 px grey bar, a 3 px stroke and a
        // 4 px gap; the examples below use these values.
        mSelectWidth = UIUtil.dip2px(context, 8);
        mUnSelectWidth = UIUtil.dip2px(context, 4);
        mStrokeWidth = UIUtil.dip2px(context, 3);
        mLineSpacing = UIUtil.dip2px(context, 4);
        mPaint.setColor(mSelectedColor);
        // Round caps extend each line by half the stroke width past both ends, which the measured
        // width and the first x position leave room for.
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
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY: {
                break;
            }
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED: {
                // Reserves one selected-width slot per page plus the gaps between them, then adds
                // two stroke widths for the caps; for example, 3 pages need 2*4 + 3*8 + 6 = 38 px
                // without padding.
                size = (mTotalCount - 1) * mLineSpacing
                        + mSelectWidth * mTotalCount
                        + getPaddingLeft() + getPaddingRight();
                size += mStrokeWidth * 2;
                break;
            }
            default: {
                size = 0;
            }
        }
        return size;
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY: {
                break;
            }
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED: {
                // One stroke plus padding, with two more strokes of room; with no padding that is
                // 3 + 6 = 9 px.
                size = mStrokeWidth + getPaddingTop() + getPaddingBottom() + mStrokeWidth * 2;
                break;
            }
            default: {
                size = 0;
            }
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Order matters: the selected bar is drawn last so it covers its grey bar, and it reuses
        // the stroke width set in drawUnSelectLine.
        drawUnSelectLine(canvas);
        drawSelectLine(canvas);
    }

    /**
     * 绘制非选中状态的课程指示器
     *
     * @param canvas canvas
     */
    private void drawUnSelectLine(Canvas canvas) {
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mUnSelectedColor);

        for (int i = 0, j = mLinePoints.size(); i < j; i++) {
            PointF pointF = mLinePoints.get(i);
            canvas.drawLine(pointF.x, pointF.y, pointF.x + mUnSelectWidth, pointF.y, mPaint);
        }
    }

    /**
     * 绘制选中状态的课程指示器
     *
     * @param canvas canvas
     */
    private void drawSelectLine(Canvas canvas) {
        mPaint.setColor(mSelectedColor);
        if (mLinePoints.size() > 0) {
            // Half of the extra length, so the longer bar sticks out equally on both sides: with 8
            // and 4 px it starts 2 px left of the grey bar and ends 2 px right of it.
            int mOffset = (mSelectWidth - mUnSelectWidth) / 2;
            int mYOffset = (int) (getHeight() / 2f + 0.5f);
            canvas.drawLine(mIndicatorX - mOffset, mYOffset, mIndicatorX - mOffset + mSelectWidth, mYOffset, mPaint);
        }
    }

    /**
     * 准备每一个课程指示器的坐标
     */
    private void prepareCirclePoints() {
        mLinePoints.clear();
        if (mTotalCount > 0) {
            int yPoint = (int) (getHeight() / 2f + 0.5f);
            int mOffset = (mSelectWidth - mUnSelectWidth) / 2;
            // Starts after the padding, the centring offset and half a stroke for the left cap;
            // with no padding that is 2 + 2 = 4 px. Each next bar is 2*2 + 4 + 4 = 12 px further,
            // giving 4, 16 and 28 for three pages.
            int xPoint = getPaddingLeft() + mOffset + (int) (mStrokeWidth / 2f + 0.5f);
            for (int i = 0; i < mTotalCount; i++) {
                PointF pointF = new PointF(xPoint, yPoint);
                mLinePoints.add(pointF);
                xPoint += (mOffset * 2 + mUnSelectWidth + mLineSpacing);
            }
            // Re-read from the new list because the old points were just cleared.
            mIndicatorX = mLinePoints.get(mCurrentIndex).x;
        }
    }

    /**
     * Only stores the count; the points are rebuilt on the next layout or notifyDataSetChanged.
     */
    public void setTotalCount(int size) {
        mTotalCount = size;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rebuilt here because the points depend on getHeight and padding, which are only settled
        // at layout.
        prepareCirclePoints();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        // Moves the highlight straight to the new page's bar and requests a redraw; position must
        // index a built point.
        mIndicatorX = mLinePoints.get(mCurrentIndex).x;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    /**
     * 更新
     */
    @Override
    public void notifyDataSetChanged() {
        // Call after setTotalCount so the bars match the new count.
        prepareCirclePoints();
        invalidate();
    }

}
