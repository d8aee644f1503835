/*
 * Feeds a view pager with one knowledge-list page per subject. The page at an index is built from
 * that subject's season id and subject id, and the page count equals the subject list's size.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.allenex.kaoqian.module.easylearn.bean.ExamHomeSubjectList
import com.allenex.kaoqian.module.easylearn.settings.knowledge.SettingsKnowledgeListFragment
import com.allenex.lib.view.pager.lazy.FragmentStatePagerAdapter

class SettingsKnowledgeAdapter(fm: FragmentManager, private val subjectList: List<ExamHomeSubjectList.SubjectListBean>) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return SettingsKnowledgeListFragment.newInstance(subjectList[position].seasonId, subjectList[position].subjectId)
    }

    override fun getCount(): Int {
        return subjectList.size
    }
}
