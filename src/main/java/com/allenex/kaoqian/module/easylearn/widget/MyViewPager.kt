/*
 * A ViewPager whose interception of drag moves can be overridden by callers: while isSplideTable
 * is set, move events return isIntercept instead of the normal paging decision. Any non-move event
 * clears the flag again.
 */
package com.allenex.kaoqian.module.easylearn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class MyViewPager : ViewPager {
    var isSplideTable = false
    var isIntercept = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action != MotionEvent.ACTION_MOVE) {
            isSplideTable = false
        } else if (isSplideTable) {
            return isIntercept
        }
        return super.onInterceptTouchEvent(ev)
    }

}
