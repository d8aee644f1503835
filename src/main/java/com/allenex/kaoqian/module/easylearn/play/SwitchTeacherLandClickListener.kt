/*
 * Handles the switch-teacher dialog's buttons and takes the chosen teacher from the list's first
 * visible row rather than from a tapped row. Submit is throttled through a timestamp kept in the
 * button's tag. A new optional teacher gets two chat entries, the switch fields set on the
 * activity and a fresh getPlayInfo call. A teacher that isn't optional pauses playback and opens a
 * purchase dialog whose callback resumes it. Choosing the current teacher, or clicking any view
 * other than submit, closes the dialog.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean.TeacherListBean
import com.allenex.kaoqian.module.easylearn.util.GoAndBuyDialogUtil
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener

/**
 * des : 切换老师弹窗，以列表第一个可见项为选中的老师
 */
internal class SwitchTeacherLandClickListener(activity: EasyLearnPlayActivity?) : OnViewClickListener {

    private var activity: EasyLearnPlayActivity? = activity


    /**
     * Submit switches to the teacher in the first visible row of the list. Any other clicked view
     * only closes the dialog. It serves the portrait dialog, whose header row makes the first
     * visible position the index of the highlighted teacher.
     */
    override fun onViewClick(holder: BindViewHolder, v: View, dialog: Dialog) {

        val layoutManager = (holder.getView<View>(R.id.easy_learn_switch_teacher_list) as RecyclerView).layoutManager

        // Computed on every click, so it reflects how far the list is scrolled at that moment;
        // with no row visible, LinearLayoutManager returns RecyclerView.NO_POSITION, which is -1.
        val position: Int = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        when (v.id) {

            R.id.easy_learn_switch_teacher_submit -> {
                // Clicks within 1000 ms of the last recorded one are dropped: a tag of 2000 and a
                // click at 2800 give 800, so nothing happens.
                if (null == v.tag || System.currentTimeMillis() - v.tag as Long > 1000) {
                    // Stamped before the checks, so a click that only dismisses also restarts the
                    // window.
                    v.tag = System.currentTimeMillis()
                    //切换老师
                    val teacherBean: TeacherListBean = activity!!.courseLectureTeacherListBean!!.teacherList[position]

                    // Compared with teacherId, not switchTeacherId, so picking the teacher of an
                    // earlier pending switch again still goes through the switch path.
                    if (activity!!.teacherId != (teacherBean).teacherId) {

                        if ((teacherBean).isOptional) {
                            activity!!.communicationFragment.insertChatData(CommunicationSp.getUserCommName(),
                                    4,
                                    (activity!!.courseLectureTeacherListBean!!.teacherList[position] as TeacherListBean).teacherName.toString(),
                                    null,
                                    CommunicationSp.getUserInfoImg(),
                                    CommunicationSp.getUserExtendId())
                            activity!!.communicationFragment.insertChatData(activity!!.getString(R.string.default_name),
                                    3,
                                    "已为你切换为%s老师",
                                    arrayListOf((activity!!.courseLectureTeacherListBean!!.teacherList[position] as TeacherListBean).teacherName.toString()),
                                    null,
                                    "-1")
                            //获取播放地址
                            activity!!.switchTeacherLectureId = (activity!!.courseLectureTeacherListBean!!.teacherList[position] as TeacherListBean).lectureId
                            // Both switch fields come from the same row before getPlayInfo is
                            // called on the player.
                            activity!!.switchTeacherId = (activity!!.courseLectureTeacherListBean!!.teacherList[position] as TeacherListBean).teacherId
                            activity!!.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).getPlayInfo()
                            dialog.dismiss()
                        } else {
                            //如果不可选，则购买
                            activity!!.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).pausePlay()
                            // The switch dialog is left open here; only the purchase dialog's
                            // callback resumes playback.
                            GoAndBuyDialogUtil.showDialog(activity!!.supportFragmentManager,
                                    teacherBean.purchaseLink) { activity!!.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).resumePlay() }
                        }
                    } else {
                        // Picking the teacher that is already playing only closes the dialog.
                        dialog.dismiss()
                    }
                }
            }

            else -> dialog.dismiss()
        }
    }
}
