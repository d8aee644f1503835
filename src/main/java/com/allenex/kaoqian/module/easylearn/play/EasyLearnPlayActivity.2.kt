package com.allenex.kaoqian.module.easylearn.play

import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTipMsgVoBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.kaoqian.module.easylearn.play.handount.EasyLearnHandoutFragment
import com.allenex.kaoqian.module.easylearn.play.handount.HandoutManager
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.db.AllenexDataBase

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity :
    BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView,
    IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {

    // 课程的初始化配置
    internal var courseTimeConfigBean: CourseTimeConfigBean? = null
    /**
     * The tip that the next handled message will show or save; the handler sets it one step ahead.
     */
    private var courseTipMsgVoBean: CourseTipMsgVoBean? = null

    /**
     * 初始化配置当前所处的处理阶段（0、1、2）
     */
    private var initTimeConfigType = 0

    /**
     * 暂不执行 初始化信息配置
     */
    private var pauseInitTimeConfig = false

    val instance by lazy { this }

    internal val fragments = arrayListOf<Fragment>()
    internal val communicationFragment = EasyLearnCommunicationFragment()
    internal val handoutFragment =
        EasyLearnHandoutFragment()
    internal val lectureManager =
        HandoutManager()

    internal var playListDetailBean = PlayListDetailBean()
    internal var userRole = 1000
    internal var teacherId: Long = -1
    private var planId = ""
    private var planUserExtendId = ""
    private var planType = ""
    internal var switchTeacherLectureId: Long = -1
    internal var switchTeacherId: Long = -1
    internal var dialogStartTime: String = ""
    internal var dialogEndTime: String = ""
    private var chatRoomId = ""
    private var roomShareUrl = ""
    internal var masterPlayer: Boolean = true
    internal var memberPlayer: Boolean = true
    internal var needSyncCommRoomTime: Long = -1

    // 课程聊天消息集合
    internal var chatBeans = arrayListOf<EasyLearnChatBean>()
    /**
     * Index into initConfig of the entry being worked on; -1 means no entry has started yet. With
     * an empty initConfig, -1 equals size - 1, so the first pass goes straight to completion.
     */
    internal var initTimeConfigIndex = -1

    /**
     * 按初始化配置依次处理提示消息：what 为 1 时立即处理，否则按延时处理
     */
    private var initTimeConfigHandler: Handler = object : Handler() {
        // Each message handles the queued tip, then queues the next one. Type 1 means a pre-event
        // tip is queued before its entry's own tip. Type 2 means a post-event tip follows the
        // entry's tip. Type 0 means the entry's own tip is queued.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // While paused, the same what is re-posted, with no delay for what 1 and 300 ms
            // otherwise, so nothing advances until the flag clears.
            if (pauseInitTimeConfig) {
                sendEmptyMessageDelayed(msg.what, if (msg.what == 1) 0L else 300L)
                return
            }
            // what 0 shows the tip as chat data. Any other what only saves it.
            if (ObjectUtils.isNotEmpty(courseTipMsgVoBean)) {
                if (msg.what == 0)
                    handlerInitChatData(courseTipMsgVoBean!!, isAddData = true)
                else
                    saveInitChatData(courseTipMsgVoBean!!)
            }
            // The pre-event tip was just handled, so the entry's own tip at the same index comes
            // next.
            if (initTimeConfigType == 1) {
                val tipMsg = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].tipMsg
                tipMsg.actionType = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                courseTipMsgVoBean = tipMsg
                initTimeConfigType = 0
                // what 1 calls handleMessage directly instead of posting. The whole remaining
                // sequence then runs in one go, one nested call per step.
                if (msg.what == 1) {
                    val message = Message.obtain()
                    message.what = 1
                    handleMessage(message)
                } else {
                    sendEmptyMessageDelayed(msg.what, 600L)
                }
            } else if (initTimeConfigType == 0) {
                var tipMsg: CourseTipMsgVoBean? = null
                // At index -1 there is no current entry and so no post-event to check.
                if (initTimeConfigIndex != -1) {
                    tipMsg = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].tipMsg
                    tipMsg.actionType = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                }
                // eventPosition 2 puts the event tip after the entry's tip, without moving the
                // index.
                if (ObjectUtils.isNotEmpty(tipMsg) && ObjectUtils.isNotEmpty(tipMsg!!.eventMsg) && tipMsg!!.eventMsg.eventPosition == 2) {
                    val tipMsg1 = tipMsg!!.eventMsg.tipMsg
                    tipMsg1.actionType =
                        courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                    courseTipMsgVoBean = tipMsg!!.eventMsg.tipMsg
                    initTimeConfigType = 2
                    if (msg.what == 1) {
                        val message = Message.obtain()
                        message.what = 1
                        handleMessage(message)
                    } else {
                        // eventTime is in seconds. For example, 3 gives a 3000 ms delay.
                        sendEmptyMessageDelayed(msg.what, tipMsg!!.eventMsg.eventTime * 1000)
                    }
                } else if (initTimeConfigIndex == courseTimeConfigBean!!.initConfig.size - 1) {

                    // The last entry is done, so the saved chat for this user and lecture is
                    // marked complete.
                    AllenexDataBase.getInstance()
                        .easyLearnChatSaveBeanDao
                        .completeChatSaveBeanStatus(CommunicationSp.getUserExtendId(), getLectureId().toString())

                    // Clears pending posts so the sequence stops here.
                    removeCallbacksAndMessages(null)
                } else {
                    initTimeConfigIndex++
                    val tipMsg = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].tipMsg
                    tipMsg.actionType = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                    // eventPosition 1 puts the event tip before the entry's own tip. The entry's
                    // actionType is copied onto both.
                    if (ObjectUtils.isNotEmpty(tipMsg.eventMsg)
                        && tipMsg.eventMsg.eventPosition == 1
                    ) {
                        val tipMsg1 = tipMsg.eventMsg.tipMsg
                        tipMsg1.actionType =
                            courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                        courseTipMsgVoBean = tipMsg.eventMsg.tipMsg
                        initTimeConfigType = 1
                        if (msg.what == 1) {
                            val message = Message.obtain()
                            message.what = 1
                            handleMessage(message)
                        } else {
                            sendEmptyMessageDelayed(msg.what, tipMsg.eventMsg.eventTime * 1000)
                        }
                        // Returning skips queuing the entry's own tip now. Type 1 queues it on the
                        // next pass.
                        return
                    }
                    courseTipMsgVoBean = tipMsg
                    initTimeConfigType = 0
                    if (msg.what == 1) {
                        val message = Message.obtain()
                        message.what = 1
                        handleMessage(message)
                    } else {
                        sendEmptyMessageDelayed(msg.what, 600L)
                    }
                }
            } else {
                // The post-event tip was handled, so this branch advances exactly as type 0 does
                // once it has no post-event.
                if (initTimeConfigIndex == courseTimeConfigBean!!.initConfig.size - 1) {

                    AllenexDataBase.getInstance()
                        .easyLearnChatSaveBeanDao
                        .completeChatSaveBeanStatus(CommunicationSp.getUserExtendId(), getLectureId().toString())

                    removeCallbacksAndMessages(null)
                } else {
                    initTimeConfigIndex++
                    val tipMsg = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].tipMsg
                    tipMsg.actionType = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                    if (ObjectUtils.isNotEmpty(tipMsg.eventMsg)
                        && tipMsg.eventMsg.eventPosition == 1
                    ) {
                        val tipMsg1 = tipMsg.eventMsg.tipMsg
                        tipMsg1.actionType =
                            courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                        courseTipMsgVoBean = tipMsg.eventMsg.tipMsg
                        initTimeConfigType = 1
                        if (msg.what == 1) {
                            val message = Message.obtain()
                            message.what = 1
                            handleMessage(message)
                        } else {
                            sendEmptyMessageDelayed(msg.what, tipMsg.eventMsg.eventTime * 1000)
                        }
                    } else {
                        courseTipMsgVoBean = tipMsg
                        initTimeConfigType = 0
                        if (msg.what == 1) {
                            val message = Message.obtain()
                            message.what = 1
                            handleMessage(message)
                        } else {
                            sendEmptyMessageDelayed(msg.what, 600L)
                        }
                    }
                }
            }
        }
    }
}
