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
        heightAnimator(view, view.height, 0).apply {
            addUpdateListener { if (it.animatedFraction == 1f) view.visibility = View.GONE }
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
