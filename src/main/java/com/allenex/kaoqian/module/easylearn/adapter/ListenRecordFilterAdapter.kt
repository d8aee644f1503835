/*
 * Shows chapters as expandable groups with their knowledge points as children, and keeps check
 * state on the shared beans in `data`. A tap on a chapter's check image toggles all permitted
 * children, and a tap on a child's check image toggles that one child. Both paths update
 * `hasChecked` and `checkedCount`, adjust the `selectedCount` LiveData, then call
 * `notifyDataSetChanged` so the bind methods redraw from the beans. Positions reach the listeners
 * through view tags set at bind time, and a null tag, used for locked items, makes a tap do
 * nothing.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.MutableLiveData
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeSelfModeKPListBean.ChapterListBean
import com.example.lib_muic.extensions.hide
import com.example.lib_muic.extensions.inflate
import com.example.lib_muic.extensions.show
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import kotlin.math.max

class ListenRecordFilterAdapter(private val data: ArrayList<Pair<ChapterListBean, List<ChapterListBean.KnowLedgeListBean>>>) :
    AbstractExpandableItemAdapter<ListenRecordFilterGroupViewHolder, ListenRecordFilterChildViewHolder>() {

    /**
     * Ids come from `chapterId` and `kpId` through `getGroupId` and `getChildId`, so rows can be
     * tracked across the full refreshes below.
     */
    init {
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
        return data[groupPosition].second[childPosition].kpId.toLong()
    }

    //是否可以展开、收起
    private var canExpandOrCollapse = true

    //每次全选或取消选中个数，用于计算总数
    //TODO 因为有不能点击状态，所以总选中个数！=本次选中的kp数
    var selectedCount = MutableLiveData(0)
    override fun onCreateGroupViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListenRecordFilterGroupViewHolder {
        val holder =
            ListenRecordFilterGroupViewHolder(
                parent.inflate(
                    R.layout.listen_record_filter_group_item
                )
            )

        //单击章节勾选框时全选或取消全选
        val gestureDetectorCompat = GestureDetectorCompat(parent.context, MyGestureDetectorListener(
            holder.checkImg
        ) {
            // The tag is an Int only for chapters with permission 1 (set in
            // `onBindGroupViewHolder`), so taps on locked chapters are ignored.
            if (it.tag is Int) {
                val groupPosition = it.tag as Int
                var addSelectedCount = 0
                // Any nonzero `hasChecked` counts as checked; clearing unchecks every child and
                // subtracts the chapter's count, e.g. total 5 with `checkedCount` 3 becomes 2.
                if (data[groupPosition].first.hasChecked != 0) {
                    data[groupPosition].first.hasChecked = 0
                    for (child in data[groupPosition].second) {
                        child.hasChecked = 0
                    }
                    //更新选中计数
                    selectedCount.value?.let {
                        selectedCount.value = it - data[groupPosition].first.checkedCount
                    }
                    data[groupPosition].first.checkedCount = 0
                } else {
                    data[groupPosition].first.hasChecked = 1
                    // Only unchecked children with permission 1 are checked and counted, so
                    // children that were already checked are not added twice: with 4 children, 1
                    // already checked and 1 locked, this adds 2.
                    for (child in data[groupPosition].second) {
                        if (child.hasChecked == 0) {
                            if (child.permission == 1) {
                                child.hasChecked = 1
                                addSelectedCount++
                            }
                        }
                    }
                    //更新选中计数
                    data[groupPosition].first.checkedCount += addSelectedCount
                    selectedCount.value?.let {
                        selectedCount.value = it + addSelectedCount
                    }
                }


                // Everything is redrawn because child images also depend on the group's
                // `hasChecked`.
                notifyDataSetChanged()
            }
        })

        // Returning true consumes every event, so the press never reaches the row's own expand
        // handling, while the detector still sees the whole stream it needs to confirm a single
        // tap.
        holder.checkImg.setOnTouchListener { v, event ->
            when (event.action) {
                // While this is false, `onCheckCanExpandOrCollapseGroup` refuses, so holding the
                // check image cannot expand or collapse the chapter.
                MotionEvent.ACTION_DOWN -> {
                    //如果是按住，关闭父元素的点击事件
                    canExpandOrCollapse = false
                }
                MotionEvent.ACTION_UP -> {
                    canExpandOrCollapse = true
                }
                // Without resetting on cancel the flag could stay false and block expanding for
                // good.
                MotionEvent.ACTION_CANCEL -> {
                    canExpandOrCollapse = true
                }
            }
            gestureDetectorCompat.onTouchEvent(event)
            true
        }

        return holder
    }

    override fun onCreateChildViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListenRecordFilterChildViewHolder {
        val itemView = parent.inflate<android.view.View>(R.layout.listen_record_filter_child_item)
        val holder = ListenRecordFilterChildViewHolder(itemView)

        //点击child 点击选择
        holder.checkImg.setOnClickListener {
            // Both tags are null for locked children (see `onBindChildViewHolder`), so those taps
            // return early.
            val groupPosition = it.getTag(Int.MAX_VALUE) as? Int
            val childPosition = it.getTag(Int.MAX_VALUE - 1) as? Int
            if (groupPosition == null || childPosition == null) return@setOnClickListener
            val checked = data[groupPosition].second[childPosition]
            // The child counts as checked if either it or its chapter is checked, matching how the
            // image is drawn; only when both are 0 does the tap check it.
            if (max(data[groupPosition].first.hasChecked, checked.hasChecked) == 0) {
                checked.hasChecked = 1
                data[groupPosition].first.checkedCount += 1
                // Once every enabled point is checked the chapter becomes checked too, e.g.
                // `enableKpCount` 3 with `checkedCount` going from 2 to 3.
                if (data[groupPosition].first.enableKpCount > 0 && data[groupPosition].first.checkedCount == data[groupPosition].first.enableKpCount) {
                    data[groupPosition].first.hasChecked = 1
                }
                //更新选中计数
                selectedCount.value?.let {
                    selectedCount.value = it + 1
                }
            } else {
                checked.hasChecked = 0
                data[groupPosition].first.checkedCount -= 1
                // Unchecking any child clears the chapter's check, after which the other children
                // show checked only through their own `hasChecked`.
                if (data[groupPosition].first.hasChecked == 1) {
                    data[groupPosition].first.hasChecked = 0
                }
                selectedCount.value?.let {
                    selectedCount.value = it - 1
                }
            }
            notifyDataSetChanged()
        }
        return holder
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: ListenRecordFilterGroupViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        //如果子不为空，并且没有选中按钮被按着，那么可以打开上层元素
        return !(data[groupPosition].second.isEmpty()) && canExpandOrCollapse
    }

    override fun onBindGroupViewHolder(
        holder: ListenRecordFilterGroupViewHolder,
        groupPosition: Int,
        viewType: Int
    ) {
        holder.title.text =
            "${data[groupPosition].first.sort}  ${data[groupPosition].first.name}"
        // A locked chapter shows the lock image and gets a null tag, which disables its tap
        // handler.
        if (data[groupPosition].first.permission == 1) {
            holder.checkImg.setImageResource(if (data[groupPosition].first.hasChecked == 1) R.mipmap.listen_record_filter_checked else R.mipmap.listen_record_filter_unchecked)
            holder.checkImg.tag = groupPosition
        } else {
            holder.checkImg.setImageResource(R.mipmap.listen_record_filter_item_lock)
            holder.checkImg.tag = null
        }
        // The second argument lets the indicator animate only when the expand state has just
        // changed.
        holder.indicator.setExpandedState(
            holder.expandState.isExpanded,
            holder.expandState.hasExpandedStateChanged()
        )
    }

    override fun onBindChildViewHolder(
        holder: ListenRecordFilterChildViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        val child = data[groupPosition].second[childPosition]
        val group = data[groupPosition].first
        holder.title.text =
            "${child.sort}  ${child.name}"
        // Levels 0 to 5 have their own image; any other value, negative included, uses the level 6
        // image.
        holder.level.setImageResource(
            when (child.level) {
                0 -> R.mipmap.listen_record_filter_level_0
                1 -> R.mipmap.listen_record_filter_level_1
                2 -> R.mipmap.listen_record_filter_level_2
                3 -> R.mipmap.listen_record_filter_level_3
                4 -> R.mipmap.listen_record_filter_level_4
                5 -> R.mipmap.listen_record_filter_level_5
                else -> R.mipmap.listen_record_filter_level_6
            }
        )
        if (child.permission == 1) {
            holder.level.show()
            holder.checkImg.setImageResource(if (child.hasChecked == 1 || group.hasChecked == 1) R.mipmap.listen_record_filter_checked else R.mipmap.listen_record_filter_unchecked)
            // The two keys carry the positions read back by the click listener in
            // `onCreateChildViewHolder`.
            holder.checkImg.setTag(Int.MAX_VALUE, groupPosition)
            holder.checkImg.setTag(Int.MAX_VALUE - 1, childPosition)

            // Star counts 0, 1 and 2 show that many ratings; any other value shows all three.
            when (child.star) {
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
        } else {
            holder.level.hide()
            holder.rating1.hide()
            holder.rating2.hide()
            holder.rating3.hide()
            // Locked children hide level and ratings and clear both tags so clicks are ignored.
            holder.checkImg.setImageResource(R.mipmap.listen_record_filter_item_lock)
            holder.checkImg.setTag(Int.MAX_VALUE, null)
            holder.checkImg.setTag(Int.MAX_VALUE - 1, null)
        }

    }
}
