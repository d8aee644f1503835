// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.lzf.easyfloat.interfaces.OnFloatAnimator

/** Slides the float in from, and out to, the nearer side of the screen. */
open class DefaultAnimator : OnFloatAnimator {

    private fun distance(view: View): Float {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        val screenWidth = view.resources.displayMetrics.widthPixels
        return if (loc[0] + view.width / 2 < screenWidth / 2) -(loc[0] + view.width).toFloat()
        else (screenWidth - loc[0]).toFloat()
    }

    override fun enterAnim(view: View): Animator? =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, distance(view), 0f).setDuration(500)

    override fun exitAnim(view: View): Animator? =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, distance(view)).setDuration(500)
}
