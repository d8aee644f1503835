/*
 * A horizontal LinearLayout that, given an exact width, caps the maxWidth of its single
 * ellipsizing TextView so that every child fits. The text then truncates instead of pushing its
 * siblings out. onMeasure first measures each visible child and sums the widths plus margins. It
 * then shrinks the TextView by the overflow before the normal LinearLayout measure runs.
 */
package com.allenex.kaoqian.module.community.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class EllipsizeLayout : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Other orientations and non-exact width modes skip the adjustment and measure normally.
        if (orientation == HORIZONTAL && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            var endTextView: TextView? = null
            var maxEnd = 0
            // The two width shared the remaining width according with they real width
            var remeasureSibling = false
            val count = childCount
            for (i in 0 until count) {
                if (remeasureSibling) {
                    break
                }
                val child = getChildAt(i)
                if (child == null || child.visibility == View.GONE) {
                    continue
                }
                if (child is TextView) {
                    if (child.ellipsize != null) {
                        if (endTextView == null) {
                            endTextView = child
                            // Clears any cap left from an earlier pass, so the text is measured at
                            // its natural width.
                            endTextView.maxWidth = Int.MAX_VALUE
                        } else {
                            remeasureSibling = true
                        }
                    }
                }
                val lp = child.layoutParams as LayoutParams
                if (lp.weight > 0) {
                    remeasureSibling = true
                }
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
                maxEnd += child.measuredWidth + lp.leftMargin + lp.rightMargin
            }
            // The adjustment is abandoned when a second ellipsizing TextView or a weighted child
            // appears, when there is no ellipsizing TextView, or when the children's total width
            // is 0. The loop stops at the next child once any of the first two is found.
            remeasureSibling = remeasureSibling or (endTextView == null || maxEnd == 0)

            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            if (!remeasureSibling && maxEnd > width) {
                // Example: width 300, children totalling 360, text measured at 200 gives maxWidth
                // 140. A large overflow clamps it at 0.
                endTextView!!.maxWidth = Math.max(0, endTextView.measuredWidth - (maxEnd - width))
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
