/*
 * Draws a column chart frame: a Y-axis label column and an L-shaped axis line, with the bars
 * themselves in a single MyColumnChartViewGroup child placed to the right of the label column.
 * Styling comes from XML attributes read once at construction and copied into a ParamsHolder
 * handed to the child. setData first scans the list to round the largest total up to a multiple of
 * ySplitCount, then passes that maximum and the data to the child. onMeasure sizes the child and
 * the label spacing, onLayout places the child, and dispatchDraw paints the labels and axis over
 * it, while item clicks from the child are relayed to the listener set here.
 */
package com.allenex.lib.view.mychartview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.view.menu.R;
import com.allenex.lib.view.mychartview.bean.MyCharViewBaseModel;

import java.util.List;

public class MyCharView extends ViewGroup {

    /**
     * y轴最大值标注线宽度
     */
    private int maxValueMarkLineWidth;
    /**
     * y轴最大值标注线颜色
     */
    private int maxValueMarkLineColor;


    /**
     * Y轴最大值
     */
    private int maxY;

    /**
     * Y轴数据标注线数量
     */
    private int ySplitCount;

    /**
     * Y轴文字颜色
     */
    private int ylebalTextColor;

    /**
     * X轴未选中颜色
     */
    private int xlebalUnSelectedTextColor;
    /**
     * X轴选中颜色
     */
    private int xlebalSelectedTextColor;
    /**
     * X轴标题最多显示字数
     */
    private int xlebalMaxTextCount;


    /**
     * Y轴每个刻度的数值
     */
    private int ySplitUnit;

    /**
     * 文字大小(包含Y轴和X轴)
     */
    private int lebalTextSize;
    /**
     * 柱子与标题之间的间距
     */
    private int itemGapBetweenLineAndLebal;
    /**
     * 是否开启动画
     */
    private boolean itemIsOpenAnimation;
    /**
     * 选中总体颜色
     */
    private int itemSelectedTotalColor;
    /**
     * 选中当前值颜色
     */
    private int itemSelectedCurrentColor;
    /**
     * 未选中总体颜色
     */
    private int itemUnSelectedTotalColor;
    /**
     * 未选中当前值颜色
     */
    private int itemUnSelectedCurrentColor;


    /**
     * 柱状图item线宽
     */
    private int itemLineWidth;
    /**
     * item之间的间隔
     */
    private int itemGap;

    private Paint paint;
    private TextPaint textPaint;

    private Path topLinePath;
    /**
     * Bounds of the sample text measured in init; its height and top set the vertical spacing of
     * the Y labels in onMeasure and dispatchDraw.
     */
    private Rect yLebalRect;
    /**
     * 最长Y轴标题宽度
     */
    private int yLebalMaxWidth;

    private MyColumnChartViewGroup myColumnChartViewGroup;

    /**
     * Kept after createContentView so preData can update the longest label on the same holder
     * object that was passed to the child.
     */
    private MyColumnChartViewGroup.ParamsHolder paramsHolder;

    /**
     * initAttrs runs without an attribute set here, so fields take the styleable defaults, such
     * as ySplitCount 5.
     */
    public MyCharView(Context context) {
        super(context);
        initAttrs(context, null);
        init();
    }

