/*
 * Pager adapter that builds one reading fragment per URL, in list order. As a
 * FragmentStatePagerAdapter it may destroy pages far from the current one and rebuild them later.
 */
package com.allenex.kaoqian.module.ebook.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.allenex.kaoqian.module.ebook.ui.fragment.EbookReadFragment

class EbookAdapter(fragmentManager: FragmentManager, var urlList: List<String>) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return EbookReadFragment.newInstance(urlList[position])
    }

    override fun getCount(): Int {
        return urlList.size
    }
}
