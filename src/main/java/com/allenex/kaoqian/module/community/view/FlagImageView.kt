/*
 * An ImageView that can draw a flag drawable over its content. The drawable, its position (a
 * corner or the center) and its square size, 15dp by default, come from XML attributes. Setting
 * isDrawFlag triggers a redraw only when the value changes. onDrawForeground builds the flag's
 * square bounds from the current width and height, then draws the flag after the normal
 * foreground.
 */
package com.allenex.kaoqian.module.community.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.allenex.kaoqian.module.community.R
import com.allenex.lib.base.utils.SizeUtils

class FlagImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        const val POSITION_TYPE_BOTTOM_LEFT = 1
        const val POSITION_TYPE_BOTTOM_RIGHT = 0
        const val POSITION_TYPE_CENTER = 2
        const val POSITION_TYPE_TOP_RIGHT = 3
        const val POSITION_TYPE_TOP_LEFT = 4
    }

    private val flagDrawable: Drawable?
    private val flagSize: Int
    private val positionType: Int

    var isDrawFlag = false
        set(value) {
            // An unchanged value skips invalidate, which avoids needless redraws.
            if (value != field) {
                field = value
                invalidate()
            }
        }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FlagImageView)
        flagDrawable = array.getDrawable(R.styleable.FlagImageView_flagSrc)
        // Defaults to bottom-right (0) when the attribute is absent.
        positionType = array.getInt(R.styleable.FlagImageView_flagPosition, POSITION_TYPE_BOTTOM_RIGHT)
        flagSize = array.getDimensionPixelSize(R.styleable.FlagImageView_flagSize, SizeUtils.dp2px(15f))
        array.recycle()
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        // Nothing is drawn when the flag is off or when no flagSrc was given.
        if (!isDrawFlag) return
        flagDrawable?.let {
            val flagRect = when (positionType) {
                POSITION_TYPE_BOTTOM_RIGHT -> {
                    Rect(width - flagSize, height - flagSize, width, height)
                }
                POSITION_TYPE_BOTTOM_LEFT -> {
                    Rect(0, height - flagSize, flagSize, height)
                }
                POSITION_TYPE_CENTER -> {
                    // Example: width 100, height 80, size 15 gives 42.5, 32.5, 57.5, 47.5, which
                    // truncate to Rect(42, 32, 57, 47).
                    Rect((width / 2f - flagSize / 2f).toInt(), (height / 2f - flagSize / 2f).toInt(), (width / 2f + flagSize / 2f).toInt(), (height / 2f + flagSize / 2f).toInt())
                }
                POSITION_TYPE_TOP_RIGHT -> {
                    Rect(width - flagSize, 0, width, flagSize)
                }
                POSITION_TYPE_TOP_LEFT -> {
                    Rect(0, 0, flagSize, flagSize)
                }
                else -> {
                    // Any other position value draws nothing.
                    null
                }
            }
            flagRect?.let { r -> performDrawFlag(drawable = it, canvas = canvas, rect = r) }
        }
    }

    private fun performDrawFlag(drawable: Drawable, canvas: Canvas, rect: Rect) {
        // The bounds are set on each draw, so the flag follows size changes.
        drawable.bounds = rect
        drawable.draw(canvas)
    }
}
