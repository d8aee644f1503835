/*
 * Runs the given action on the target view when a single tap is confirmed, which means the tap did
 * not become a double tap.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class MyGestureDetectorListener(private val targetView:View, private val action:(View) -> Unit) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        action(targetView)
        return super.onSingleTapConfirmed(e)
    }
}
