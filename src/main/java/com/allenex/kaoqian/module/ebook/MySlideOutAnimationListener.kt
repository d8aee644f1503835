/*
 * Animation listener that hides the given view once its animation ends and reports that GONE
 * change to the VdsAgent tracker; start and repeat do nothing.
 */
package com.allenex.kaoqian.module.ebook

import android.view.View
import android.view.animation.Animation

import com.growingio.android.sdk.autoburry.VdsAgent

class MySlideOutAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(view, View.GONE)
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
