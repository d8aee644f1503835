package com.allenex.kaoqian.module.easylearn.util

import android.animation.ValueAnimator
import android.view.View

/**
 * Opens a view downwards to a height and closes it back to nothing.
 */
class DropAnim private constructor() {

    fun animateOpen(view: View, maxHeight: Int) {
        view.visibility = View.VISIBLE
        heightAnimator(view, 0, maxHeight).start()
    }

    fun animateClose(view: View) {
        val height = view.height
        heightAnimator(view, height, 0).apply {
            // Once gone, the view gets its height back, which the next open reads as its target.
            addUpdateListener {
                if (it.animatedFraction == 1f) {
                    view.visibility = View.GONE
                    view.layoutParams = view.layoutParams.apply { this.height = height }
                }
            }
        }.start()
    }

    private fun heightAnimator(view: View, from: Int, to: Int) = ValueAnimator.ofInt(from, to).apply {
        duration = 300
        addUpdateListener {
            view.layoutParams = view.layoutParams.apply { height = it.animatedValue as Int }
        }
    }

    companion object {
        val instance by lazy { DropAnim() }
    }
}
