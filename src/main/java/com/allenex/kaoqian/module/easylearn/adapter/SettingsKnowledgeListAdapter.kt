/*
 * Drives a two-level expandable list in which each entry of `data` pairs a chapter (the group)
 * with its knowledge points (the children). Group and child ids come from `chapterId` and `kpId`,
 * which gives the library stable ids. A group expands or collapses only when it has children and
 * `canExpandOrCollapse` is true. Group rows show the chapter's sort number and name. Child rows
 * show the point's sort number and name, a level icon and up to three stars. Tapping a child opens
 * a knowledge card for that single point when its permission is 1; otherwise it shows a short
 * toast.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.view.View
import android.view.ViewGroup

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeSelfModeKPListBean
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.router.Router
import com.example.lib_muic.extensions.hide
import com.example.lib_muic.extensions.inflate
import com.example.lib_muic.extensions.show
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

import io.reactivex.functions.Consumer

class SettingsKnowledgeListAdapter(private val seasonId: Long, private val subjectId: Long,
                                   private val data: ArrayList<Pair<KnowledgeSelfModeKPListBean.ChapterListBean, List<KnowledgeSelfModeKPListBean.ChapterListBean.KnowLedgeListBean>>>)
    : AbstractExpandableItemAdapter<KnowledgeGroupViewHolder, KnowledgeChildViewHolder>() {

    /**
     * Checked together with child emptiness in `onCheckCanExpandOrCollapseGroup`; while false, no
     * group can be toggled.
     */
    private var canExpandOrCollapse = true

    init {
        // Stable ids are taken from `getGroupId` and `getChildId`, so they rely on chapter ids and
        // kp ids identifying their rows.
        setHasStableIds(true)
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        return data[groupPosition].second.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return data[groupPosition].first.chapterId
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return data[groupPosition].second[childPosition].kpId
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): KnowledgeGroupViewHolder {
        return KnowledgeGroupViewHolder(parent.inflate(R.layout.listen_record_filter_group_item))
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): KnowledgeChildViewHolder {
        return KnowledgeChildViewHolder(parent.inflate(R.layout.listen_record_filter_child_item))
    }

    override fun onCheckCanExpandOrCollapseGroup(holder: KnowledgeGroupViewHolder, groupPosition: Int,
                                                 x: Int, y: Int, expand: Boolean): Boolean {
        // A chapter with an empty point list can never expand, so it shows no children.
        return data[groupPosition].second.isNotEmpty() && canExpandOrCollapse
    }

    override fun onBindGroupViewHolder(holder: KnowledgeGroupViewHolder, groupPosition: Int, viewType: Int) {
        holder.title.text = "${data[groupPosition].first.sort}  ${data[groupPosition].first.name}"
        // Passes the indicator both whether the group is expanded and whether that state has just
        // changed.
        holder.indicator.setExpandedState(holder.expandState.isExpanded, holder.expandState.hasExpandedStateChanged())
        // The check image is hidden on both group and child rows in this list.
        holder.checkImg.visibility = View.GONE
    }

    override fun onBindChildViewHolder(holder: KnowledgeChildViewHolder,
                                       groupPosition: Int, childPosition: Int, viewType: Int) {
        val childData = data[groupPosition].second[childPosition]
        // The click handler is registered on each bind and captures this row's `childData`, so a
        // recycled view acts on the point it currently shows.
        RxUtils.clicksNotRepeat(holder.llContent, Consumer {
            if (childData.permission == 1) {
                // The payload describes one season with this adapter's `seasonId` and `subjectId`,
                // a count of 1, and a `kpList` that holds only the tapped point's `kpId`.
                Router.goToKnowledgeCardActivity("{\"seasonList\":[{\"seasonId\":$seasonId," +
                        "\"subjectId\":$subjectId,\"name\":\"相关音频\",\"count\":1," +
                        "\"kpList\":[{\"kpId\":${childData.kpId},\"sequence\":1,\"hasChecked\":1," +
                        "\"permission\":1}]}]}", 3, false)
            } else {
                ToastUtils.showShort("该知识点未解锁")
            }
        })
        holder.title.text = "${childData.sort}  ${childData.name}"
        holder.checkImg.visibility = View.GONE
        // Levels 0 to 5 each map to their own icon; any other value, such as 7 or -1, falls to the
        // level_6 icon.
        holder.level.setImageResource(when (childData.level) {
            0 -> R.mipmap.listen_record_filter_level_0
            1 -> R.mipmap.listen_record_filter_level_1
            2 -> R.mipmap.listen_record_filter_level_2
            3 -> R.mipmap.listen_record_filter_level_3
            4 -> R.mipmap.listen_record_filter_level_4
            5 -> R.mipmap.listen_record_filter_level_5
            else -> R.mipmap.listen_record_filter_level_6
        })
        // Shows as many stars as `star` when it is 0, 1 or 2; any other value, such as 4 or -1,
        // shows all three.
        when (childData.star) {
            0 -> {
                holder.rating1.hide()
                holder.rating2.hide()
                holder.rating3.hide()
            }
            1 -> {
                holder.rating1.show()
                holder.rating2.hide()
                holder.rating3.hide()
            }
            2 -> {
                holder.rating1.show()
                holder.rating2.show()
                holder.rating3.hide()
            }
            else -> {
                holder.rating1.show()
                holder.rating2.show()
                holder.rating3.show()
            }
        }
    }
}
