/*
 * Horizontal row with a weighted label and a 12dp arrow icon at its right end, whose text, colour,
 * size and style come from RightArrowTextView XML attributes. The text and arrowDirection
 * properties update the child views directly, and arrowDirection snaps the arrow to 0 or 180
 * degrees. The private animation helpers rotate the arrow to the same two angles over 300 ms.
 */
package com.allenex.kaoqian.module.download.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.allenex.kaoqian.module.download.R
import com.allenex.lib.base.utils.ColorUtils
import com.allenex.lib.base.utils.SizeUtils

class RightArrowTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var textView: TextView = TextView(context)
    private var arrow: ImageView = ImageView(context)

    companion object {
        const val UP = 1
        const val DOWN = 2
    }

    var text: String = ""
        set(value) {
            field = value
            textView.text = value
        }
    /**
     * DOWN gives rotation 0, and any other value, UP included, gives 180.
     */
    var arrowDirection: Int = DOWN
        set(value) {
            field = value
            if (value == DOWN) arrow.rotation = 0f else arrow.rotation = 180f
        }

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RightArrowTextView, defStyleAttr, 0)
        val text = attributes.getString(R.styleable.RightArrowTextView_text)
        // White is the fallback, and the setter below maps white to text_dark, so an explicit
        // white in XML also ends up as text_dark.
        val textColor = attributes.getColor(R.styleable.RightArrowTextView_textColor, Color.WHITE)
        // The default is 16sp converted to pixels, applied with COMPLEX_UNIT_PX so it is not
        // scaled a second time.
        val textSize = attributes.getDimensionPixelSize(R.styleable.RightArrowTextView_textSize, SizeUtils.sp2px(16f))
        val textStyle = attributes.getInt(R.styleable.RightArrowTextView_textStyle, 0)
        attributes.recycle()

        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        // Zero width with weight 1 lets the label take all the space the arrow leaves, which
        // pushes the arrow to the right edge.
        textView.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        textView.typeface = when (textStyle) {
            0 -> Typeface.DEFAULT
            1 -> Typeface.DEFAULT_BOLD
            else -> Typeface.DEFAULT
        }
        textView.setTextColor(if (textColor == Color.WHITE) ColorUtils.getColor(R.color.text_dark) else textColor)
        // A missing attribute keeps the empty default; otherwise the text property's setter pushes
        // it into the TextView.
        if (text != null) this.text = text
        addView(textView)

        arrow.setImageResource(R.mipmap.download_arrow_gray_down)
        arrow.layoutParams = LayoutParams(SizeUtils.dp2px(12f), SizeUtils.dp2px(12f))
        addView(arrow)
    }

    /**
     * Only UP and DOWN start an animation; these rotate the arrow but leave arrowDirection at its
     * previous value.
     */
    private fun startAnim(animDirection: Int, listener: Animator.AnimatorListener?) {
        when (animDirection) {
            UP ->
                startUpAnim(listener)
            DOWN ->
                startDownAnim(listener)
        }

    }

    private fun startDownAnim(listener: Animator.AnimatorListener?) {
        arrow.animate().apply {
            setDuration(300)
            rotation(0f)
            setListener(listener)
            start()
        }
    }

    private fun startUpAnim(listener: Animator.AnimatorListener?) {
        arrow.animate().apply {
            setDuration(300)
            rotation(180f)
            setListener(listener)
            start()
        }
    }

}
