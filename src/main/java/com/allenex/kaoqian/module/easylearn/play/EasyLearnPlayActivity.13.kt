package com.allenex.kaoqian.module.easylearn.play

import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean.LectureListBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.ListDialog
import com.allenex.lib.view.dialog.base.BaseAdapter
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView,
    IVipCourseEasyLearnParamProvider,IVipPlayerControl,IVipStudyTypeProvider {

    //课程列表弹窗
    private var playerListDialog: Dialog? = null

    private var lectureId: Long = 0 //当前播放课程Id

    private val communicationFragment = EasyLearnCommunicationFragment.newInstance()

    private var playListDetailBean: PlayListDetailBean? = null

    private var userRole: Int = 0

    private var switchTeacherId: Long = 0L

    private var switchTeacherLectureId: Long = 0L

    //显示课程列表弹窗，竖屏和横屏使用不同布局
    private fun createPlayerListDialog() {
        val player = this.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
        // The player's current screen mode is read on each call. Value 1 takes the portrait layout
        // and any other value takes landscape.
        if (player.playerScreen == 1){
            //课程列表弹窗  竖屏
            communicationFragment.showOrVisibleBottomView(false)
            // playListDetailBean must be loaded before this runs, because its lectureList is read
            // with !!.
            playerListDialog = ListDialog.Builder(supportFragmentManager)
                .setListLayoutRes(R.layout.easy_learn_play_port_list, 1) // 添加List布局
                .setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) //焦点全局生效
                .setScreenHeightAspect(0.5f)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .setCancelableOutside(false)
                .setTag("playerListDialog")
                .setDimAmount(0f) //移除背景蒙版
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .addOnClickListener(R.id.easy_learn_play_list_cancel)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(
                        view: View?,
                        holder: BindViewHolder?,
                        dialog: ListDialog?
                    ) {
                        // The cancel button is the only view click registered, so every view click
                        // closes the dialog.
                        dialog!!.dismiss()
                    }
                })
                .setAdapter(object : BaseAdapter<LectureListBean>(
                    R.layout.easy_learn_play_port_list_item,
                    playListDetailBean!!.lectureList
                ) {

                    override fun onBind(holder: BindViewHolder, position: Int, t: LectureListBean) {

                        //分割线
                        holder.setVisible(R.id.easy_learn_play_item_divider, true)
                        val imageView =
                            holder.getView(R.id.easy_learn_play_item_img) as ImageView
                        //图标
                        imageView.setImageResource(R.mipmap.icon_play)
                        //课程名称
                        holder.setTextColor(R.id.easy_learn_play_item_name, Color.parseColor("#D7DBDD"))
                        holder.setText(R.id.easy_learn_play_item_name, t.lectureName)
                        //课程时长
                        holder.setText(R.id.easy_learn_play_item_time, TimeUtils.getStringMills(t.videoDuration.toLong() *1000))

                        //最后一个隐藏分割线
                        if (position == playListDetailBean!!.lectureList.size - 1) {
                            // Only the final row, at size - 1, drops its divider.
                            holder.setGone(R.id.easy_learn_play_item_divider, false)
                        }
                        //当前播放的课程高亮
                        if (lectureId ==  t.lectureId) {
                            // A row is highlighted only when its lectureId matches the lecture
                            // currently playing.
                            imageView.setImageResource(R.mipmap.icon_ing)
                            holder.setTextColor(
                                R.id.easy_learn_play_item_name,
                                Color.parseColor("#FF402A")
                            )
                        }
                        // Whether the local marker shows follows t.isDownload.
                        holder.setGone(R.id.easy_learn_play_item_local, t.isDownload)
                    }
                })
                .setOnAdapterItemClickListener(object : BaseAdapter.OnAdapterItemClickListener<LectureListBean>{
                    override fun onItemClick(
                        holder: BindViewHolder?,
                        position: Int,
                        t: LectureListBean,
                        dialog: ListDialog?
                    ) {
                        // Role 1002 only gets a toast and never switches lecture. The dialog is
                        // dismissed after any item tap, including a tap on the lecture already
                        // playing.
                        if (userRole != 1002) { //该角色以外才可切换课程
                            if (lectureId != t.lectureId) {
                                // startPlayerLecture takes no argument, so both teacher-switch ids
                                // are reset to -1 and lectureId is set before the call.
                                switchTeacherLectureId = -1L
                                switchTeacherId = -1L
                                lectureId = t.lectureId
                                startPlayerLecture()
                            }
                        }else{//不可切换时提示
                            showToast(getString(R.string.easy_learn_course_comm_member_tip2))
                        }
                        dialog?.dismiss()
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        //恢复显示底部视图
                        communicationFragment.showOrVisibleBottomView(true)
                        // The reference is dropped on every dismiss, whether from the cancel
                        // button or an item tap.
                        playerListDialog = null
                    }
                })
                .create().show()
        }else{
            //课程列表弹窗 横屏
            playerListDialog = ListDialog.Builder(supportFragmentManager)
                .setListLayoutRes(R.layout.easy_learn_play_land_list,1)
                .setScreenWidthAspect(0.35f)
                .setDimAmount(0f)
                .setScreenHeightAspect(1f)
                .setGravity(Gravity.RIGHT)
                .setTag("playerListDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .setAdapter(object : BaseAdapter<LectureListBean>(
                    R.layout.easy_learn_play_land_list_item,
                    playListDetailBean!!.lectureList
                ){
                    override fun onBind(
                        holder: BindViewHolder,
                        position: Int,
                        t: LectureListBean
                    ) {
                        val imageView =
                            holder.getView(R.id.easy_learn_play_item_img) as ImageView
                        //图标
                        imageView.setImageResource(R.mipmap.icon_play)
                        //课程名称
                        holder.setTextColor(R.id.easy_learn_play_item_name, Color.parseColor("#FFFFFF"))
                        holder.setText(R.id.easy_learn_play_item_name, t.lectureName)
                        //当前播放的课程高亮
                        if (lectureId == t.lectureId) {
                            imageView.setImageResource(R.mipmap.icon_ing)
                            holder.setTextColor(
                                R.id.easy_learn_play_item_name,
                                Color.parseColor("#FF402A")
                            )
                        }
                        // Whether the local marker shows follows t.isDownload, as in the portrait
                        // rows.
                        holder.setGone(R.id.easy_learn_play_item_local, t.isDownload)
                    }
                })
                .setOnAdapterItemClickListener(object : BaseAdapter.OnAdapterItemClickListener<LectureListBean> {
                    override fun onItemClick(
                        holder: BindViewHolder?,
                        position: Int,
                        t: LectureListBean,
                        dialog: ListDialog?
                    ) {
                        // Same rule as the portrait list: role 1002 gets a toast, and tapping the
                        // current lecture only closes the dialog.
                        if (userRole != 1002) {
                            //该角色以外才可切换课程
                            if (lectureId != t.lectureId) {
                                // The ids are assigned before startPlayerLecture for the same
                                // reason as in the portrait list.
                                switchTeacherLectureId = -1L
                                switchTeacherId = -1L
                                lectureId = t.lectureId
                                startPlayerLecture()
                            }
                        }else{//不可切换时提示
                            showToast(getString(R.string.easy_learn_course_comm_member_tip2))
                        }
                        dialog?.dismiss()
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        // The dialog reference is dropped once the dialog closes.
                        playerListDialog = null
                    }
                })
                .create().show()
            // Fullscreen is set only after the landscape dialog is shown. Its dismiss listener
            // clears the flag again.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }
}
