/*
 * Handles the menu's slide-out. While it runs, canCloseLeftLayout is false and the shadow fades
 * and is then hidden by a posted HideSlideMenuShadowTask; at the end the menu is hidden and the
 * flag is set true.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.view.View
import android.view.animation.Animation

import com.allenex.kaoqian.module.ebook.R

class SlideMenuCloseAnimationListener(val activity: FBReadActivity) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        // The menu is set to GONE before the flag turns true, so the flag's setter does not reload
        // the catalog tab.
        activity.leftLayout.clearAnimation()
        activity.leftLayout.visibility = View.GONE
        activity.canCloseLeftLayout = true
    }

    override fun onAnimationStart(animation: Animation?) {
        activity.canCloseLeftLayout = false
        activity.findViewById<View>(R.id.ebook_read_left_content_body_shadow).startAnimation(activity.mAnimSlideOutAlpha)
        activity.findViewById<View>(R.id.ebook_read_left_content_body_shadow).post(HideSlideMenuShadowTask(this))
    }
}
