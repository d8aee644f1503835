/*
 * A view pager that also turns single taps on its left or right third into page changes. Each down
 * event records its position. When that position lies in a side third and taps are enabled, events
 * go to a gesture detector whose confirmed single tap moves back or forward one page.
 */
package com.allenex.kaoqian.module.ebook.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.core.view.GestureDetectorCompat
import androidx.viewpager.widget.ViewPager

class MyEbookViewpager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    private var gestureDetectorCompat:GestureDetectorCompat = GestureDetectorCompat(getContext(),MyGestureDetector())

    var lastDownX = 0f
    var lastDownY = 0f
    var isCanClickChangePage = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val result = super.onInterceptTouchEvent(ev)
        if(ev.action == MotionEvent.ACTION_DOWN){
            lastDownX = ev.x
            lastDownY = ev.y
        }
        // With width 900, a down at x 250 or x 700 feeds the detector, while a down at x 450 never
        // reaches it.
        val isClick = isClickChangePage() && gestureDetectorCompat.onTouchEvent(ev)
        return result || isClick
    }

    private fun isClickChangePage():Boolean{
        return isCanClickChangePage && (isClickChangeToLastPage() || isClickChangeToNextPage())
    }

    private fun isClickChangeToLastPage():Boolean{
        return lastDownX <= width/3
    }

    private fun isClickChangeToNextPage():Boolean{
        return lastDownX >= width * 2/3
    }

    private inner class MyGestureDetector: GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            val isClick = isClickChangePage()
            if(isClick){
                // A tap in the right third adds one page, and a tap in the left third subtracts
                // one.
                currentItem += if(isClickChangeToNextPage()) 1 else -1
            }
            return isClick
        }
    }
}
