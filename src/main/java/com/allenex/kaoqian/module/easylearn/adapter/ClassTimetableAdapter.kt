/*
 * Binds a flat list of daily timetable rows where TOP and TOP_EMPTY rows are section headers and
 * all other types are task rows. Each item is cast to a bean class chosen by its itemType, so an
 * item whose type and class disagree throws ClassCastException. On a task row, the state value
 * picks the status icon and decides whether a tap reaches the ItemClickListener, which receives
 * the task's action string.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.TimetableBean

class ClassTimetableAdapter(
    data: List<MultiItemEntity>,
    private val onItemClickListener: ItemClickListener?
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {
        /**
         * 每日课表item 类型
         */
        const val TOP = 1 //有标题
        const val CENTER = 2
        const val BOTTOM = 3
        const val TOP_EMPTY = 4
    }

    /**
     * Each item type must be registered to a layout here before convert is called with it.
     */
    init {
        addItemType(TOP, R.layout.easy_learn_class_timetable_item_top)
        addItemType(TOP_EMPTY, R.layout.easy_learn_class_timetable_item_empty_top)
        addItemType(CENTER, R.layout.easy_learn_class_timetable_item_center)
        addItemType(BOTTOM, R.layout.easy_learn_class_timetable_item_bottom)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            TOP -> {
                val bean = item as TimetableBean.TypeListBean
                helper.setText(R.id.tv_timetable_title, bean.typeName)
                helper.setText(R.id.tv_timetable_content, bean.content)
            }
            // TOP_EMPTY binds the same two header texts as TOP, and only the inflated layout
            // differs.
            TOP_EMPTY -> {
                val bean = item as TimetableBean.TypeListBean
                helper.setText(R.id.tv_timetable_title, bean.typeName)
                helper.setText(R.id.tv_timetable_content, bean.content)
            }
            else -> {
                // CENTER, BOTTOM and any unregistered type all land here and are treated as task
                // rows.
                val bean = item as TimetableBean.TypeListBean.ListBean
                // The listener is set again on every bind, so a recycled row always acts on its
                // current bean.
                helper.getView<View>(R.id.ll_content).setOnClickListener {
                    // A state of 1, which is the unlearned state, swallows the tap, so such tasks
                    // cannot be opened from this row.
                    if ((item as TimetableBean.TypeListBean.ListBean).state == 1) {
                        return@setOnClickListener
                    }
                    // With a null listener the tap does nothing, and the action passed on may
                    // itself be null.
                    onItemClickListener?.onClick(bean.action)
                }
                helper.setText(R.id.tv_task_name, bean.subName)
                helper.getView<ImageView>(R.id.tv_timetable_task_state)
                    .setImageDrawable(
                        AppCompatResources.getDrawable(
                            helper.itemView.context,
                            when (bean.state) {
                                // For example, state 2 shows the learning icon, while 0, 4 or any
                                // unlisted value falls through to the skipped icon.
                                1 -> R.mipmap.icon_study_status_unlearned
                                2 -> R.mipmap.icon_study_status_learning
                                3 -> R.mipmap.icon_study_status_complete
                                else -> R.mipmap.icon_study_status_skipped
                            }
                        )
                    )
            }
        }
    }

    interface ItemClickListener {
        fun onClick(actionUrl: String?)
    }

}
