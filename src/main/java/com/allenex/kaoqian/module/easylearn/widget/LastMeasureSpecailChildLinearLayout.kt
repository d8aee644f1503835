/*
 * A horizontal LinearLayout that measures one chosen child after all its siblings, so that child
 * gets only the width they leave. The child is named by the lastMeasureChildId attribute. Without
 * that attribute, or in vertical orientation, normal LinearLayout measuring applies. Otherwise
 * visible siblings are measured left to right, each given the width used so far, and then the
 * chosen child is measured. Child weights play no part in this path.
 */
package com.allenex.kaoqian.module.easylearn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.allenex.kaoqian.module.easylearn.R

class LastMeasureSpecailChildLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * -1 when the attribute is absent, which sends onMeasure down the plain LinearLayout path.
     */
    private val lastMeasureChildViewId: Int

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.LastMeasureSpecailChildLinearLayout,
            defStyleAttr, 0
        )
        lastMeasureChildViewId = typedArray.getResourceId(
            R.styleable.LastMeasureSpecailChildLinearLayout_lastMeasureChildId,
            -1
        )
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == VERTICAL || lastMeasureChildViewId == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val specWidthSize = MeasureSpec.getSize(widthMeasureSpec)
            val specWidthMode = MeasureSpec.getMode(widthMeasureSpec)
            val childCount = childCount
            // Stays 0 when no child carries the chosen id, so child 0 is then measured last as the
            // special child.
            var specialIndex = 0
            var usedWidth = 0
            var maxHeight = 0
            for (index in 0 until childCount) {
                val childView = getChildAt(index)
                val childLayoutParams = childView.getLayoutParams() as ViewGroup.MarginLayoutParams
                if (getChildAt(index).id == lastMeasureChildViewId) {
                    specialIndex = index
                } else {
                    // INVISIBLE siblings are skipped like GONE ones and add neither width nor
                    // height.
                    if (getChildAt(index).visibility == View.VISIBLE) {
                        // measureChildWithMargins takes padding, the child's margins and usedWidth
                        // off the parent spec, so each sibling sees only the space to the right of
                        // those before it.
                        measureChildWithMargins(getChildAt(index), widthMeasureSpec, usedWidth, heightMeasureSpec, 0)
                        // Example: siblings 80px and 40px wide with 8px left and right margins
                        // give usedWidth 80+16+40+16 = 152 before the special child.
                        usedWidth += (getChildAt(index).measuredWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin)
                        maxHeight = Math.max(maxHeight, getChildAt(index).measuredHeight)
                    }
                }
            }
            // the special child is measured last, with the width already used by the others
            measureChildWithMargins(getChildAt(specialIndex), widthMeasureSpec, usedWidth, heightMeasureSpec, 0)
            val specialLayoutParams = getChildAt(specialIndex).layoutParams as ViewGroup.MarginLayoutParams
            if (getChildAt(specialIndex).visibility != View.GONE) {
                usedWidth += (getChildAt(specialIndex).measuredWidth + specialLayoutParams.leftMargin + specialLayoutParams.rightMargin)
            }
            // The special child's height counts even when it is GONE, though its width was skipped
            // above.
            maxHeight = Math.max(maxHeight, getChildAt(specialIndex).measuredHeight)
            // An exact width spec takes the spec size. Otherwise the width is the summed
            // usedWidth plus horizontal padding. Height is the tallest child plus vertical padding.
            if (specWidthMode == MeasureSpec.EXACTLY) {
                setMeasuredDimension(specWidthSize, maxHeight + paddingTop + paddingBottom)
            } else {
                // Example: usedWidth 152 with 10px left and right padding gives a measured width
                // of 172 under AT_MOST or UNSPECIFIED.
                setMeasuredDimension(usedWidth + paddingLeft + paddingRight, maxHeight + paddingTop + paddingBottom)
            }
        }
    }
}
