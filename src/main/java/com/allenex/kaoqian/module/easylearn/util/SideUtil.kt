/*
 * Animates params.x over 300 ms to whichever screen edge is nearer the view's centre, pushing each
 * frame to the WindowManager.
 */
package com.allenex.kaoqian.module.easylearn.util

import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager

/**
 * Moves a float window to the nearer side of the screen.
 */
object SideUtil {
    fun sideAnim(view: View, params: WindowManager.LayoutParams, windowManager: WindowManager) {
        val screenWidth = view.resources.displayMetrics.widthPixels
        // Example: screen 1080 wide, view 200 wide at x 500. The centre, 600, is not below 540, so
        // the view ends at x 880.
        val end = if (params.x + view.width / 2 < screenWidth / 2) 0 else screenWidth - view.width
        ValueAnimator.ofInt(params.x, end).apply {
            duration = 300
            addUpdateListener {
                params.x = it.animatedValue as Int
                if (view.isAttachedToWindow) windowManager.updateViewLayout(view, params)
            }
        }.start()
    }
}
