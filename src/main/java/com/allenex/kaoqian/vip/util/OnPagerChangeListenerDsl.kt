/*
 * Adapts LazyViewPager.OnPageChangeListener to a lambda builder. The setter functions store
 * optional callbacks in public properties. Each overridden listener method forwards its arguments
 * to the matching callback, or does nothing if that callback was never set.
 */
package com.allenex.kaoqian.vip.util

import com.allenex.lib.view.pager.lazy.LazyViewPager

class OnPagerChangeListenerDsl : LazyViewPager.OnPageChangeListener {
    var onPageScrolled: ((Int, Float, Int) -> Unit)? = null
    var onPageScrollStateChanged: ((Int) -> Unit)? = null
    var onPageSelected: ((Int) -> Unit)? = null

    /**
     * Calling a setter again replaces the earlier lambda, so only one callback per event is kept.
     */
    fun onPageScrolled(method: (Int, Float, Int) -> Unit) {
        onPageScrolled = method
    }

    fun onPageSelected(method: (Int) -> Unit) {
        onPageSelected = method
    }

    fun onPageScrollStateChanged(method: (Int) -> Unit) {
        onPageScrollStateChanged = method
    }

    /**
     * The safe call skips the event silently when no lambda was given.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onPageScrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelected?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        onPageScrollStateChanged?.invoke(state)
    }
}
