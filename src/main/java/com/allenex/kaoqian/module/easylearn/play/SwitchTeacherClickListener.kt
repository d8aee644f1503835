/*
 * Handles the switch-teacher dialog's buttons and takes the selected row from the tag that row
 * taps store on the RecyclerView. Submit is throttled by a timestamp kept in the button's own tag.
 * It then either posts two chat entries, switches the player to the chosen teacher's lecture and
 * dismisses, or pauses playback and opens a purchase dialog for a teacher that isn't optional.
 * Cancel only dismisses.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean.TeacherListBean
import com.allenex.kaoqian.module.easylearn.util.GoAndBuyDialogUtil
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener

/**
 * des : 切换老师弹窗，以列表中点击的项为选中的老师
 * It serves the landscape dialog, whose rows are picked by a tap.
 */
internal class SwitchTeacherClickListener(activity: EasyLearnPlayActivity?) : OnViewClickListener {
    private var activity: EasyLearnPlayActivity? = activity
    override fun onViewClick(holder: BindViewHolder, v: View, dialog: Dialog) {

        // Read from the list's tag, where a row tap stores its layout position; it is null while
        // no row has been tapped.
        var position = (holder.getView<View>(R.id.easy_learn_switch_teacher_list) as RecyclerView).tag

        when (v.id) {

            R.id.easy_learn_switch_teacher_submit -> {

                // A click counts only when none was recorded or the last one is over 1000 ms old:
                // clicks at 5000 and 5600 differ by 600, so the second is ignored.
                if (null == v.tag || System.currentTimeMillis() - v.tag as Long > 1000) {

                    // Stamped before the checks below, so even a click that only dismisses
                    // restarts the window.
                    v.tag = System.currentTimeMillis()

                    // With no row tapped, submit just closes the dialog.
                    if (ObjectUtils.isNotEmpty(position)) {
                        //切换老师
                        val teacherBean: TeacherListBean = activity!!.courseLectureTeacherListBean!!.teacherList[position as Int]

                        // Picking the teacher already playing needs no switch and only dismisses.
                        if (activity!!.teacherId != (teacherBean).teacherId) {

                            if ((teacherBean).isOptional) {
                                // Posts the user's pick as a chat entry under the user's
                                // CommunicationSp name, avatar and extend id. It then posts a
                                // reply under the default name, with the teacher's name filled
                                // into the format string.
                                activity!!.communicationFragment.insertChatData(CommunicationSp.getUserCommName(),
                                        4,
                                        (activity!!.courseLectureTeacherListBean!!.teacherList[position] as TeacherListBean).teacherName.toString(),
                                        null,
                                        CommunicationSp.getUserInfoImg(),
                                        CommunicationSp.getUserExtendId())
                                activity!!.communicationFragment.insertChatData(activity!!.getString(R.string.default_name),
                                        3,
                                        "已为你切换为%s老师",
                                        arrayListOf(teacherBean.teacherName.toString()),
                                        null,
                                        "-1")
                                //获取播放地址
                                activity!!.switchTeacherLectureId = teacherBean.lectureId
                                activity!!.switchTeacherId = teacherBean.teacherId
                                activity!!.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).getPlayInfo()
                                dialog.dismiss()
                            } else {
                                //如果不可选，则购买
                                activity!!.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).pausePlay()
                                // The switch dialog stays open here; playback resumes only through
                                // the purchase dialog's callback.
                                GoAndBuyDialogUtil.showDialog(activity!!.supportFragmentManager,
                                        teacherBean.purchaseLink) { activity!!.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).resumePlay() }
                            }
                        } else {
                            dialog.dismiss()
                        }
                    } else {
                        dialog.dismiss()
                    }
                }
            }

            R.id.easy_learn_switch_teacher_cancel -> {
                dialog.dismiss()
            }
        }
    }
}
