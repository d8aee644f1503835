/*
 * Pages a fixed list of ready views; each page's key object is the view itself, which
 * isViewFromObject compares by identity.
 */
package com.allenex.kaoqian.vip.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 提问页的两页（在线答疑、电话答疑），每页是一个已填好的View
 */
class AnswerFragmentPagerAdapter(private val views: List<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }
}
