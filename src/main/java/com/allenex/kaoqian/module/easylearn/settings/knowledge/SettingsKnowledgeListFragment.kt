/*
 * Shows the chapters and knowledge points of one season as an expandable list. The season and
 * subject ids live in the fragment arguments set by newInstance. The presenter reads the season id
 * through getSeasonId when it is created and returns the data to knowledgeList. knowledgeList
 * flattens the chapters into pairs, wraps the adapter with an expandable item manager and attaches
 * that manager to the recycler view.
 */
package com.allenex.kaoqian.module.easylearn.settings.knowledge

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.SettingsKnowledgeListAdapter
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeSelfModeKPListBean
import com.allenex.kaoqian.module.easylearn.extension.toPairList
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager

class SettingsKnowledgeListFragment :
    BaseMvpFragment<SettingsKnowledgeListPresenter>(), SettingsKnowledgeListView {

    // Kept in the arguments, so a fragment the framework re-creates keeps its season and subject.
    private val seasonId: Long get() = requireArguments().getLong("seasonId")
    private val subjectId: Long get() = requireArguments().getLong("subjectId")

    /**
     * Returned as a String because the view interface hands the season id to the request in that
     * form.
     */
    override fun getSeasonId(): String {
        return seasonId.toString()
    }

    override fun getLayoutRes(): Int = R.layout.easy_learn_settings_knowledge_list_fragment

    override fun getStatusId(): Int = R.id.listen_record_filter_status

    override fun createPresenter(): SettingsKnowledgeListPresenter {
        return SettingsKnowledgeListPresenter()
    }

    /**
     * Each call builds a new manager and a new adapter, so a repeated load replaces the list
     * rather than updating it.
     */
    override fun knowledgeList(listBean: KnowledgeSelfModeKPListBean) {
        val list = listBean.chapterList.toPairList()
        // Passing null gives the manager no saved state to restore.
        val recyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(null)
        val monthlySituationAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(
            SettingsKnowledgeListAdapter(
                seasonId,
                subjectId,
                list
            )
        )
        requireView().findViewById<RecyclerView>(R.id.listen_record_filter_rv).adapter =
            monthlySituationAdapter
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scroll.
        requireView().findViewById<RecyclerView>(R.id.listen_record_filter_rv).isNestedScrollingEnabled = false
        // The wrapped adapter is set on the view before the manager is attached.
        recyclerViewExpandableItemManager.attachRecyclerView(requireView().findViewById(R.id.listen_record_filter_rv))

    }

    companion object {
        /**
         * The getters above depend on these arguments. requireArguments throws if no Bundle was
         * set, while getLong returns 0 for a missing key.
         */
        fun newInstance(seasonId: Long, subjectId: Long): SettingsKnowledgeListFragment {
            val fragment = SettingsKnowledgeListFragment()
            fragment.arguments = Bundle().apply {
                putLong("seasonId", seasonId)
                putLong("subjectId", subjectId)
            }
            return fragment
        }
    }

}
