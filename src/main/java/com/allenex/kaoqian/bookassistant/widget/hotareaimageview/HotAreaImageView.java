/*
 * Draws numbered or marked hot-area rectangles over an exercise image and reports which one the
 * user taps. Areas arrive through setHotAreaInfo in the bitmap's own pixel coordinates.
 * setImageBitmap records the bitmap size, and onMeasure turns it into x and y scale factors, so
 * drawing and hit testing both map each area through getAreaDrawingRect. onDraw paints each area
 * as a translucent rounded rectangle, then adds either a 1-based number badge or, after
 * setStateMark, a right/wrong/unanswered icon. An ACTION_UP inside an area updates the selected
 * index, notifies the listener and redraws.
 */
package com.allenex.kaoqian.bookassistant.widget.hotareaimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.lib.base.utils.DrawUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.SizeUtils;

import java.util.List;

/**
 * 试题热区显示视图要带题目序号，序号要与解析一致
 *
 */

public class HotAreaImageView extends ImageView {

    private static final String TAG = "HotAreaImageView";
    /**
     * Returned by getClickAreaIndex when no area contains the touch point.
     */
    private static final int INDEX_NULL = -1;
    private Bitmap tagRight;
    private Bitmap tagWrong;
    private Bitmap tagUnanswered;

    private int selectedColor = Color.GREEN;
    private int defaultColor = Color.rgb(10, 10, 10);
    private Paint mAreaPaint;
    private Paint mTagPaint;
    private List<AreaData> mAreas;
    private OnAreaClickListener mOnAreaClickListener;
    /**
     * Serves as both the badge radius and the rounded-corner radius of area rectangles: 10dp
     * converted to pixels.
     */
    private static final int DEFAULT_ROUND = SizeUtils.dp2px(10);
    private int mRround = DEFAULT_ROUND;
    /**
     * 图片在屏幕上显示的缩放倍数
     */

    private float mXScale;
    private float mYScale;

    /**
     * Bitmap pixel size, set only by setImageBitmap(Bitmap); other ways of setting the image leave
     * it unchanged.
     */
    private int imageWidthPx;//图片像素宽
    private int imageHightPx;//图片像素高

    /**
     * Starts at 0, so the first area is highlighted before any tap.
     */
    private int mCurrentAreaIndex = 0;

    private boolean mShowHotArea;
    /**
     * True draws number badges. setStateMark is the only place that sets it false, and it loads
     * the icon bitmaps at the same time, so drawMark always has them.
     */
    private boolean tagOrMark = true;

    public HotAreaImageView(Context context) {
        super(context);
        init();
    }

