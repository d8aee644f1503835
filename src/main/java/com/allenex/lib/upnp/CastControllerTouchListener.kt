package com.allenex.lib.upnp

import android.view.MotionEvent
import android.view.View

// Consumes every touch so it does not reach the views underneath the controller
internal object CastControllerTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Returning true marks even ACTION_DOWN as handled, so the rest of each gesture is
        // delivered here too.
        return true
    }
}
