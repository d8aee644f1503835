/*
 * Lets a CoordinatorLayout child slide off the bottom and back in as a vertical nested scroll
 * proceeds. The child slides down by its own height on downward scroll deltas and back on upward
 * ones, over 400 ms each way. Both animators are created on first use and then reused.
 */
package com.allenex.kaoqian.module.easylearn.util

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class BottomNavigationBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * The slide distance is the child's height when each animator is first created. A later change
     * of height does not change it.
     */
    private var outAnimator: ObjectAnimator? = null
    private var inAnimator: ObjectAnimator? = null


    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // The pre-scroll delta is watched but never written to consumed, so the scrolling content
        // still receives the full scroll.
        if (dy > 0) {
            if (outAnimator == null) {
                outAnimator = ObjectAnimator.ofFloat(child, "translationY", 0F, child.height.toFloat())
                outAnimator!!.duration = 400
            }
            // Starts only when the child is fully shown and not already animating, so a stream of
            // scroll events within one gesture does not restart the slide.
            if (!outAnimator!!.isRunning && child.translationY <= 0) {
                outAnimator!!.start()
            }
        } else if (dy < 0) {
            if (inAnimator == null) {
                inAnimator = ObjectAnimator.ofFloat(child, "translationY", child.height.toFloat(), 0F)
                inAnimator!!.duration = 400
            }

            // Starts only once the child is fully hidden. With a height of 120, an upward scroll
            // while the hide is still at 60 does nothing, so the hide finishes first.
            if (!inAnimator!!.isRunning && child.translationY >= child.height) {
                inAnimator!!.start()
            }
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Exact equality means a scroll offering both axes together is refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
