/*
 * Draws a ring gauge: a background arc of bgSweepAngle degrees starting at startAngle, overlaid by
 * a second arc covering percent of that sweep, both inset by padding from the measured bounds. The
 * colours and both angles are read from the percentView styleable in the constructor, and initData
 * then sets up the paints before any draw. When the sweep is not a full 360 degrees, onDraw also
 * writes the value, a trailing % and a caption in the centre. setPercent stores a new value and
 * requests a redraw.
 */
package com.allenex.kaoqian.module.live.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.allenex.kaoqian.module.live.R
import com.allenex.lib.base.utils.SizeUtils

class PercentView : View {
    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var defaultColorBg: Int = -1
    private var defaultColorPercent: Int = -1
    private var padding: Float = SizeUtils.dp2px(10f).toFloat()
    private var startAngle: Float = 120f
    private var bgSweepAngle: Float = 300f
    private var rectF: RectF = RectF()
    /**
     * This is the value shown; it stays 80 until setPercent is called.
     */
    private var percent = 80f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.percentView)
        defaultColorBg = typedArray.getColor(R.styleable.percentView_default_color_bg, Color.parseColor("#F2F5F7"))
        defaultColorPercent = typedArray.getColor(R.styleable.percentView_default_color_percent, Color.parseColor("#72CD7E"))
        startAngle = typedArray.getFloat(R.styleable.percentView_startAngle_bg, 120f)
        bgSweepAngle = typedArray.getFloat(R.styleable.percentView_sweepAngle_bg, 300f)
        typedArray.recycle()
        initData()
    }

    private fun initData() {
        paint.color = defaultColorBg
        paint.strokeWidth = SizeUtils.dp2px(12f).toFloat()
        paint.style = Paint.Style.STROKE
        // Round caps are used only for an open arc; a full ring keeps the default caps.
        if (bgSweepAngle != 360f) {
            paint.strokeCap = Paint.Cap.ROUND
        }
        textPaint.color = Color.parseColor("#FFFFFF")
        textPaint.textSize = SizeUtils.dp2px(35f).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // These are the spec sizes, not the measured ones, so the oval spans whatever the parent
        // offers, minus padding on each side.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        rectF.top = padding
        rectF.left = padding
        rectF.right = width - padding
        rectF.bottom = height - padding
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = defaultColorBg
        canvas.drawArc(rectF, startAngle, bgSweepAngle, false, paint)
        paint.color = defaultColorPercent
        // The progress sweep scales the background sweep: percent 80 with the default 300 degrees
        // gives 240 degrees, drawn from the same start angle.
        canvas.drawArc(rectF, startAngle, percent / 100 * bgSweepAngle, false, paint)
        // No text is drawn for a full ring.
        if (bgSweepAngle != 360f) {
            // Colour and size are reset on every frame because the % and caption below leave
            // textPaint smaller and recoloured.
            textPaint.color = Color.parseColor("#FFFFFF")
            textPaint.textSize = SizeUtils.dp2px(35f).toFloat()
            canvas.drawText(percent.toString(), width.toFloat() / 2, height.toFloat() / 2, textPaint)
            val measureText = textPaint.measureText(percent.toString())

            textPaint.color = Color.parseColor("#FFDDDD")
            textPaint.textSize = SizeUtils.dp2px(13f).toFloat()
            // The % sits right of the number: half its measured width plus a fixed 25 px past the
            // centre, on the same baseline.
            canvas.drawText("%", width.toFloat() / 2  + measureText / 2 + 25, height.toFloat() / 2, textPaint)
            canvas.drawText("答题正确率", width.toFloat() / 2, height * 3f / 4, textPaint)
        }

    }

    fun setPercent(percent: Float) {
        this.percent = percent
        invalidate()
    }
}
