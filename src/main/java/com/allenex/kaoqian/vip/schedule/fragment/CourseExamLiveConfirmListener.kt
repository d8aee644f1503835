/*
 * Handles clicks in a study-proposal dialog for one schedule item: a click on the confirm button
 * routes the item by type to toCourse (1), toLive (5) or goToExam (2), any other type does
 * nothing, and the dialog is dismissed after each click, whatever view was hit.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import android.view.View
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener

private class CourseExamLiveConfirmListener(
    private val itemBean: ScheduleListItemBean) : OnViewClickListener{
    /**
     * A null view skips the routing but still reaches the dismiss call; a null dialog leaves
     * nothing to dismiss.
     */
    override fun onViewClick(holder: BindViewHolder?, view: View?, dialog: Dialog?) {
        view?.run {
            when (id) {
                R.id.btn_dialog_confirm -> {
                    itemBean.run {
                        // 1: course, 5: live, 2: exam
                        when (type) {
                            1 -> {
                                toCourse(this)
                            }
                            5 -> {
                                toLive(this)
                            }
                            2 -> {
                                goToExam(this)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
        dialog?.dismissAllowingStateLoss()
    }
}
