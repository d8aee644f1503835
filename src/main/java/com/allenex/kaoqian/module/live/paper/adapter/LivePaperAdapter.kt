/*
 * Provides one LivePaperFragment page per exam question and passes each page its question and
 * index.
 */
package com.allenex.kaoqian.module.live.paper.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.allenex.kaoqian.module.live.bean.ExamAnswerBean
import com.allenex.kaoqian.module.live.paper.fragment.LivePaperFragment

class LivePaperAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * setData must run before the pager asks for the count or an item, because reading this
     * lateinit list earlier throws.
     */
    private lateinit var examList: List<ExamAnswerBean.DataBean.ExamListBean>


    fun setData(list: List<ExamAnswerBean.DataBean.ExamListBean>) {
        this.examList = list;
    }

    override fun getItem(position: Int): LivePaperFragment {
        val item = examList[position]

        return LivePaperFragment.getInstance(item, position)

    }


    override fun getCount(): Int {
        return examList.size;
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so a
     * list replaced through setData actually appears.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
