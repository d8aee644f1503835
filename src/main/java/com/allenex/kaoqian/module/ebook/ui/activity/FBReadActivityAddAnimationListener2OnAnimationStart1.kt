package com.allenex.kaoqian.module.ebook.ui.activity

import android.view.View

import com.allenex.kaoqian.module.ebook.R

internal class FBReadActivityAddAnimationListener2OnAnimationStart1(private val listener: FBReadActivityAddAnimationListener2) :
    Runnable {
    /**
     * Posted from onAnimationStart, so the shadow is hidden after its fade-out starts.
     */
    override fun run() {
        listener.activity.findViewById<View>(R.id.ebook_read_left_content_body_shadow).visibility =
            View.GONE
    }
}
