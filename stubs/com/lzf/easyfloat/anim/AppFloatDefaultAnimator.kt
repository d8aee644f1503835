// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.lzf.easyfloat.interfaces.OnAppFloatAnimator

/** Fades an app-wide float in and out. */
open class AppFloatDefaultAnimator : OnAppFloatAnimator {

    override fun enterAnim(view: View): Animator? =
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300)

    override fun exitAnim(view: View): Animator? =
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(300)
}
