/*
 * Shows wrong-question counts as an expandable list of chapter groups, each holding
 * knowledge-point children, and opens a wrong-question paper when a row is tapped. Each dataList
 * pair holds the chapter in first and its knowledge points in second, and group and child lookups
 * index into it by position. A touch listener on the group name raises isTouchGroupItemName, so
 * onCheckCanExpandOrCollapseGroup refuses to toggle while the name is pressed and leaves that tap
 * to the name's click handler. Binding stores the group position or the child bean in a view tag,
 * and the click listeners read that tag back to build the Router call.
 */
package com.allenex.kaoqian.module.easylearn.exam.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.WrongPracticeByKp
import com.allenex.lib.router.Router
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter

class ExamWrongQuestionPracticeAdapterKp(
    private val dataList: List<Pair<WrongPracticeByKp.DataListBean, List<WrongPracticeByKp.DataListBean.KpListBean>>>,
    private val subjectId: String
) : AbstractExpandableItemAdapter<ExamWrongQuestionPracticeAdapterKpGroupViewHolder, ExamWrongQuestionPracticeAdapterKpChildViewHolder>() {

    /**
     * Optional listener told about each child tap or group-name tap that opens a paper; when it is
     * null, no notification is sent.
     */
    var clickItemCallBack: ClickItemCallBack? = null
    init {
        // Stable ids let the expandable library track items; the ids come from getGroupId and
        // getChildId.
        setHasStableIds(true)
    }

    override fun getGroupCount(): Int = dataList.size

    override fun getChildCount(groupPosition: Int): Int = dataList[groupPosition].second.size

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Child ids are taken from kpId rather than from the child position.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        dataList[groupPosition].second[childPosition].kpId.toLong()

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ExamWrongQuestionPracticeAdapterKpChildViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.easy_learn_exam_wrong_question_practice_child, parent, false
        )
        val viewHolder = ExamWrongQuestionPracticeAdapterKpChildViewHolder(itemView)
        // The tapped child's bean comes from the tag set in onBindChildViewHolder; the callback
        // fires before the paper for that single kpId opens.
        viewHolder.itemView.setOnClickListener {
            val tag = it.tag
            if (tag != null && tag is WrongPracticeByKp.DataListBean.KpListBean) {
                clickItemCallBack?.onAdpaterItemClick()
                Router.gotoEasyLearnWrongQuestionPaper(subjectId, "", tag.kpId.toString())
            }
        }
        return viewHolder
    }

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on a group name. It is shared by all
     * group holders and read by onCheckCanExpandOrCollapseGroup.
     */
    var isTouchGroupItemName = false
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ExamWrongQuestionPracticeAdapterKpGroupViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.easy_learn_exam_wrong_question_practice_group, parent, false
        )
        val viewHolder = ExamWrongQuestionPracticeAdapterKpGroupViewHolder(itemView)
        viewHolder.name.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    //接受的是一个事件序列，点击时产生ActionDown和ActionUp事件
                    isTouchGroupItemName = true
                }
                MotionEvent.ACTION_UP -> {
                    isTouchGroupItemName = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    isTouchGroupItemName = false
                }
            }
            // Returning false leaves the event unconsumed, so the name's click listener still
            // receives the tap.
            return@setOnTouchListener false
        }
        viewHolder.name.setOnClickListener {
            val tag = it.tag
            if (tag != null && tag is Int) {
                // Appends every kpId in the group followed by a comma, then dropLast(1) removes
                // the final comma: kpIds 3 and 7 give "3,7," and then "3,7". An empty group yields
                // an empty string.
                val kpIdsStringBuilder = StringBuilder()
                dataList[tag].second.forEach {
                    kpIdsStringBuilder.append("${it.kpId},")
                }
                Router.gotoEasyLearnWrongQuestionPaper(
                    subjectId,
                    "",
                    kpIdsStringBuilder.toString().dropLast(1)
                )
                clickItemCallBack?.onAdpaterItemClick()

            }

        }
        return viewHolder
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: ExamWrongQuestionPracticeAdapterKpGroupViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // Toggling is allowed only when the group has children and no touch on the name is in
        // progress; otherwise the tap is left to the name's click handler.
        return if (dataList[groupPosition].second.isNotEmpty() && !isTouchGroupItemName) {
            return true
        } else false
    }

    override fun onBindGroupViewHolder(
        holder: ExamWrongQuestionPracticeAdapterKpGroupViewHolder,
        groupPosition: Int,
        viewType: Int
    ) {
        holder.name.text = "${dataList[groupPosition].first.chapterOrder} ${dataList[groupPosition].first.chapterName}"
        // The name click listener uses this group-position tag to find the group's knowledge
        // points.
        holder.name.tag = groupPosition
        holder.count.text = dataList[groupPosition].first.errorQuestionCount.toString()
        val expandableItemIndicator = holder.indicator
        // Chooses the opened or closed image from the current expanded state, and also passes
        // whether that state has just changed.
        expandableItemIndicator.setExpandedState(
            holder.expandState.isExpanded,
            holder.expandState.hasExpandedStateChanged(),
            R.mipmap.easy_learn_exam_wrong_question_group_opened,
            R.mipmap.easy_learn_exam_wrong_question_group_closed
        )
    }

    override fun onBindChildViewHolder(
        holder: ExamWrongQuestionPracticeAdapterKpChildViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        holder.name.text =
            "${dataList[groupPosition].second[childPosition].sort} ${dataList[groupPosition].second[childPosition].kpName}"
        holder.count.text = dataList[groupPosition].second[childPosition].errorQuestionCount.toString()
        // Stores the bean itself rather than the position, so the child click listener can read
        // its kpId directly.
        holder.itemView.tag = dataList[groupPosition].second[childPosition]


    }
}
