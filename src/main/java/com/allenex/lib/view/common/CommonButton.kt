/*
 * A button whose text color and rounded gradient background change when it is pressed or disabled.
 * The constructors read optional XML colors into the gradient fields, where -1 marks a color as
 * unset, and fill the unset default and disabled colors from color resources. They then build a
 * text ColorStateList and a StateListDrawable of three rounded ShapeDrawables, and these share the
 * same state specs. The gradient shaders depend on the view width, so they are attached only in
 * onSizeChanged; until the first layout the shapes draw without a shader.
 */
package com.allenex.lib.view.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.allenex.lib.view.menu.R

/**
 * 通用button
 */

class CommonButton : AppCompatButton {


    private lateinit var colorStateList: ColorStateList


    //默认字体颜色
    private var defaultTextColor = Color.WHITE

    //点击字体颜色
    private var clickTextColor = Color.WHITE

    //不可点击字体颜色
    private var unenableTextColor = Color.WHITE

    //圆角弧度(默认90)
    private var defaultRoundAngle = 90F

    //点击状态
    private val pressStates = android.R.attr.state_pressed

    //不可点击状态
    private val unenable = -android.R.attr.state_enabled

    /**
     * 各状态背景渐变的起始、中间、结束颜色，-1 表示未设置
     * */
    private var defaultBgGradientColorStart = -1
    private var defaultBgGradientColorCenter = -1
    private var defaultBgGradientColorEnd = -1
    private var clickBgGradientColorStart = -1
    private var clickBgGradientColorCenter = -1
    private var clickBgGradientColorEnd = -1
    private var unenableBgGradientColorStart = -1
    private var unenableBgGradientColorCenter = -1
    private var unenableBgGradientColorEnd = -1

    private lateinit var linearGradient: LinearGradient

    private lateinit var linearGradientClick: LinearGradient
    private lateinit var roundRectShapeClick: RoundRectShape
    private lateinit var shapeDrawableClick: ShapeDrawable

    private lateinit var linearGradientUnenable: LinearGradient
    private lateinit var roundRectShapeUnenable: RoundRectShape
    private lateinit var shapeDrawableUnenable: ShapeDrawable

    private lateinit var roundRectShape: RoundRectShape
    private lateinit var shapeDrawable: ShapeDrawable
    private lateinit var stateListDrawable: StateListDrawable
    private lateinit var outerRadii: FloatArray

    /**
     * Holds the state specs shared by the text colors and the background, in the order pressed,
     * disabled, then empty. Both ColorStateList and StateListDrawable use the first spec that
     * matches, so the empty catch-all must stay last.
     */
    private val states = Array(3) { IntArray(0) }


    constructor(context: Context) : super(context) {
        initAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // These locals shadow the fields of the same names, which is why the fields below are
        // written through this.
        val defaultBgGradientColorStart = ContextCompat.getColor(context, R.color.common_button_default_bg_startcolor);
        val defaultBgGradientColorEnd = ContextCompat.getColor(context, R.color.common_button_default_bg_endcolor);
        val unenableBgGradientColorStart = ContextCompat.getColor(context, R.color.common_button_default_unenable_bg_startcolor);
        // Only the exact START|TOP gravity is replaced by CENTER; any other gravity set in XML is
        // kept.
        if (gravity == Gravity.START or Gravity.TOP) {
            gravity = Gravity.CENTER
        }

        if (attrs == null) {
            setTextColor(Color.WHITE)
        } else {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.CommonButton)
            // The radius is read as an integer attribute and then converted back to a float.
            defaultRoundAngle = attributes.getInt(R.styleable.CommonButton_round_angle, defaultRoundAngle.toInt()).toFloat()
            defaultTextColor = attributes.getColor(R.styleable.CommonButton_default_text_color, defaultTextColor)
            clickTextColor = attributes.getColor(R.styleable.CommonButton_click_text_color, clickTextColor)
            this.defaultBgGradientColorStart = attributes.getColor(R.styleable.CommonButton_default_bg_color_start, -1)
            this.defaultBgGradientColorCenter = attributes.getColor(R.styleable.CommonButton_default_bg_color_center, -1)
            this.defaultBgGradientColorEnd = attributes.getColor(R.styleable.CommonButton_default_bg_color_end, -1)
            this.clickBgGradientColorStart = attributes.getColor(R.styleable.CommonButton_click_bg_color_start, -1)
            this.clickBgGradientColorCenter = attributes.getColor(R.styleable.CommonButton_click_bg_color_center, -1)
            this.clickBgGradientColorEnd = attributes.getColor(R.styleable.CommonButton_click_bg_color_end, -1)
            this.unenableBgGradientColorStart = attributes.getColor(R.styleable.CommonButton_unenable_bg_color_start, -1)
            this.unenableBgGradientColorCenter = attributes.getColor(R.styleable.CommonButton_unenable_bg_color_center, -1)
            this.unenableBgGradientColorEnd = attributes.getColor(R.styleable.CommonButton_unenable_bg_color_end, -1)
            attributes.recycle()
        }

