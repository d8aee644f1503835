/*
 * Builds the switch-teacher picker inside a dialog. It sets up a vertical list over the activity's
 * teacher list with blank header and footer views, attaches the refresh-on-idle scroll listener
 * and a snap helper, then restores the saved position. The highlight in SwitchTeacherAdapter
 * depends on the header offsetting positions by one.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.widget.SwitchTeacherSnapHelper
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

import kotlin.jvm.internal.Ref

class SwitchTeacherDialogBinder(
    private val activity: EasyLearnPlayActivity,
    private val locationIndex: Ref.IntRef
) : OnBindViewListener {
    override fun bindView(viewHolder: BindViewHolder) {
        val recyclerView =
            viewHolder.getView<RecyclerView>(R.id.easy_learn_switch_teacher_list)
        // A new layout manager is made on every bind, and the adapter keeps this same instance to
        // find the first visible row.
        val linearLayoutManager = LinearLayoutManager(activity.getInstance())
        recyclerView.layoutManager = linearLayoutManager
        val snapHelper = SwitchTeacherSnapHelper()
        val adapter =
            SwitchTeacherAdapter(
                linearLayoutManager,
                this,
                R.layout.easy_learn_switch_teacher_port_item,
                activity.courseLectureTeacherListBean!!.teacherList
            )
        // The 40dp header takes layout position 0, so the first teacher can sit at first visible +
        // 1 and be highlighted.
        adapter.addHeaderView(View(activity).apply {
            layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40f))
        })
        // The 120dp footer adds scroll room after the last teacher, so the final rows can also
        // move up into the highlighted slot.
        adapter.addFooterView(View(activity).apply {
            layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(120f))
        })
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(SwitchTeacherScrollListener(adapter))
        snapHelper.attachToRecyclerView(recyclerView)
        // locationIndex is an IntRef shared with the caller. With 0 the list stays at its start,
        // where the header makes the first teacher highlighted.
        if (locationIndex.element > 0) {
            recyclerView.scrollToPosition(locationIndex.element)
        }
    }
}
