/*
 * Slide-menu pager adapter that hands one shared callback to each page fragment as the base
 * adapter instantiates it, and can ask a page to refresh its data.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.allenex.kaoqian.module.ebook.interfaces.BindCallback
import com.allenex.kaoqian.module.ebook.interfaces.CallbackAdapter
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookSlideMenuBaseNotifyDataFragment
import com.allenex.lib.view.pager.BasicViewPagerAdapter

/**
 * The callback is also passed as the base adapter's Context. The object given here must therefore
 * be both a Context and a CallbackAdapter, or the cast throws during construction.
 */
class EbookReadMainSlideAdapter(private val fragmentManager: FragmentManager, private val callback: CallbackAdapter) : BasicViewPagerAdapter(callback as Context, fragmentManager) {
    /**
     * Fragments that do not implement BindCallback are left unbound.
     */
    override fun onItemInstantiated(position: Int, fragment: Fragment) {
        super.onItemInstantiated(position, fragment)
        if (fragment is BindCallback) {
            fragment.bindCallback(callback)
        }
    }

    fun notifyFragmentData(position: Int) {
        val fragmentByPos = this.getFragment(0)
        if (fragmentByPos != null && fragmentByPos is EbookSlideMenuBaseNotifyDataFragment) {
            fragmentByPos.notifyData(true)
        }
    }
}
