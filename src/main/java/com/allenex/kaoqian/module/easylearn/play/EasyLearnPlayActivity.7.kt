package com.allenex.kaoqian.module.easylearn.play

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseCommDetailInfoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.kaoqian.module.easylearn.play.handount.EasyLearnHandoutFragment
import com.allenex.kaoqian.module.easylearn.play.handount.HandoutManager
import com.allenex.kaoqian.module.easylearn.widget.MyViewPager
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.player.provider.PlayerProviderImpl
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.example.asd.playerlib.player.AccelerometerSensorListener
import com.gyf.immersionbar.ImmersionBar

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView, IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {

    var lectureId: Long = 0               //当前播放的lectureId
    var from = 2                        //进入页面的来源
    lateinit var playListDetailBean: PlayListDetailBean
    lateinit var communicationFragment: EasyLearnCommunicationFragment
    lateinit var handoutFragment: EasyLearnHandoutFragment
    lateinit var lectureManager: HandoutManager
    private var inPause = false             //页面是否处于暂停状态
    var exerciseOptionDialog: Dialog? = null
    var optionListDialog: Dialog? = null
    private var exitPublicRoomDialog: Dialog? = null
    private var sensorManager: SensorManager? = null
     var userRole: Int = 0
   var teacherId: Long = 0L               //老师id
   var switchTeacherLectureId: Long = 0 //切换老师后的lectureId
   var switchTeacherId: Long = 0        //切换到得老师id
   var chatBeans: ArrayList<EasyLearnChatBean>? = null
   var courseTimeConfigBean: CourseTimeConfigBean? = null //时间点设置
   var initTimeConfigIndex = 0            //初始化时间点配置的索引
    private var listener: AccelerometerSensorListener? = null  //加速度传感器监听
    private var pauseInitTimeConfig = false  //是否暂停初始化时间点配置
   var handoutClose: ImageView? = null //课堂讲义关闭按钮
    private lateinit var initTimeConfigHandler: Handler

    override fun updatePlayerChatViewVisible(visible: Boolean) {
        // Chat visibility is left alone while either option dialog is showing.
        if (!ObjectUtils.isEmpty(optionListDialog) && optionListDialog!!.isVisible) {
            return;
        }
        if (!ObjectUtils.isEmpty(exerciseOptionDialog) && exerciseOptionDialog!!.isVisible) {
            return;
        }
        // This only applies in single AI mode with playerScreen equal to 2.
        if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).openSingleModeAI && findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerScreen == 2) {
            (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_chat.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }


    /*
    * 播放下一个视屏
    * */
    fun playNextVideo(fromComplete: Boolean = false) {
        for (i in 0 until playListDetailBean.lectureList.size) {
            val tempLectureId = lectureId
            if (tempLectureId == playListDetailBean.lectureList[i].lectureId) {
                // On the last lecture, a natural completion posts an end-of-course chat message,
                // while a manual "next" only seeks to the end of the current video. If lectureId
                // is not in the list, or the list is empty, nothing happens.
                if (i == playListDetailBean.lectureList.size - 1) {
                    if (fromComplete) {
                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "课程已结束，返回继续下一步学习内容。", null, null, "-1", 0, null, 0)
                    } else {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).duration)
                    }
                } else {
                    // Moving to the next lecture drops any teacher switch by resetting both switch
                    // ids to -1. The !! throws if that entry has no lectureId.
                    lectureId = playListDetailBean.lectureList[i + 1].lectureId!!
                    switchTeacherLectureId = -1
                    switchTeacherId = -1
                    startPlayerLecture()
                }
                break
            }
        }
    }

    override fun updateUserRole(role: Int) {
        // This runs only when the role actually changes, so repeated calls with the same role do
        // not restart record syncing or reload lecture info.
        if (userRole != role) {
            userRole = role
            findViewById<TextView>(R.id.easy_learn_play_exit_comm).visibility = if (userRole == 1000 || from == 4)  View.GONE else View.VISIBLE
            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).updateUserRole(userRole)
            communicationFragment.updateUserRole()
            // Only role 1001 syncs the room course record; every other role stops it.
            if (userRole == 1001) {
                presenter.startSyncRoomCourseRecord()
            } else {
                presenter.stopSyncRoomCourseRecord()
            }
            presenter.initLectureInfo()
        }
    }

    override fun showNewsTip() {
        if (findViewById<MyViewPager>(R.id.easy_learn_play_viewpager).currentItem == 1) {
            findViewById<View>(R.id.easy_learn_play_tip).visibility = View.VISIBLE
        }
    }

    /**
     * 根据时间点配置和IM状态显示或隐藏重试布局，IM成功时发送加入房间消息
     */
    override fun showRetryInitOrIMLayout(isIMSuccess: Boolean) {
        // Role 1000 only needs the time-point config to hide the retry layout. Other roles also
        // need IM to be connected.
        if (userRole == 1000) {
            if (ObjectUtils.isNotEmpty(courseTimeConfigBean)) {
                findViewById<RelativeLayout>(R.id.easy_learn_play_retrylayout).visibility = View.GONE
                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).showRetryInitOrIMLayout(false)
            } else {
                findViewById<RelativeLayout>(R.id.easy_learn_play_retrylayout).visibility = View.VISIBLE
                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).showRetryInitOrIMLayout(true)
            }
        } else {
            if (imIsSuccess() && ObjectUtils.isNotEmpty(courseTimeConfigBean)) {
                findViewById<RelativeLayout>(R.id.easy_learn_play_retrylayout).visibility = View.GONE
                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).showRetryInitOrIMLayout(false)
            } else {
                findViewById<RelativeLayout>(R.id.easy_learn_play_retrylayout).visibility = View.VISIBLE
                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).showRetryInitOrIMLayout(true)
            }
            // The join message is sent only when the caller reports IM success and imIsSuccess()
            // also confirms it.
            if (isIMSuccess && imIsSuccess()) {
                communicationFragment.updateUserRole()
                //发送用户加入消息，并添加用户到列表
                val customMessage = getCustomMessage(4, 1, 2, "%s加入了房间", arrayListOf(CommunicationSp.getUserCommName().toString()), CommunicationSp.getUserExtendId(), CommunicationSp.getUserCommName(), CommunicationSp.getUserInfoImg())
                communicationFragment.presenter_2.sendMessage(customMessage.message)
                communicationFragment.addChatRoomMembersInfo(arrayListOf(CourseCommDetailInfoBean.RoomUserListBean(CommunicationSp.getUserExtendId(), CommunicationSp.getUserInfoImg())))
            }
        }
    }


    /**
     * A switchTeacherId of -1 means no switch is active, so the original teacherId is used.
     */
    override fun getTeacherId(): Long {
        return if (switchTeacherId != -1L) switchTeacherId else teacherId
    }

    /**
     * A value of -1 in switchTeacherLectureId means no teacher switch is active, so the lecture's
     * own id is returned. Passing true always ignores any switch.
     */
    override fun getLectureId(justLectureId: Boolean): Long {
        return if (justLectureId) {
            lectureId
        }else if (switchTeacherLectureId == -1L) {
            lectureId
        } else {
            switchTeacherLectureId
        }
    }


    /*
    * 初始化沉浸式状态栏
    * */
    override fun initStatusBar() {
        // On notch screens, a black status bar with fitsSystemWindows keeps content below the
        // notch. Otherwise the bar is transparent.
        if (ImmersionBar.hasNotchScreen(this)) {
            ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(com.allenex.lib.base.R.color.black).init()
        } else {
            //初始化沉浸式状态栏
            ImmersionBar.with(this).transparentStatusBar().init()
        }
    }


    override fun onRetryClick() {
        super.onRetryClick()
    }

    override fun onStart() {
        super.onStart()
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).resumePlay()
    }


    override fun onResume() {
        super.onResume()
        inPause = false
        // Position is passed in seconds, e.g. 95400 ms becomes 95. "1" is passed on resume and "0"
        // on pause.
        lectureManager.setLecturePosition(findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000, "1")
        val mySensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // This registration is paired with the unregister in onPause, so the sensor is listened to
        // only while the page is in the foreground.
        sensorManager?.registerListener(listener, mySensor, SensorManager.SENSOR_DELAY_NORMAL)
        updateLectureHandoutPosition()
    }

    override fun onPause() {
        super.onPause()
        inPause = true
        lectureManager.setLecturePosition(findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000, "0")
        sensorManager?.unregisterListener(listener)
        // The learn record is uploaded on every pause, before any early return below.
        uploadLearnRecord()
        if (isFinishing && from != 3) {
            //添加时间点配置如果没有消息才需要监听
            if (ObjectUtils.isEmpty(chatBeans) && ObjectUtils.isNotEmpty(courseTimeConfigBean)) {
                // An index of -1 skips restarting the time-point config.
                if (initTimeConfigIndex == -1) {
                    return
                }

                // This restarts only if config entries remain after the current index. With 3
                // entries, index 0 or 1 restarts, but index 2 does not. Pending messages are
                // cleared first so only one message 1 is queued.
                if (initTimeConfigIndex < courseTimeConfigBean!!.initConfig.size - 1) {
                    pauseInitTimeConfig = false
                    initTimeConfigHandler.removeCallbacksAndMessages(null)
                    initTimeConfigHandler.sendEmptyMessage(1)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).pausePlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared before release so the player makes no callbacks into this
        // destroyed activity.
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).setListener(null)
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).release()
        lectureManager.release()
        // This shuts down the shared proxy cache server, not just this player's state.
        PlayerProviderImpl.getHttpProxyCacheServer().shutdown()
    }

    /*
    * 返回键先交给播放器处理，非默认角色时弹出退出房间确认框
    * */
    override fun onBackPressed() {
        if (ObjectUtils.isNotEmpty(handoutClose)) {
            handoutClose?.visibility = View.GONE
            handoutClose = null
        }
        // If the player consumes back, nothing else happens. super.onBackPressed is never called;
        // the activity finishes only through the confirm button.
        if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).backPress()) {
            return
        }
        closeDialog()
        if(userRole != 1000){
            exitPublicRoomDialog = Dialog.Builder(supportFragmentManager).setLayoutRes(R.layout.dialog_common).setWidth(SizeUtils.dp2px(300f)).setCancelableOutside(false).setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle).addOnClickListener(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm).setOnBindViewListener(OnBindViewListener { }).setOnViewClickListener(object : OnViewClickListener{
                override fun onViewClick(viewHolder: BindViewHolder, v: View, dialog: Dialog) {
                    if (v.id == R.id.btn_dialog_confirm) {
                        // Switching to role 1000 first stops record syncing and hides the exit
                        // button before the room is quit.
                        updateUserRole(1000)
                        presenter.quitePublicRoom()
                        communicationFragment.clearCommListData()
                        finish()
                    }
                    // This dismisses allowing state loss, because finish() may already have been
                    // called.
                    dialog.dismissAllowingStateLoss()
                }
            }).create().show()
        }
    }

    override fun showError(message: String) {
        showToast(message)
        // When online, the error layout uses type 2 and the handout shows the message. When
        // offline, type 1 and a no-network view are used.
        if (NetworkUtils.isConnected()) {
            (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).showErrorLayout(true, 2)
            handoutFragment.showError(message)
        } else {
            (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).showErrorLayout(true, 1)
            handoutFragment.showNoNetwork(message)
        }
    }
}
