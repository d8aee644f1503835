/*
 * Draws a bar chart frame, the Y-axis scale labels and an L-shaped axis line, around one
 * MyColumnChartViewGroup child that renders the columns. The constructors read styled attributes
 * into fields first and then call init, which builds the paints and creates the child from a
 * ParamsHolder filled from those fields. setData runs preData to round the largest total up to a
 * multiple of ySplitCount and find the longest label, then hands maxY and the list to the child.
 * onMeasure works out the step height and the viewport rectangle, onLayout places the child in
 * that rectangle, and dispatchDraw paints the labels and axis over it. Item clicks from the child
 * are forwarded to this view's own listener.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.mychartview;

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

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.widget.MyCharViewBaseModel;
import com.allenex.lib.base.utils.SizeUtils;

import java.util.List;

public class MyCharView extends ViewGroup {
    /**
     * 第几等***************************************************************************************************************************************
     */
    private int ySplitCount;//等分
    /**
     * Y坐标系(0-maxY)***************************************************************************************************************************************
     */
    private int maxY;//数据集中单个item最大分数按照ySplitCount取整 , 用于第几等刻度调整和框架参数设置
    /**
     * Value of one Y step, equal to maxY / ySplitCount after preData; label i shows ySplitUnit *
     * i.
     */
    private int ySplitUnit;//单位刻度等分 , 用于第几等刻度调整
    /**
     * Y坐标系(Y坐标系lebal)***************************************************************************************************************************************
     */
    private int ylebalTextColor;
    private TextPaint textPaint;//数据Y坐标第几等
    private Rect yLebalRect;
    /**
     * Width of the left column reserved for Y labels, taken from the bounds of a two-character
     * sample in init.
     */
    private int yLebalMaxWidth;
    /**
     * Pixel height of one Y step, recomputed on every measure.
     */
    private float yHeightEach;//y轴等分的大小
    /**
     * X坐标系(框架颜色)***************************************************************************************************************************************
     */
    private Paint paint;//用于绘制基本图形
    private Path topLinePath;//Y轴顶端线
    private int maxValueMarkLineWidth;
    private int maxValueMarkLineColor;
    /**
     * X坐标系(框架尺寸)***************************************************************************************************************************************
     */
    private Rect rect_vp;//取自ViewPort概念
    /**
     * X坐标系(X坐标系lebal)***************************************************************************************************************************************
     */
    private int xlebalUnSelectedTextColor;//数据X坐标第几月
    private int xlebalSelectedTextColor;//数据X坐标第几月
    /**
     * xlebal最大的字符数
     */
    private int xlebalMaxTextCount;

    /**
     * 数据***************************************************************************************************************************************
     */
    private int itemSelectedTotalColor;//数据总值
    private int itemUnSelectedTotalColor;//数据总值
    private int itemSelectedCurrentColor;//数据当前最新值
    private int itemUnSelectedCurrentColor;//数据当前最新值
    private int itemGap;
    private int itemLineWidth;
    private int itemGapBetweenLineAndLebal;
    private int lebalTextSize;
    private boolean itemIsOpenAnimation;
    private String maxLengthLabel;

    /**
     * 内部的子级
     */
    private MyColumnChartViewGroup myColumnChartViewGroup;
    /**
     * 子级参数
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
     * Each value falls back to a default when the attribute is absent, for example ySplitCount 5
     * and itemIsOpenAnimation true. The TypedArray is recycled at the end, so no value may be read
     * from it after that.
     */
    void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCharView);

        maxValueMarkLineWidth = typedArray.getDimensionPixelSize(R.styleable.MyCharView_maxValueMarkLineWidth, 1);//最大值标记

        maxValueMarkLineColor = typedArray.getColor(R.styleable.MyCharView_maxValueMarkLineColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_y_lebal_default_color));

        ylebalTextColor = typedArray.getColor(R.styleable.MyCharView_ylebalTextColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_y_lebal_default_color));

        xlebalUnSelectedTextColor = typedArray.getColor(R.styleable.MyCharView_xlebalUnSelectedTextColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_hint));

        xlebalSelectedTextColor = typedArray.getColor(R.styleable.MyCharView_xlebalSelectedTextColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_selected_hint));

        xlebalMaxTextCount = typedArray.getInteger(R.styleable.MyCharView_xlebalMaxTextCount, -1);

        itemSelectedTotalColor = typedArray.getColor(R.styleable.MyCharView_itemSelectedTotalColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_item_selected_total_color));

        itemSelectedCurrentColor = typedArray.getColor(R.styleable.MyCharView_itemSelectedCurrentColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_item_selected_current_color));

        itemUnSelectedTotalColor = typedArray.getColor(R.styleable.MyCharView_itemUnSelectedTotalColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_item_unselected_total_color));

        itemUnSelectedCurrentColor = typedArray.getColor(R.styleable.MyCharView_itemUnSelectedCurrentColor, ContextCompat.getColor(context, R.color.exam_simulate_report_chart_item_unselected_current_color));

        ySplitCount = typedArray.getInteger(R.styleable.MyCharView_ySplitCount, 5);//第几等

        lebalTextSize = typedArray.getDimensionPixelSize(R.styleable.MyCharView_lebalTextSize, SizeUtils.dp2px(10));

        itemGapBetweenLineAndLebal = typedArray.getDimensionPixelSize(R.styleable.MyCharView_itemGapBetweenLineAndLebal, 10);

        itemLineWidth = typedArray.getDimensionPixelSize(R.styleable.MyCharView_itemLineWidth, SizeUtils.dp2px(10));

        itemGap = typedArray.getDimensionPixelSize(R.styleable.MyCharView_itemGap, SizeUtils.dp2px(10));

        itemIsOpenAnimation = typedArray.getBoolean(R.styleable.MyCharView_itemIsOpenAnimation, true);

        typedArray.recycle();
    }

    /**
     * Must run after initAttrs, because the paints take their stroke width, color and text size
     * from the fields it fills.
     */
    void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(maxValueMarkLineWidth);
        paint.setColor(maxValueMarkLineColor);

        topLinePath = new Path();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(lebalTextSize);
        textPaint.setColor(ylebalTextColor);
        yLebalRect = new Rect();
        // Measuring two wide characters fixes the label column width, so a Y value wider than that
        // will spill past the column.
        textPaint.getTextBounds("第第", 0, 2, yLebalRect);//最多显示两个字符
        yLebalMaxWidth = yLebalRect.width();

        rect_vp = new Rect();

        //添加子布局
        addView(myColumnChartViewGroup = createContentView());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The division is between ints, so any leftover pixels are dropped. For example, height
        // 300, label height 14, label top -11, gap 10 and no padding give (300 - 14 - 11 - 10) / 5
        // = 53.
        yHeightEach = (getMeasuredHeight() - yLebalRect.height() + yLebalRect.top - itemGapBetweenLineAndLebal - getPaddingBottom() - getPaddingTop()) / ySplitCount;

        // The child may take at most the width left after the label column and padding, and at
        // most this view's full height.
        measureChild(myColumnChartViewGroup,
                MeasureSpec.makeMeasureSpec(getMeasuredWidth() - yLebalMaxWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));

        rect_vp.left = yLebalMaxWidth + getPaddingLeft();
        rect_vp.top = getPaddingTop();
        rect_vp.right = getMeasuredWidth() - getPaddingRight();
        rect_vp.bottom = getMeasuredHeight() - getPaddingBottom();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The super call draws the child first, so the labels and axis line drawn afterwards sit
        // on top of it.
        super.dispatchDraw(canvas);

        //画Y坐标系描述
        canvas.save();
        // Moving the origin to the bottom edge makes upward distances negative, which is why every
        // y below is negated.
        canvas.translate(0, getHeight());
        int yLebalHeight = yLebalRect.height();
        for (int i = 0; i <= ySplitCount; i++) {
            // The baseline of label i sits one label height plus the gap above the bottom padding,
            // plus i steps. With a step height of 53 and ySplitUnit 18, label 2 reads 36 and sits
            // 106 px above label 0.
            float y = yLebalRect.height() + itemGapBetweenLineAndLebal + i * yHeightEach;
            canvas.drawText(ySplitUnit * i + "", yLebalMaxWidth / 2.0f + getPaddingLeft(), -(y + getPaddingBottom()), textPaint);
        }

        //画Y轴顶端线
        topLinePath.reset();
        // Starts the vertical axis at the left edge of the viewport, half a label height below the
        // top padding.
        topLinePath.moveTo(yLebalMaxWidth + getPaddingLeft(), -(getHeight() - yLebalRect.height() / 2.0f - getPaddingTop()));
        topLinePath.lineTo(yLebalMaxWidth + getPaddingLeft(), yLebalRect.height() - getPaddingBottom() - SizeUtils.dp2px(22));
        // Goes right to the inner right edge, so the path forms an L.
        topLinePath.lineTo(getWidth() - getPaddingRight(), yLebalRect.height() - getPaddingBottom() - SizeUtils.dp2px(22));
        canvas.drawPath(topLinePath, paint);

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        myColumnChartViewGroup.layout(rect_vp.left, rect_vp.top, rect_vp.right, rect_vp.bottom);
    }

    /**
     * 制造内部的子级
     *
     * @return
     */
    private MyColumnChartViewGroup createContentView() {
        // The holder is kept in a field, so preData can change the longest label after the child
        // exists.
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

        MyColumnChartViewGroup myColumnChartViewGroup = new MyColumnChartViewGroup(getContext(), paramsHolder);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The child's click callback is wrapped rather than replaced, so a listener set on this
        // view later still receives the positions.
        myColumnChartViewGroup.setOnChartItemClickListener(new OnChartItemClickListener() {
            @Override
            public void onChartItemClick(int position) {
                if (onChartItemClickListener != null) {
                    onChartItemClickListener.onChartItemClick(position);
                }
            }
        });
        myColumnChartViewGroup.setLayoutParams(lp);
        return myColumnChartViewGroup;
    }

    /**
     * 数据
     *
     * @param data
     */
    public <T extends MyCharViewBaseModel> void setData(List<T> data) {
        // preData must run first, because it computes the maxY passed to the child on the next
        // line.
        preData(data);

        myColumnChartViewGroup.setYMaxValue(maxY);
        myColumnChartViewGroup.setData(data);
    }

    private OnChartItemClickListener onChartItemClickListener;

    public void setOnChartItemClickListener(OnChartItemClickListener onChartItemClickListener) {
        this.onChartItemClickListener = onChartItemClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so every touch reaches the child, where item clicks are detected.
        return false;
    }

    public interface OnChartItemClickListener {
        /**
         * 点击了某个ITEM
         *
         * @param index
         */
        void onChartItemClick(int index);
    }

    /**
     * 数据预处理
     *
     * @param data
     */
    private <T extends MyCharViewBaseModel> void preData(List<T> data) {
        // Both fields are reset, so values from an earlier data set do not carry over. On an empty
        // list maxY stays 0 and every Y label reads 0.
        maxY = 0;
        maxLengthLabel = null;
        for (T model : data) {
            // Keeps the running maximum as the ceiling of each total. For example, 87.3 becomes
            // 88, while 87.0 stays 87.
            maxY = (int) maxY < model.getMyTotalValue() ? (int) model.getMyTotalValue() == model.getMyTotalValue() ? (int) model.getMyTotalValue() : (int) model.getMyTotalValue() + 1 : maxY;

            // The first label always replaces the null start value; after that, a label wins only
            // if it is strictly longer, so the earliest of equal-length labels is kept.
            if (TextUtils.isEmpty(maxLengthLabel)) {
                maxLengthLabel = model.getLebal();
            } else if (maxLengthLabel.length() < model.getLebal().length()) {
                maxLengthLabel = model.getLebal();
            }
        }

        //根据等分y轴，得到y轴最值
        int r = maxY % ySplitCount;
        // Rounds maxY up to the next multiple of ySplitCount. For example, 88 % 5 = 3 gives 88 + 5
        // - 3 = 90, and ySplitUnit becomes 18.
        maxY = r == 0 ? maxY : maxY + ySplitCount - r;

        ySplitUnit = maxY / ySplitCount;

        //子布局参数变化
        paramsHolder.setMaxLengthLebal(maxLengthLabel);
    }
}
