/*
 * Draws a rounded bar under the tabs of a pager indicator. onPositionDataProvide supplies each
 * tab's bounds. On every onPageScrolled call the bar's rectangle is moved between the current tab
 * and the next one, and the colour is blended between those two pages' colours. The result is
 * stored in mLineRect and painted by onDraw after invalidate. Nothing is drawn until position data
 * has arrived and at least one scroll event has been handled.
 */
package com.allenex.lib.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * Line under the selected tab of a MagicIndicator. It follows the pager scroll; the start and end
 * interpolators let its two ends move at different speeds.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * Line as wide as the whole title view.
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * Line as wide as the title's content (its text).
     */
    public static final int MODE_WRAP_CONTENT = 1;
    /**
     * Line of the fixed width set by setLineWidth, centred under the title.
     */
    public static final int MODE_EXACTLY = 2;

    /**
     * Set only through setMode, which rejects any value except the three constants.
     */
    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();

    /**
     * Gap between the bar's bottom edge and the bottom of the view.
     */
    private float mYOffset;
    private float mLineHeight;
    /**
     * Inset taken from both ends of the bar in the edge and content modes; MODE_EXACTLY ignores
     * it.
     */
    private float mXOffset;
    private float mLineWidth;
    private float mRoundRadius;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Until this is set, onPageScrolled returns at once and the bar keeps its last rectangle.
     */
    private List<PositionData> mPositionDataList;
    /**
     * When null or empty, the paint keeps its current colour and no blending is done.
     */
    private List<Integer> mColors;
    /**
     * Written by onPageScrolled and read by onDraw; it stays all zero, so it draws nothing, until
     * the first scroll.
     */
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // Defaults: the bar is 3dp tall, and 10dp wide in MODE_EXACTLY.
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // Colours repeat by page, e.g. with 3 colours, page 4 takes colour 1 and page 5 takes
            // colour 2.
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor(evaluateColor(positionOffset, currentColor, nextColor));
        }

        // On the last page, position + 1 is past the list, and positionAt supplies an imagined tab
        // beyond it.
        PositionData current = positionAt(position);
        PositionData next = positionAt(position + 1);

        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mMode == MODE_MATCH_EDGE) {
            leftX = current.mLeft + mXOffset;
            nextLeftX = next.mLeft + mXOffset;
            rightX = current.mRight - mXOffset;
            nextRightX = next.mRight - mXOffset;
        } else if (mMode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft + mXOffset;
            nextLeftX = next.mContentLeft + mXOffset;
            rightX = current.mContentRight - mXOffset;
            nextRightX = next.mContentRight - mXOffset;
        } else {
            // Centres a bar of mLineWidth under the tab, e.g. a tab from 100 to 200 with width 40
            // gives 130 to 170.
            leftX = current.mLeft + (current.mRight - current.mLeft - mLineWidth) / 2;
            nextLeftX = next.mLeft + (next.mRight - next.mLeft - mLineWidth) / 2;
            rightX = current.mLeft + (current.mRight - current.mLeft + mLineWidth) / 2;
            nextRightX = next.mLeft + (next.mRight - next.mLeft + mLineWidth) / 2;
        }

        // Each end moves through its own interpolator, e.g. linear at offset 0.5 from 130 towards
        // 230 gives 180.
        mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;

        invalidate();
    }

    /**
     * Position data of the tab at index; past either end, a tab of the same size just beyond the
     * first or last one.
     */
    private PositionData positionAt(int index) {
        int size = mPositionDataList.size();
        if (index >= 0 && index < size) {
            return mPositionDataList.get(index);
        }
        // Shifts the nearest end tab by whole tab widths, e.g. last of 4 tabs at 300–400 with
        // index 4 gives 400–500.
        PositionData reference = index < 0 ? mPositionDataList.get(0) : mPositionDataList.get(size - 1);
        int steps = index < 0 ? index : index - size + 1;
        int width = reference.mRight - reference.mLeft;
        PositionData result = new PositionData();
        result.mLeft = reference.mLeft + steps * width;
        result.mTop = reference.mTop;
        result.mRight = reference.mRight + steps * width;
        result.mBottom = reference.mBottom;
        result.mContentLeft = reference.mContentLeft + steps * width;
        result.mContentTop = reference.mContentTop;
        result.mContentRight = reference.mContentRight + steps * width;
        result.mContentBottom = reference.mContentBottom;
        return result;
    }

    /**
     * Blends each ARGB channel separately and truncates toward zero, e.g. red 0x00 to 0xFF at 0.5
     * gives 127.
     */
    private static int evaluateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;
        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;
        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | (startB + (int) (fraction * (endB - startB)));
    }

    /**
     * All movement is driven by onPageScrolled, so selection itself needs no work.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setMode(int mode) {
        // Any other value throws IllegalArgumentException.
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            mMode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    /**
     * One colour per page, used in turn; the line blends between them while scrolling.
     */
    public void setColors(Integer... colors) {
        // The first colour is applied at once so the bar is coloured before any scroll; with no
        // arguments the paint stays unchanged.
        mColors = Arrays.asList(colors);
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(0));
        }
    }

    /**
     * None of these setters redraws; a new value shows after the next onPageScrolled.
     */
    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Passing null falls back to linear movement.
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}
