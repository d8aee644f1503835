/*
 * A LinearLayout that stacks its children and measures its RecyclerView child after all the
 * others, so the list gets only the height they leave. Each other child is measured with the
 * height used so far. The RecyclerView is then measured last. The layout's height is the sum of
 * measured child heights, and its width is the spec size.
 */
package com.allenex.kaoqian.module.easylearn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class ListenRecordContentLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val childCount = childCount
        var specialIndex = 0
        var usedHeight = 0
        for (index in 0 until childCount) {
            // If several children are RecyclerViews, the last one wins; with none, child 0 is
            // measured again as the special child.
            if (getChildAt(index) is RecyclerView) {
                specialIndex = index
            } else {
                measureChildWithMargins(
                    getChildAt(index),
                    widthMeasureSpec,
                    0,
                    heightMeasureSpec,
                    usedHeight
                )
                // Only measured heights add up, not margins; for example, children 50px and 30px
                // tall leave usedHeight 80 for the RecyclerView.
                usedHeight += getChildAt(index).measuredHeight
            }
        }
        // the RecyclerView gets the height left after the other children
        measureChildWithMargins(
            getChildAt(specialIndex),
            widthMeasureSpec,
            0,
            heightMeasureSpec,
            usedHeight
        )
        usedHeight += getChildAt(specialIndex).measuredHeight
        // Width takes the spec size whatever the mode, and no padding is added to the height.
        setMeasuredDimension(specWidthSize, usedHeight)
    }
}
