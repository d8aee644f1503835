/*
 * Draws a round-capped arc gauge around the children of a vertical, centered LinearLayout, with a
 * full background arc and a progress arc whose sweep follows a 0–100 percentage. Attributes are
 * read once in init, then initOther derives the start angle and both paints from them. onMeasure
 * widens the layout by marginToContent on each side and cuts its height at the arc's end points.
 * onSizeChanged fits the drawing square to the width, and dispatchDraw paints both arcs after the
 * children. Setting progress animates animatedProgress, and each animation frame redraws.
 */
package com.allenex.lib.view.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.view.menu.R

class ArcProgressBarLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 整个圆弧
     */
    private lateinit var arcAllPaint: Paint

    /**
     * 进度
     */
    private lateinit var arcProgressPaint: Paint

    /**
     * 起始弧度
     */
    private var arcStartRadios = 0f

    /**
     * 进度
     */
    private var animatedProgress: Int = 0
    /**
     * Holds the running animation so that a new progress value can cancel it and two animators
     * don't both write animatedProgress.
     */
    private var progressAnimator: ValueAnimator? = null
    var progress: Int
        get() = animatedProgress
        set(percent) {
            if (percent == animatedProgress) return
            progressAnimator?.cancel()
            // Each animation starts from 0, not from the current value, so raising 40 to 60 sweeps
            // up again from empty.
            val valueAnimator = ValueAnimator.ofInt(0, percent).setDuration(animationDuration)
            progressAnimator = valueAnimator
            valueAnimator.interpolator = AccelerateDecelerateInterpolator()
            valueAnimator.addUpdateListener { animation ->
                animatedProgress = animation.animatedValue as Int
                invalidate()
            }
            valueAnimator.start()
        }

    private val  rectF = RectF()

    /** 圆弧宽度 .  */
    private var arcWidth = 0f

    /** 圆弧与图表的间距 .  */
    private var marginToContent = 0f

    /** 圆弧的角度  .  */
    private var arcRadios = 0

    /** 背景颜色. */
    private var colorArcAll = 0

    /** 进度颜色. */
    private var colorArcProgress = 0

    /** 默认动画时间500毫秒 .  */
    private var animationDuration: Long = 0

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL

        // 获得参数
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.ArcProgressBarLinearLayout, defStyleAttr, 0)

        // 圆弧宽度
        arcWidth = a.getDimensionPixelSize(
            R.styleable.ArcProgressBarLinearLayout_arc_width,
            SizeUtils.dp2px(12f)
        ).toFloat()
        // 圆弧与图表直径的间距
        marginToContent = a.getDimensionPixelSize(
            R.styleable.ArcProgressBarLinearLayout_margin_content,
            SizeUtils.dp2px(30f)
        ).toFloat()
        // 圆弧角度
        arcRadios = a.getInteger(R.styleable.ArcProgressBarLinearLayout_arc_radios, 240)
        // 背景圆弧颜色
        colorArcAll = a
            .getColor(R.styleable.ArcProgressBarLinearLayout_arc_all_color, Color.parseColor("#F2F2F2"))
        // 进度圆弧颜色
        colorArcProgress = a
            .getColor(R.styleable.ArcProgressBarLinearLayout_arc_progress_color, Color.parseColor("#FF6655"))
        // 动画时间
        animationDuration = a.getInteger(R.styleable.ArcProgressBarLinearLayout_animation_time, 500).toLong()

        a.recycle()
        // Must run after the attributes above are read, because the start angle and both paints
        // are built from them.
        initOther()
    }

    private fun initOther() {
        // Centers the sweep on the top of the circle, with angles clockwise from 3 o'clock. For
        // 240: 90 + (-30) + 90 = 150, so the arc runs from 150° to 390° (30°), lower left to lower
        // right.
        arcStartRadios = 90f + (180 - arcRadios) / 2f + 90



        /** 全部圆弧底色. */
        arcAllPaint = Paint().apply {
            strokeWidth = arcWidth
            color = colorArcAll
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }
        /** 进度圆弧. */
        arcProgressPaint = Paint().apply {
            strokeWidth = arcWidth
            color = colorArcProgress
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }
    }

    /** 圆弧包裹宽度. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 宽度为内容宽度两边添加间距
        val contentWidth: Float = measuredWidth + marginToContent * 2

        // 高度的算法
        // 已知圆弧的角度，求出圆弧端点到圆心的纵向距离
        val radian = Math.toRadians(((arcRadios - 180) / 2.0))
        val halfWidth = (contentWidth / 2f).toDouble()
        // Center depth plus end-point depth, e.g. half width 150 gives 150 + sin(30°)·150 = 225;
        // the stroke width is added below so the round caps fit.
        val arcHeight: Int = (halfWidth + Math.sin(radian) * halfWidth).toInt()
        setMeasuredDimension(contentWidth.toInt(), (arcHeight + arcWidth).toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insetting by half the stroke keeps the stroke inside the view; the square uses the width
        // for both sides, so the circle's diameter is about w.
        rectF.left = arcWidth / 2f
        rectF.top = rectF.left
        rectF.right = w - rectF.left
        rectF.bottom = w - rectF.left
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so both arcs are painted on top of them.
        super.dispatchDraw(canvas)
        // 整个圆弧
        canvas.drawArc(
            rectF, arcStartRadios, arcRadios.toFloat(),
            false, arcAllPaint
        )

        // 圆弧进度
        if (animatedProgress > 0) {
            // Progress scales the full sweep, e.g. 50 of 240° gives 120°.
            val r = arcRadios * (animatedProgress / 100f)
            canvas.drawArc(
                rectF, arcStartRadios, r,
                false, arcProgressPaint
            )
        }
    }
}