    public MyCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public MyCharView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    /**
     * Each styleable value has a fallback: colors default to library color resources, most sizes
     * to 10 dp, itemGapBetweenLineAndLebal to 10 raw pixels, the mark line width to 1 pixel, and
     * xlebalMaxTextCount to -1, which the column view treats as no truncation because it only
     * truncates for counts above zero.
     */
    void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCharView);

        maxValueMarkLineWidth = typedArray.getDimensionPixelSize(R.styleable.MyCharView_maxValueMarkLineWidth, 1);
        maxValueMarkLineColor = typedArray.getColor(R.styleable.MyCharView_maxValueMarkLineColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_y_lebal_default_color));

        //柱状图Y轴标签
        ylebalTextColor = typedArray.getColor(R.styleable.MyCharView_ylebalTextColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_y_lebal_default_color));
        xlebalUnSelectedTextColor = typedArray.getColor(R.styleable.MyCharView_xlebalUnSelectedTextColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_hint));
        xlebalSelectedTextColor = typedArray.getColor(R.styleable.MyCharView_xlebalSelectedTextColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_selected_hint));
        xlebalMaxTextCount = typedArray.getInteger(R.styleable.MyCharView_xlebalMaxTextCount, -1);

        //每个柱状图的item选中和未选中状态下颜色
        itemSelectedTotalColor = typedArray.getColor(R.styleable.MyCharView_itemSelectedTotalColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_item_selected_total_color));
        itemSelectedCurrentColor = typedArray.getColor(R.styleable.MyCharView_itemSelectedCurrentColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_item_selected_current_color));
        itemUnSelectedTotalColor = typedArray.getColor(R.styleable.MyCharView_itemUnSelectedTotalColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_item_unselected_total_color));
        itemUnSelectedCurrentColor = typedArray.getColor(R.styleable.MyCharView_itemUnSelectedCurrentColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_item_unselected_current_color));

        ySplitCount = typedArray.getInteger(R.styleable.MyCharView_ySplitCount, 5);
        lebalTextSize = typedArray.getDimensionPixelSize(R.styleable.MyCharView_lebalTextSize, SizeUtils.dp2px(10));
        itemGapBetweenLineAndLebal = typedArray.getDimensionPixelSize(R.styleable.MyCharView_itemGapBetweenLineAndLebal, 10);
        itemLineWidth = typedArray.getDimensionPixelSize(R.styleable.MyCharView_itemLineWidth, SizeUtils.dp2px(10));
        itemGap = typedArray.getDimensionPixelSize(R.styleable.MyCharView_itemGap, SizeUtils.dp2px(10));
        itemIsOpenAnimation = typedArray.getBoolean(R.styleable.MyCharView_itemIsOpenAnimation, true);

        typedArray.recycle();
    }

    /**
     * Must run after initAttrs because the paints copy the attribute values; the child is created
     * here, before any data, so its holder starts without a maximum or a longest label until
     * setData.
     */
    void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(maxValueMarkLineWidth);
        paint.setColor(maxValueMarkLineColor);

        topLinePath = new Path();

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(lebalTextSize);
        textPaint.setColor(ylebalTextColor);

        yLebalRect = new Rect();
        // The Y label column width comes from this fixed two-character sample, not from the
        // numbers actually drawn, so the column keeps the same width whatever maxY is.
        textPaint.getTextBounds("第第", 0, 2, yLebalRect);
        yLebalMaxWidth = yLebalRect.width();

        rect_vp = new Rect();

        addView(myColumnChartViewGroup = createContentView());
    }

    private Rect rect_vp;
    private float yHeightEach;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spreads the height left after paddings, one label height and the line-to-label gap
        // evenly over ySplitCount steps. The right side is all int, so the quotient is truncated
        // before it is stored as float; 300 px of usable height with 5 splits gives 60 px per
        // step. A ySplitCount of 0 makes this division throw.
        yHeightEach = ((getMeasuredHeight() - yLebalRect.height() + yLebalRect.top) - itemGapBetweenLineAndLebal - getPaddingBottom() - getPaddingTop()) / ySplitCount;
        // The child may use at most the width left after the label column and horizontal padding,
        // and up to the full measured height.
        measureChild(myColumnChartViewGroup, MeasureSpec.makeMeasureSpec(getMeasuredWidth() - yLebalMaxWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        // rect_vp is the child's box, right of the label column and inside the padding; onLayout
        // reads it, so measuring must come before layout.
        rect_vp.left = yLebalMaxWidth + getPaddingLeft();
        rect_vp.top = getPaddingTop();
        rect_vp.right = getMeasuredWidth() - getPaddingRight();
        rect_vp.bottom = getMeasuredHeight() - getPaddingBottom();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the labels and the axis path appear on top of the bars.
        super.dispatchDraw(canvas);
        canvas.save();
        // After moving the origin to the bottom edge, positions above it are negative y values.
        canvas.translate(0, getHeight());
        float yLebalHeight = yLebalRect.height();
        // Draws ySplitCount + 1 labels, from 0 at the bottom to maxY at the top, each one
        // yHeightEach above the last; with ySplitUnit 3 and 5 splits they read 0, 3, 6, 9, 12, 15,
        // centered in the label column because textPaint is center-aligned.
        for (int i = 0; i <= ySplitCount; i++) {
            float drawHeight = yLebalHeight + itemGapBetweenLineAndLebal + (yHeightEach * i);
            canvas.drawText("" + (ySplitUnit * i), getPaddingLeft() + yLebalMaxWidth / 2f, -(drawHeight + getPaddingBottom()), textPaint);
        }

        // The path is rebuilt on every draw: a vertical line along the right edge of the label
        // column from near the top down to a fixed 22 dp offset from the label height, then a
        // horizontal line at that height out to the right padding edge.
        topLinePath.reset();
        topLinePath.moveTo(getPaddingLeft() + yLebalMaxWidth, -(getHeight() - yLebalRect.height() / 2f - getPaddingTop()));
        topLinePath.lineTo(getPaddingLeft() + yLebalMaxWidth, yLebalHeight - getPaddingBottom() - SizeUtils.dp2px(22));
        topLinePath.lineTo(getWidth() - getPaddingRight(), yLebalHeight - getPaddingBottom() - SizeUtils.dp2px(22));
        canvas.drawPath(topLinePath, paint);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the child is positioned; the Y labels and axis are painted directly in dispatchDraw
        // rather than laid out as views.
        myColumnChartViewGroup.layout(rect_vp.left, rect_vp.top, rect_vp.right, rect_vp.bottom);
    }

    /**
     * When init calls this, maxY is still 0 and maxLengthLabel still null; setData later supplies
     * the maximum through setYMaxValue and the label through this same holder.
     */
    private MyColumnChartViewGroup createContentView() {
        paramsHolder = new MyColumnChartViewGroup.ParamsHolder()
                .setMaxY(maxY)
                .setLebalTextSize(lebalTextSize)
                .setXlebalSelectedTextColor(xlebalSelectedTextColor)
                .setXlebalUnSelectedTextColor(xlebalUnSelectedTextColor)
                .setXlebalMaxTextCount(xlebalMaxTextCount)
                .setItemGap(itemGap)
                .setItemGapBetweenLineAndLebal(itemGapBetweenLineAndLebal)
                .setItemLineWidth(itemLineWidth)
                .setItemSelectedTotalColor(itemSelectedTotalColor)
                .setItemSelectedCurrentColor(itemSelectedCurrentColor)
                .setItemUnSelectedTotalColor(itemUnSelectedTotalColor)
                .setItemUnSelectedCurrentColor(itemUnSelectedCurrentColor)
                .setMaxLengthLebal(maxLengthLabel)
                .setItemIsOpenAnimation(itemIsOpenAnimation);

        MyColumnChartViewGroup viewGroup = new MyColumnChartViewGroup<>(getContext(), paramsHolder);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Clicks are relayed to whichever listener is set on this view at click time, so it can be
        // set before or after the child exists; with none set the click is dropped.
        viewGroup.setOnChartItemClickListener(new OnChartItemClickListener() {
            @Override
            public void onChartItemClick(int index) {
                if (onChartItemClickListener != null) {
                    onChartItemClickListener.onChartItemClick(index);
                }
            }
        });
        viewGroup.setLayoutParams(params);
        return viewGroup;
    }


    /**
     * preData must run first: it sets maxY, ySplitUnit and the longest label that the child needs
     * to size and scale its columns.
     */
    public <T extends MyCharViewBaseModel> void setData(List<T> list) {
        preData(list);
        myColumnChartViewGroup.setYMaxValue(maxY);
        myColumnChartViewGroup.setData(list);
    }

    /**
     * 选中点击回调
     */
    private OnChartItemClickListener onChartItemClickListener;

    public void setOnChartItemClickListener(OnChartItemClickListener onChartItemClickListener) {
        this.onChartItemClickListener = onChartItemClickListener;
    }

    /**
     * 最长横坐标标题
     */
    private String maxLengthLabel;

    /**
     * Finds the largest total rounded up to a whole number and the longest label in one pass, then
     * rounds that maximum up to a multiple of ySplitCount so each split has a whole-number unit.
     * With ySplitCount 5 and totals 7.2, 13 and 9: 7.2 gives 8, 13 replaces it, 9 is skipped; 13 %
     * 5 = 3, so maxY becomes 15 and ySplitUnit 3. An empty list leaves maxY 0, ySplitUnit 0 and
     * the longest label null.
     */
    private <T extends MyCharViewBaseModel> void preData(List<T> list) {
        //找到最长的数据字符
        maxLengthLabel = null;
        //找最大值并且向上取整
        int myMaxY = 0;
        for (T t : list) {
            if (myMaxY < t.getMyTotalValue()) {
                // Whole totals are kept as they are; fractional ones move up to the next integer,
                // so 7.2 becomes 8.
                if ((int) t.getMyTotalValue() == t.getMyTotalValue()) {
                    myMaxY = (int) t.getMyTotalValue();
                } else {
                    myMaxY = ((int) t.getMyTotalValue()) + 1;
                }
            }
            // While the stored label is empty it takes the current one; after that only a strictly
            // longer label replaces it, so among equal lengths the earliest wins.
            if (TextUtils.isEmpty(maxLengthLabel)) {
                maxLengthLabel = t.getLebal();
            } else if (maxLengthLabel.length() < t.getLebal().length()) {
                maxLengthLabel = t.getLebal();
            }
        }
        //最大值是否被整除,如果没有被整除就向上取整
        int remainder = myMaxY % ySplitCount;
        if (remainder != 0) {
            myMaxY = myMaxY + ySplitCount - remainder;
        }
        maxY = myMaxY;
        ySplitUnit = maxY / ySplitCount;
        // Written to the same holder object that was passed to the child when it was created.
        paramsHolder
                .setMaxLengthLebal(maxLengthLabel);
    }


    public interface OnChartItemClickListener {
        void onChartItemClick(int index);
    }

    /**
     * 不拦截事件，交给子View处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch to the child, which is where item clicks are
        // detected.
        return false;
    }
}