    public void setStateMark() {
        tagOrMark = false;
        tagWrong = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_wrong_red);
        tagRight = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_right_green);
        tagUnanswered = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_no_answer);

    }

    public HotAreaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public HotAreaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        L.i(TAG, "onTouchEvent:" + event);
        if (mShowHotArea) {
            // Consuming ACTION_DOWN is what makes Android deliver the later ACTION_UP of the same
            // gesture to this view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_UP
                    && mOnAreaClickListener != null) {
                int areaIndex = getClickAreaIndex(event);
                // A release outside every area falls through to the ImageView default handling.
                if (areaIndex >= 0) {
                    mCurrentAreaIndex = areaIndex;
                    mOnAreaClickListener.onAreaClick(mCurrentAreaIndex);
                    updateSelectedArea(mCurrentAreaIndex);
                    return true;
                }
            }

        }
        return super.onTouchEvent(event);

    }

    /**
     * 更新当前选中区域序号
     */
    public void updateSelectedArea(int currentAreaIndex) {
        mCurrentAreaIndex = currentAreaIndex;
        invalidate();
    }

    private void init() {
        // Replaces the green default with the color resource.
        selectedColor = getContext().getResources().getColor(R.color.color_accent_3);
        mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAreaPaint.setStyle(Paint.Style.FILL);
        mTagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTagPaint.setStyle(Paint.Style.FILL);
        mTagPaint.setTextAlign(Paint.Align.CENTER);
        mTagPaint.setTextSize(SizeUtils.dp2px(14));

    }

    public void setOnAreaClickListener(OnAreaClickListener onAreaClickListener) {
        this.mOnAreaClickListener = onAreaClickListener;
    }
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            imageWidthPx = bm.getWidth();
            imageHightPx = bm.getHeight();
        }
        super.setImageBitmap(bm);
    }

    /**
     * Area coordinates must be in the bitmap's pixel space. The list is stored by reference.
     */
    public void setHotAreaInfo(List<AreaData> areas, boolean showArea) {
        mAreas = areas;
        mShowHotArea = showArea;
        invalidate();
    }

    private void computeScale(int w, int h) {
        try {

            // Example: a 1000px-wide bitmap measured at 500px gives mXScale 0.5, so an area with
            // left 200 is drawn and hit-tested at x 100.
            mXScale = w / (float) imageWidthPx;
            mYScale = h / (float) imageHightPx;



        } catch (Exception e) {
            mXScale = 1f;
            mYScale = 1f;

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        L.i(TAG, "onDraw()");

        if (mShowHotArea) {
            if (mAreas != null) {
                for (int i = 0; i < mAreas.size(); ++i) {
                    AreaData area = mAreas.get(i);
                    RectF areaRect = getAreaDrawingRect(area);
                    //区域内容
                    drawArea(areaRect, canvas, mCurrentAreaIndex == i);
                    //序号
                    if (tagOrMark) {
                        drawTag(areaRect, canvas, mCurrentAreaIndex == i, i);
                    } else {
                        drawMark(areaRect, canvas, area.getIsRight());
                    }


                }
            }

        }

    }

    private RectF getAreaDrawingRect(AreaData area) {
        L.i(TAG, "getAreaDrawingRect()");

        // Scales image-pixel edges to view coordinates with no padding or offset added, so the
        // mapping treats the image as filling the view from its top-left corner.
        float top = (area.getTop() * mYScale);
        float bottom = (area.getBottom() * mYScale);
        float left = (area.getLeft() * mXScale);
        float right = (area.getRight() * mXScale);
        return new RectF(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int standardWidth = getMeasuredWidth();
        int standardHeight = getMeasuredHeight();
        L.i(TAG, "onMeasure: w" + standardWidth + " h:" + standardHeight);

        // Recomputing on every measure pass keeps the scale in step with size changes.
        computeScale(standardWidth, standardHeight);
    }

    /**
     * 绘制序号
     */
    private void drawTag(RectF areaRect, Canvas canvas, boolean isSelected, int index) {
        mTagPaint.setColor(isSelected ? selectedColor : Color.WHITE);
        float top = areaRect.top;
        float left = areaRect.left;
        // The badge circle is centred one radius in from the area's top-left corner, so it touches
        // both edges. With a 10dp radius, its centre sits 10dp right of and 10dp below the corner.
        float right = left + mRround;
        float bottom = top + mRround;
        canvas.drawCircle(right, bottom, mRround, mTagPaint);
        mTagPaint.setColor(isSelected ? Color.WHITE : Color.BLACK);
        // Labels are index + 1, so area 0 shows 1.
        canvas.drawText((index + 1) + "", right, DrawUtils.getBaseLineerticalCenter(bottom, mTagPaint), mTagPaint);
    }

    /**
     * 绘制标记
     */
    private void drawMark(RectF areaRect, Canvas canvas, String isRight) {
        float top = areaRect.top;
        float left = areaRect.left;
        // "1" selects the right icon and "2" the wrong icon; any other value, null included, gets
        // the unanswered icon.
        canvas.drawBitmap("1".equals(isRight) ? tagRight : "2".equals(isRight) ? tagWrong : tagUnanswered, left, top, mTagPaint);
    }

    /**
     * 绘制区域
     */
    private void drawArea(RectF areaRect, Canvas canvas, boolean isSelected) {
        if (isSelected) {
            mAreaPaint.setColor(selectedColor);
        } else {
            mAreaPaint.setColor(defaultColor);
        }
        // Alpha is set after the color because setColor also replaces alpha. 76 of 255 is roughly
        // 30% opacity.
        mAreaPaint.setAlpha(76);
        canvas.drawRoundRect(areaRect, mRround, mRround, mAreaPaint);
    }

    /**
     * 根据点击的点获取点击的区域
     */
    private int getClickAreaIndex(MotionEvent event) {

        int currentAreaIndex = INDEX_NULL;

        if (mAreas == null) {
            return currentAreaIndex;
        }

        if (mAreas.size() == 0) {
            return currentAreaIndex;
        }
        // The loop does not stop at the first hit, so where areas overlap the last one wins. For
        // example, a point inside areas 0 and 2 yields 2, which is also the one drawn on top.
        for (int i = 0; i < mAreas.size(); ++i) {
            AreaData areaData = mAreas.get(i);
            RectF areaRect = getAreaDrawingRect(areaData);
            if (areaRect != null) {
                if (areaRect.contains(event.getX(), event.getY())) {
                    currentAreaIndex = i;
                }


            }
        }
        return currentAreaIndex;
    }




}
