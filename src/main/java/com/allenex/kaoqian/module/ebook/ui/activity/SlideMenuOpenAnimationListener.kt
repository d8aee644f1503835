/*
 * Marks the menu's slide-in as running. The flag goes false at the start, while the shadow fades
 * in and a posted ShowSlideMenuShadowTask shows it. It goes true at the end, which makes the
 * activity reload the catalog tab.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.view.View
import android.view.animation.Animation

import com.allenex.kaoqian.module.ebook.R

/**
 * 左侧菜单动画监听事件
 */
class SlideMenuOpenAnimationListener(val activity: FBReadActivity) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.canCloseLeftLayout = true
    }

    override fun onAnimationStart(animation: Animation?) {
        activity.canCloseLeftLayout = false
        activity.findViewById<View>(R.id.ebook_read_left_content_body_shadow).startAnimation(activity.mAnimSlideInAlpha)
        activity.findViewById<View>(R.id.ebook_read_left_content_body_shadow).post(ShowSlideMenuShadowTask(this))
    }
}
