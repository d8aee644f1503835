// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.interfaces

import android.animation.Animator
import android.view.View

/** Animations run when a float appears and before it is removed (null: none). */
interface OnFloatAnimator {
    fun enterAnim(view: View): Animator?
    fun exitAnim(view: View): Animator?
}
