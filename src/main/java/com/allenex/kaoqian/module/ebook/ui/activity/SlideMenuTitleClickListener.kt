/*
 * On a tab title tap, switches the slide menu's ViewPager to that title's index, which the
 * navigator adapter assigned when it created the view.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.allenex.kaoqian.module.ebook.R

internal class SlideMenuTitleClickListener(
    val outer: SlideMenuNavigatorAdapter,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        outer.activity.findViewById<ViewPager>(R.id.ebook_read_left_vp).currentItem = index

    }
}