        // The start and end resource colors are used only when no default start color was given. A
        // center color from XML is still kept, so XML that sets only a center yields resource
        // start, XML center, resource end.
        if (this.defaultBgGradientColorStart == -1) {
            this.defaultBgGradientColorStart = defaultBgGradientColorStart
            this.defaultBgGradientColorEnd = defaultBgGradientColorEnd
        }
        if (this.unenableBgGradientColorStart == -1) {
            this.unenableBgGradientColorStart = unenableBgGradientColorStart
        }
        // initTextArgument must run first because it fills states, and initBgRoundArgument reads
        // states.
        initTextArgument()
        initBgRoundArgument()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // LinearGradient works in pixel coordinates, so the shaders are rebuilt for each new
        // width.
        initBgPaintShader(w.toFloat())
    }

    /**
     * 初始化文字颜色
     * */
    private fun initTextArgument() {
        states[0] = intArrayOf(pressStates)
        states[1] = intArrayOf(unenable)
        states[2] = intArrayOf()
        colorStateList = ColorStateList(states, intArrayOf(clickTextColor, unenableTextColor, defaultTextColor))
        setTextColor(colorStateList)
    }

    /**
     * 初始化圆角状态列表
     * */
    private fun initBgRoundArgument() {
        // The eight values are the x and y radii of the four outer corners. The three shapes share
        // this same array.
        outerRadii = floatArrayOf(defaultRoundAngle, defaultRoundAngle, defaultRoundAngle,
                defaultRoundAngle, defaultRoundAngle, defaultRoundAngle,
                defaultRoundAngle, defaultRoundAngle)
        roundRectShape = RoundRectShape(outerRadii, null, null)
        shapeDrawable = ShapeDrawable(roundRectShape)
        roundRectShapeClick = RoundRectShape(outerRadii, null, null)
        shapeDrawableClick = ShapeDrawable(roundRectShapeClick)
        roundRectShapeUnenable = RoundRectShape(outerRadii, null, null)
        shapeDrawableUnenable = ShapeDrawable(roundRectShapeUnenable)
        stateListDrawable = StateListDrawable()
        stateListDrawable.apply {
            // Without a click start color no pressed entry is added. A pressed button then falls
            // through to the default drawable.
            if (clickBgGradientColorStart != -1) {
                addState(states[0], shapeDrawableClick)
            }
            if (unenableBgGradientColorStart != -1) {
                addState(states[1], shapeDrawableUnenable)
            }
            // This is the empty spec, added last, and it matches any state the earlier entries did
            // not.
            addState(states[2], shapeDrawable)
        }
        background = stateListDrawable
    }

    /**
     * 初始化颜色渐变
     * */
    private fun initBgPaintShader(width: Float) {
        // Each gradient runs horizontally from x=0 to the view width. CLAMP repeats the edge
        // colors past either end.
        linearGradient = LinearGradient(0f, 0f, width, 0f, getGradientColors(defaultBgGradientColorStart, defaultBgGradientColorCenter, defaultBgGradientColorEnd), null, Shader.TileMode.CLAMP)
        linearGradientClick = LinearGradient(0f, 0f, width, 0f, getGradientColors(clickBgGradientColorStart, clickBgGradientColorCenter, clickBgGradientColorEnd), null, Shader.TileMode.CLAMP)
        linearGradientUnenable = LinearGradient(0f, 0f, width, 0f, getGradientColors(unenableBgGradientColorStart, unenableBgGradientColorCenter, unenableBgGradientColorEnd), null, Shader.TileMode.CLAMP)
        shapeDrawable.paint.shader = linearGradient
        shapeDrawableClick.paint.shader = linearGradientClick
        shapeDrawableUnenable.paint.shader = linearGradientUnenable
        // Redraws the view so the new shaders take effect.
        invalidate()
    }

    /**
     * 控制使用是不是正常模式或禁用模式背景模式
     * */
    fun setEnabledBackground(enabled: Boolean) {
        // Replaces the state list with a single drawable, so pressing no longer changes the
        // background. Later size changes still update this drawable's shader, because it is the
        // same object.
        setBackgroundDrawable(if (enabled) shapeDrawable else shapeDrawableUnenable)
    }

    /**
     * 得到颜色渐变组
     * */
    private fun getGradientColors(colorStart: Int, colorCenter: Int, colorEnd: Int): IntArray {
        // LinearGradient takes at least two colors. If only start is set, the start color is
        // repeated and the result is a solid fill; for example, start=red with center and end at
        // -1 gives [red, red]. If end is set but center is not, the result is [start, end].
        return when {
            colorCenter != -1 -> intArrayOf(colorStart, colorCenter, colorEnd)
            colorEnd != -1 -> intArrayOf(colorStart, colorEnd)
            else -> intArrayOf(colorStart, colorStart)
        }
    }
}
