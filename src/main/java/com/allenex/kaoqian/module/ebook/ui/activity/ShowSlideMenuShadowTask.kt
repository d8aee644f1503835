/*
 * Makes the shadow behind the slide menu visible. SlideMenuOpenAnimationListener posts it when the
 * opening slide starts, alongside the shadow's fade-in.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.view.View

import com.allenex.kaoqian.module.ebook.R

internal class ShowSlideMenuShadowTask(private val listener: SlideMenuOpenAnimationListener) :
    Runnable {
    override fun run() {
        listener.activity.findViewById<View>(R.id.ebook_read_left_content_body_shadow).visibility =
            View.VISIBLE
    }
}
