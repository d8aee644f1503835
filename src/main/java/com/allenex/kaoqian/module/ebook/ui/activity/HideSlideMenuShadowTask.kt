/*
 * Hides the shadow behind the slide menu. SlideMenuCloseAnimationListener posts it when the close
 * slide starts, right after the shadow's fade-out begins.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.view.View

import com.allenex.kaoqian.module.ebook.R

internal class HideSlideMenuShadowTask(private val listener: SlideMenuCloseAnimationListener) :
    Runnable {
    override fun run() {
        listener.activity.findViewById<View>(R.id.ebook_read_left_content_body_shadow).visibility =
            View.GONE
    }
}
