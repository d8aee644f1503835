/*
 * Hands each touch on the content view to the gesture detector and reports the event consumed
 * whenever the detector does, so that a tap opens the purchase dialog.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.view.MotionEvent
import android.view.View

import androidx.core.view.GestureDetectorCompat

/**
 * 是否需要阻断
 */
internal class NoPermissionTouchListener(private val gestureDetectorCompat: GestureDetectorCompat) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return gestureDetectorCompat.onTouchEvent(event)
    }
}
