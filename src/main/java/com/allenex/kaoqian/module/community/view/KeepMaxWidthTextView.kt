/*
 * Reports the widest width measured so far, keeping the height from the normal measure.
 */
package com.allenex.kaoqian.module.community.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

//保留测量过的最大宽度，避免宽度缩小
class KeepMaxWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context, attrs, defStyleAttr
) {
    var myMaxWidth = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: measuring at 120 and then at 80 reports 120 both times. The value is never
        // reset.
        myMaxWidth = Math.max(measuredWidth, myMaxWidth)
        setMeasuredDimension(myMaxWidth, measuredHeight)
    }
}
