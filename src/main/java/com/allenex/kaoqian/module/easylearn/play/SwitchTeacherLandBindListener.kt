/*
 * Binds the teacher list into a horizontal RecyclerView and marks one row as selected with bold
 * text and a second background. A tap on a row stores its layout position in the list's tag and
 * redraws every row, and the submit click listener reads that tag later. Before any tap, the
 * selection falls back to the pending switch teacher, or else to the current teacher. Binding also
 * calls updateControllerState(false) on the player's controller.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean.TeacherListBean
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

/**
 * des : 横屏时
 */
internal class SwitchTeacherLandBindListener(activity: EasyLearnPlayActivity?) : OnBindViewListener {

    private var activity: EasyLearnPlayActivity? = activity

    override fun bindView(holder: BindViewHolder) {

        val list = holder.getView<View>(R.id.easy_learn_switch_teacher_list) as RecyclerView

        list.layoutManager = LinearLayoutManager(activity!!.instance as Context, RecyclerView.HORIZONTAL, false)

        list.adapter = object : BaseQuickAdapter<TeacherListBean, BaseViewHolder>(R.layout.easy_learn_switch_teacher_land_item,
                activity!!.courseLectureTeacherListBean!!.teacherList) {
            override fun convert(helper: BaseViewHolder, item: TeacherListBean) {

                (helper.getView(R.id.easy_learn_switch_teacher_name) as TextView).paint.isFakeBoldText = false
                helper.setBackgroundRes(R.id.easy_learn_switch_teacher_name, R.drawable.easy_learn_switch_teacher_dialog_bg1)

                helper.setOnClickListener(R.id.easy_learn_switch_teacher_name) {
                    // 当视图被点击时
                    list.tag = helper.layoutPosition
                    //刷新列表
                    this.notifyDataSetChanged()
                }

                //选中项
                if (if (ObjectUtils.isNotEmpty(list.tag)) list.tag == helper.layoutPosition else {
                            // A value of -1 means no switch is pending. With the tag null,
                            // switchTeacherId -1 and teacherId 7, the row whose teacherId is 7 is
                            // highlighted.
                            if (activity!!.switchTeacherId != -1L) {
                                activity!!.switchTeacherId == item.teacherId
                            } else {
                                activity!!.teacherId == item.teacherId
                            }
                        }) {
                    (helper.getView(R.id.easy_learn_switch_teacher_name) as TextView).paint.isFakeBoldText = true
                    helper.setBackgroundRes(R.id.easy_learn_switch_teacher_name, R.drawable.easy_learn_switch_teacher_dialog_bg2)
                }
                (helper.getView(R.id.easy_learn_switch_teacher_name) as TextView).text = if (item.isOptional) {
                    item.teacherName
                } else {
                    "${item.teacherName}（不可选）"
                }
            }
        }

        (activity!!.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).updateControllerState(false)

    }
}
