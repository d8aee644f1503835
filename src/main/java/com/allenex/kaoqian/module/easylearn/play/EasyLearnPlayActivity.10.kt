package com.allenex.kaoqian.module.easylearn.play

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.view.dialog.Dialog

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView, IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {

    private var userRole = 0

    private var teacherId = 0L

    /**
     * 课件切换
     */

    private var courseLectureTeacherListBean: CourseLectureTeacherListBean? = null

    /**
     * 切换老师弹窗
     */

    private var switchTeacherDialog: Dialog? = null

    private var optionListDialog: Dialog? = null

    private var exerciseOptionDialog: Dialog? = null

    private var playerListDialog: Dialog? = null

    private var personalInfoDialog: Dialog? = null

    private var shareInviteDialog: Dialog? = null

    /**
     * Created once per activity, so both dismiss listeners act on the same fragment.
     */
    private val communicationFragment = EasyLearnCommunicationFragment()


    /**
     * 创建课件切换弹窗
     */
    private fun createSwitchTeacherDialog() {

        //优先关闭再弹出另一个弹窗
        if (ObjectUtils.isNotEmpty(optionListDialog)) {
            // Only visible dialogs are dismissed. The fields keep their instances either way.
            if (optionListDialog!!.isVisible) {
                optionListDialog!!.dismiss()
            }
        }

        if (ObjectUtils.isNotEmpty(exerciseOptionDialog)) {
            if (exerciseOptionDialog!!.isVisible) {
                exerciseOptionDialog!!.dismiss()
            }
        }

        if (ObjectUtils.isNotEmpty(playerListDialog)) {
            if (playerListDialog!!.isVisible) {
                playerListDialog!!.dismiss()
            }
        }
        if (ObjectUtils.isNotEmpty(personalInfoDialog)) {
            if (personalInfoDialog!!.isVisible) {
                personalInfoDialog!!.dismiss()
            }
        }

        if (ObjectUtils.isNotEmpty(shareInviteDialog)) {
            if (shareInviteDialog!!.isVisible) {
                shareInviteDialog!!.dismiss()
            }
        }


        // Runs after the other dialogs are closed, so a missing or empty teacher list still closes
        // them and then only shows the toast.
        if (ObjectUtils.isEmpty(courseLectureTeacherListBean) || ObjectUtils.isEmpty(courseLectureTeacherListBean!!.teacherList)) {
            showToast("当前网络繁忙，请稍后再试")
            return
        }

        // Only one switch dialog at a time: a visible one makes this call a no-op. Its reference
        // is cleared on dismiss, so the next call builds a new dialog.
        if (ObjectUtils.isNotEmpty(switchTeacherDialog)) {
            if (switchTeacherDialog!!.isVisible) {
                return
            }
        }
        // Hidden before either layout is chosen. Only the landscape dismiss listener shows the
        // invite and head views again, and the chat list is not shown again here.
        getPlayerInviteView().visibility = View.GONE
        getPlayerHeadRecyclerView().visibility = View.GONE
        getPlayerChatRecyclerView().visibility = View.GONE

        val player: EasyLearnPlayer = findViewById(R.id.easy_learn_play_player)
        // Screen value 1 uses the portrait layout. Any other value uses the 70dp landscape layout.
        if (player.getPlayerScreen() == 1) {

            communicationFragment.showOrVisibleBottomView(false)

            // 定位当前老师在列表中的位置，找到第一个即停止
            var selectIndex =  0
            // The labelled return leaves the run block and stops the loop at the first matching
            // teacherId. With no match, selectIndex stays 0, so the first teacher is preselected.
            run loop@{
                courseLectureTeacherListBean!!.teacherList.forEachIndexed { index, teacherListBean ->
                    if (getTeacherId() == teacherListBean.teacherId) {
                        selectIndex = index
                        return@loop
                    }
                }
            }

            switchTeacherDialog = Dialog
                .Builder(supportFragmentManager)
                .setLayoutRes(R.layout.easy_learn_switch_teacher_port_dialog)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .setTag("switchTeacherDialog")
                .setWindowFlags(32)
                .setDimAmount(0f)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .setOnBindViewListener(SwitchTeacherBindViewListener(this, selectIndex))
                .addOnClickListener(R.id.easy_learn_switch_teacher_cancel, R.id.easy_learn_switch_teacher_submit)
                .setOnViewClickListener(SwitchTeacherViewClickListener(this))
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    // Restores the bottom view hidden before showing and drops the reference so
                    // the visibility check above passes next time.
                    override fun onDismiss(dialog: DialogInterface?) {
                        communicationFragment.showOrVisibleBottomView(true)
                        switchTeacherDialog = null
                    }
                })
                .create()
                .show()

        } else {

            switchTeacherDialog = Dialog
                .Builder(supportFragmentManager)
                .setLayoutRes(R.layout.easy_learn_switch_teacher_land_dialog)
                .setScreenWidthAspect(1f)
                .setHeight(SizeUtils.dp2px(70f))
                .setGravity(Gravity.BOTTOM)
                .setTag("switchTeacherDialog")
                .setCancelableOutside(true)
                .setDimAmount(0f)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .setOnBindViewListener(SwitchTeacherLandBindViewListener(this))
                .addOnClickListener(R.id.easy_learn_switch_teacher_cancel, R.id.easy_learn_switch_teacher_submit)
                .setOnViewClickListener(SwitchTeacherLandViewClickListener(this))
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    // Clearing the reference comes first. Then the controller is re-enabled and
                    // its auto-hide restarted.
                    override fun onDismiss(dialog: DialogInterface?) {
                        switchTeacherDialog = null
                        (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).updateControllerState(true)
                        (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).startDismissControlView()
                        // Invite and head views come back for every role except 1000.
                        if (userRole != 1000) {
                            getPlayerInviteView().visibility = View.VISIBLE
                            getPlayerHeadRecyclerView().visibility = View.VISIBLE
                        }
                    }
                })
                .create()
                .show()

        }

    }

}
