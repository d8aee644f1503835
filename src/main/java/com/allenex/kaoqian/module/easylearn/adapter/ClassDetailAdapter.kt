/*
 * Feeds a three-page pager for the class detail screen: position 0 builds the ranking page and 1
 * the report page, both for the given classId, and any other position builds the data page, which
 * takes no id.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import androidx.fragment.app.FragmentManager

import com.allenex.kaoqian.module.easylearn.clazz.ClassDetailDataFragment
import com.allenex.kaoqian.module.easylearn.clazz.ClassDetailRankingFragment
import com.allenex.kaoqian.module.easylearn.clazz.ClassDetailReportFragment
import com.allenex.lib.view.pager.lazy.FragmentStatePagerAdapter

/**
 * desc: 班级详情Adapter
 */
class ClassDetailAdapter(fm: FragmentManager, private val classId: Long) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        return when (position) {
            0 -> ClassDetailRankingFragment.newInstance(classId)
            1 -> ClassDetailReportFragment.newInstance(classId)
            else -> ClassDetailDataFragment.newInstance()
        }
    }

    /**
     * Fixed at three, so getItem only ever sees positions 0 to 2.
     */
    override fun getCount(): Int {
        return 3
    }
}
