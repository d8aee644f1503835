/*
 * Builds one ListenRecordMainFragment per season in holder and passes it, through a Bundle, the
 * season title, the ids of the checked knowledge points and the caller's whoStart and isReplay
 * values. The page count follows holder's size. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means only
 * the visible page is resumed.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.allenex.kaoqian.lib.communication.bean.KnowledgePatternSelectBean

class ListenRecordMainViewPagerAdapter(fragmentManager : FragmentManager,
                                       val holder : List<KnowledgePatternSelectBean.SeasonListBean>,
                                       private val whoStart : Int,
                                       private val isReplay : Boolean) : FragmentPagerAdapter(fragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    override fun getItem(position: Int): Fragment {
        val fragment = ListenRecordMainFragment()
        val bundle = Bundle()

        val p = holder[position]
        val kpList = p.kpList
        // Only entries with hasChecked == 1 count. For example, if kpIds 3 and 7 are checked,
        // selected_ids becomes "3,7"; if none are checked, it becomes an empty string.
        val selectKpIds = kpList.filter { it.hasChecked == 1 }.map { it.kpId }
        val appendKnowledge = if(selectKpIds.isNotEmpty()) selectKpIds.joinToString(separator = ",") else ""
        bundle.putString("list_title",p.name)
        bundle.putString("selected_ids", appendKnowledge)
        bundle.putInt("who_start", whoStart)
        bundle.putBoolean("is_replay",isReplay)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return holder.size
    }

}
