// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.interfaces

import android.animation.Animator
import android.view.View

/** Animations of an app-wide float when it appears and before it is removed (null: none). */
interface OnAppFloatAnimator {
    fun enterAnim(view: View): Animator?
    fun exitAnim(view: View): Animator?
}
