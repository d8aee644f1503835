/*
 * Hides and restores a CoordinatorLayout child from nested scroll events, using the same 400 ms
 * slides as BottomNavigationBehavior. Here the trigger is the scroll distance the target actually
 * consumed, not the delta offered before scrolling. Scrolling that the content cannot absorb, for
 * example at the end of a list, leaves the child where it is. The animators are built once and
 * reused.
 */
package com.allenex.kaoqian.module.easylearn.util

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class BottomNavigationHideWhenScrollBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    private var outAnimator: ObjectAnimator? = null
    private var inAnimator: ObjectAnimator? = null


    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        // dyConsumed is positive when the content scrolled toward its end; that hides the child by
        // sliding it down one full height.
        if (dyConsumed > 0) {
            if (outAnimator == null) {
                outAnimator = ObjectAnimator.ofFloat(child, "translationY", 0F, child.height.toFloat())
                outAnimator!!.duration = 400
            }
            // Starts only when the child is fully visible and the hide is not already running; a
            // child caught part way through stays until the running slide ends.
            if (!outAnimator!!.isRunning && child.translationY <= 0) {
                outAnimator!!.start()
            }
        } else if (dyConsumed < 0) {
            if (inAnimator == null) {
                inAnimator = ObjectAnimator.ofFloat(child, "translationY", child.height.toFloat(), 0F)
                inAnimator!!.duration = 400
            }

            // Restores only from a fully hidden position, at translationY equal to or beyond the
            // height captured when the animator was built.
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
        // Accepts only scrolls that are purely vertical; a request that also includes the
        // horizontal axis is refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
