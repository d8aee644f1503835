/*
 * Plays one course playlist in an embedded player, with a chat pane and a handout pane in a pager
 * below it, and runs the timed prompts, quizzes and shared-room sync around playback. The
 * presenter fetches data and hands it back through the EasyLearnPlayView callbacks: playlist, time
 * config, room details, saved chat and teacher list. startPlayerLecture resets all per-lecture
 * state before each reload. A Handler walks the lecture's initConfig entries one by one and either
 * posts each tip to the chat pane or saves it to the local database. In a shared room, role 1001
 * broadcasts play, seek, speed, lecture and event changes as custom IM messages, and
 * syncPlayerInfoWithMaster applies the same actionType codes on receiving clients. Many dialogs
 * live in nullable fields, and each builder checks or dismisses the others first, so only some
 * combinations can stack.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.animation.ValueAnimator
import android.hardware.SensorManager
import android.os.Handler
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.bean.CourseCommDetailInfoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseCommunRoomListBean
import com.allenex.kaoqian.module.easylearn.bean.CourseConfigVoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureKnowledgeList
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTipMsgVoBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.kaoqian.module.easylearn.play.handount.EasyLearnHandoutFragment
import com.allenex.kaoqian.module.easylearn.play.handount.HandoutManager
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.view.dialog.Dialog
import com.example.asd.playerlib.player.AccelerometerSensorListener
import io.reactivex.disposables.Disposable
import android.os.Message
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.EncodeUtils
import com.allenex.lib.db.AllenexDataBase
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.galratix.kaoqian.imsdk.business.InitBusiness
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.audiofloatwindow.EasyLearnVideoFloatWindows
import com.allenex.kaoqian.module.easylearn.bean.CoursePlayInfoParameterBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigVoBean
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter
import com.allenex.lib.player.easyLearn.EasyLearnController
import kotlinx.android.synthetic.main.activity_easy_learn_play.*
import java.util.ArrayList
import java.util.Collections
import kotlin.Pair
import net.lucode.hackware.magicindicator.ViewPagerHelper
import com.allenex.lib.db.entity.EasyLearnChatSaveBean
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.allenex.lib.base.utils.NetworkUtils
import android.hardware.Sensor
import android.widget.RelativeLayout
import android.widget.TextView
import com.allenex.kaoqian.module.easylearn.widget.MyViewPager
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.player.provider.PlayerProviderImpl
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.gyf.immersionbar.ImmersionBar
import com.allenex.lib.router.Router
import com.allenex.lib.router.provider.LearnRecordProvider
import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnIMMsgBean
import android.content.DialogInterface
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.annotation.SuppressLint
import android.content.res.Configuration
import com.allenex.kaoqian.module.easylearn.bean.CourseOptionVoBean
import com.growingio.android.sdk.autoburry.VdsAgent
import android.graphics.Color
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean.LectureListBean
import com.allenex.lib.view.dialog.ListDialog
import kotlin.jvm.internal.Ref
import com.allenex.lib.view.dialog.base.BaseAdapter
import android.widget.EditText
import com.allenex.lib.base.utils.KeyboardUtils
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.allenex.kaoqian.lib.communication.App
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.lib.base.utils.AppUtils
import com.allenex.lib.router.provider.ShareProvider
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.galratix.kaoqian.imsdk.model.CustomMessage
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.utils.cropVideoImage
import com.allenex.kaoqian.lib.communication.vip.VipStudyParam
import com.allenex.kaoqian.lib.communication.vip.bean.VipCourseEasyLearnParamBean
import com.allenex.kaoqian.module.easylearn.util.GoAndBuyDialogUtil

/**
 * The activity is the presenter's view and also serves three VIP interfaces, which read the
 * current course, lecture and knowledge points, ask for study parameters, and pause or resume the
 * player from outside.
 */
@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView,
    IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {
    /**
     * Constants that name codes which the methods below mostly compare as bare literals. Keep the
     * two in step when either side changes.
     */
    companion object {

        /**
         * Named actionType codes for tips. handlerActionEvent switches on the same numbers: 6
         * refreshes the room list, 7 joins the room whose index is in the content, 3 is the
         * skip-or-continue prompt, 4 opens the teacher switch, 5 creates a public room, and 2 is
         * the time-config listening prompt.
         */
        const val TIP_MSG_ACTION_INIT_CONFIG_REFRESH = 6// 后台返回刷新数据
        const val TIP_MSG_ACTION_INIT_CONFIG_JOIN = 7
        const val TIP_MSG_ACTION_INIT_CONFIG_JUMP = 3
        const val TIP_MSG_ACTION_INIT_CONFIG_TEACHER = 4
        const val TIP_MSG_ACTION_INIT_CONFIG_PUBLIC = 5
        const val TIP_MSG_ACTION_TIME_CONFIG_LISTEN = 2


        /**
         * Values of initTimeConfigType. The handler sets 1 when an entry's event message has
         * eventPosition 1 and plays before the entry's own tip. It sets 2 when eventPosition is 2
         * and the event follows the tip. It sets 0 for a plain tip.
         */
        const val COURSE_INIT_CONFIG_TYPE_CENTER = 0

        const val COURSE_INIT_CONFIG_TYPE_BEFORE = 1

        const val COURSE_INIT_CONFIG_TYPE_AFTER = 2

        /**
         * Values of the handler's msg.what. With 1, the walk runs synchronously and each tip is
         * saved to the database; onPause uses this when the screen is finishing. With 0, tips are
         * posted on a delay and shown in the chat pane.
         */
        const val COURSE_INIT_CONFIG_HANDLER_DESTORY = 1

        const val COURSE_INIT_CONFIG_HANDLER_NORMAL = 0

        /**
         * Action codes 8 and 9 in handlerActionEvent: 8 opens the invite dialog and 9 loads the
         * personal information of the user id passed as content.
         */
        const val COMMUN_USER_HEAD_USER_INVITE = 8
        const val COMMUN_USER_HEAD_USER_INFO = 9

        /**
         * Values of `from`. Source 3 turns off the first-use learn record, the knowledge card
         * dialog and the onPause drain of pending tips. Source 4 keeps the exit-room button hidden
         * in updateUserRole.
         */
        const val EASY_LEARN_PLAY_FROM_PLAN = 1
        const val EASY_LEARN_PLAY_FROM_AI = 2
        const val EASY_LEARN_PLAY_FROM_KNOWLEDGECARD = 3
        const val EASY_LEARN_PLAY_FROM_CLASS = 4


        /**
         * Matches the 600 ms literal delay the init handler waits between plain tips.
         */
        const val initChatTimeDelay = 600L
    }

    @JvmField
    var from: Int = EASY_LEARN_PLAY_FROM_AI
    @JvmField
    var playId: String = ""
    /**
     * JSON text. initData parses it into CoursePlayInfoParameterBean to get the plan id, plan user
     * extend id and plan type.
     */
    @JvmField
    var playInfo: String = ""
    /**
     * Current shared room. It is replaced when the user creates a room (getCreatePublicRoomInfo)
     * or joins one from the room list (handlerActionEvent 7).
     */
    @JvmField
    var roomId = ""
    @JvmField
    var operateParam = ""

    /**
     * The activity itself, kept so anonymous listeners, where `this` is the listener, can still
     * pass the activity; the comment dialog's dismiss listener uses it to hide the keyboard.
     */
    internal val instance: EasyLearnPlayActivity by lazy { this }

    @JvmName("instanceOf")
    internal fun getInstance() = instance

    /**
     * Id of the lecture loaded in the player. Changing it and then calling startPlayerLecture is
     * how every lecture switch happens.
     */
    internal var lectureId = 0L

    /**
     * Starts at 1000. updateUserRole moves it to 1001 when the user owns or administers a room, to
     * 1002 when someone else administers it, and back to 1000 when leaving.
     */
    internal var userRole = 1000

    /**
     * Comes from the playlist bean. getTeacherId returns switchTeacherId instead while a teacher
     * switch is active.
     */
    internal var teacherId = -1L

    /**
     * Plan fields from playInfo. They stay null when playInfo gives no bean; the player callback
     * then turns them into empty strings, while the view getters return them unchanged.
     */
    private var planId: String? = null
    private var planUserExtendId: String? = null

    private var planType: String? = null

    /** 切换教师的 LectureId*/
    internal var switchTeacherLectureId: Long = -1

    /**
     * -1 means no switch. playNextVideo and the playlist item clicks reset it and
     * switchTeacherLectureId together whenever the lecture changes.
     */
    internal var switchTeacherId: Long = -1

    /**
     * Starts as an empty bean so the playlist code can read lectureList before the presenter
     * answers.
     */
    internal var playListDetailBean = PlayListDetailBean()
    /**
     * Null from startPlayerLecture until the presenter calls getCourseTimeConfigBean.
     * showRetryInitOrIMLayout shows the retry view while it is null, and the init handler
     * dereferences it with !!.
     */
    internal var courseTimeConfigBean: CourseTimeConfigBean? = null
    /**
     * Context of the exercise or option dialog on screen. It is set when the dialog is created and
     * cleared in its dismiss listener.
     */
    internal var dialogConfigVoBean: CourseConfigVoBean? = null
    internal var dialogTipMsg: CourseTipMsgVoBean? = null
    /**
     * Room detail from getLectureRoomDetailInfoBean, or one built from a master's lecture-change
     * message. startPlayerLecture keeps it for role 1002, so a synced lecture load does not lose
     * it.
     */
    internal var courseCommDetailInfoBean: CourseCommDetailInfoBean? = null
    /**
     * Knowledge points of the current lecture. They only feed getVipCourseEasyLearnParam.
     */
    private var kpList: List<CourseLectureKnowledgeList.KpListBean>? = null

    /** sensorManager 获取加速度数据 */
    private var sensorManager: SensorManager? = null
    /**
     * Wraps the player. It is registered for accelerometer events in onResume and unregistered in
     * onPause.
     */
    private var listener: AccelerometerSensorListener? = null

    /**
     * Bounds of the quiz or option segment on screen. The exercise dialog's binder derives its
     * countdown from dialogEndTime, which createExerciseListDialog assigns only after calling
     * show().
     */
    internal var dialogStartTime: String = ""
    internal var dialogEndTime: String = ""

    /**
     * The tip the init handler shows or saves on its next message. Null skips that step, as on the
     * first message after initCourseTimeConfig.
     */
    private var courseTipMsgVoBean: CourseTipMsgVoBean? = null

    /**
     * Cleared for each new lecture by startPlayerLecture.
     */
    internal var hasUploadLearnRecord = false

    /**
     * Tracks whether the activity is between onPause and onResume.
     */
    private var inPause = false
    /**
     * While true, the init handler re-posts its current message instead of advancing: after 300 ms
     * for what 0, or at once for what 1. Option dialogs set it on bind; their clicks, their timers
     * and closeDialog clear it.
     */
    private var pauseInitTimeConfig = false

    /**
     * Teachers for the current lecture. createSwitchTeacherDialog and handlerInitChatData case 4
     * bail out while it or its list is empty.
     */
    internal var courseLectureTeacherListBean: CourseLectureTeacherListBean? = null// 授课教师列表

    /** 聊天区间*/
    internal var chatBeans = arrayListOf<EasyLearnChatBean>()
    /**
     * Pager pages in order: communication on page 0, handouts on page 1. showNewsTip and the page
     * listener rely on that order.
     */
    internal val fragments = arrayListOf<Fragment>()

    /** 通讯区间*/
    private var chatRoomId: String? = null
    private var roomShareUrl: String? = null
    /**
     * Set whenever this client must align its playback with the room, for example after joining or
     * when a master's seek or lecture change arrives. needSyncCommRoomTime holds the target in ms.
     */
    internal var needSyncCommPlayState = false
    /**
     * -1 when there is no target. syncPlayerInfoWithMaster action "4" resets it to -1 for
     * event-time jumps that need no later alignment.
     */
    internal var needSyncCommRoomTime = -1L
    /**
     * False while the room's master has playback paused (playStatus 0 or playState "0"); master
     * resume, seek, lecture change and event results set it back to true.
     */
    internal var masterPlayer = true
    /**
     * syncPlayerInfoWithMaster applies the master's play, seek, speed, lecture and event changes
     * only while this is true. Resuming after a timer also checks it for role 1002.
     */
    internal var memberPlayer = true
    /**
     * True after this user created the room. The presenter can read and change it through
     * getUserCreatedRoomStatus and updateUserCreatedRoomStatus.
     */
    private var userCreatedRoom = false

    /** 课件区间*/
    internal val communicationFragment = EasyLearnCommunicationFragment()
    /**
     * Page 1 of the pager. onAttachFragment hands it the pager; showError routes error and
     * no-network messages to it.
     */
    internal val handoutFragment = EasyLearnHandoutFragment()
    /**
     * Tracks the handout position. Callers pass the play position in whole seconds plus "1" or
     * "0"; onResume and updateLectureHandoutPosition pass "1" when the player is in state 3, and
     * onPause passes "0".
     */
    internal val lectureManager = HandoutManager()
    internal var optionListDialog: Dialog? = null // 答题 Dialog
    /**
     * Timer that answers the option dialog with its first option once that option's waitTime
     * passes. Each dialog click and the timer itself dispose it.
     */
    private var optionsDisposable: Disposable? = null
    internal var exerciseOptionDialog: Dialog? = null// 课件交互答题 Dialog
    private var exitPublicRoomDialog: Dialog? = null// 公开讲座离开直播间

    /** 直播间区间*/
    private var courseRoomListBean: CourseCommunRoomListBean? = null// 轻课直播间列表

    /**
     * Opened by createPersonalInfoDialog. postLikeState updates the like count inside it.
     */
    internal var personalInfoDialog: Dialog? = null
    /**
     * Comes with the saved chat in getCourseChatSaveBean and is reset for each lecture. The player
     * callback reports it, or true whenever from is 3.
     */
    private var disableFirstUseLearnRecord = false
    internal var switchTeacherDialog: Dialog? = null// 切换老师
    /**
     * Holds the exercise timers. Both the auto-answer timer in handlerInitChatData and the lock
     * timer in the exercise dialog's binder assign it, and the dialog buttons dispose it.
     */
    private var exerciseDisposable: Disposable? = null

    internal var shareInviteDialog: Dialog? = null// 邀请好友
    /**
     * Lecture list dialog from createPlayerListDialog. It is cleared in its dismiss listener.
     */
    internal var playerListDialog: Dialog? = null
    internal var commentInputDialog: Dialog? = null// 评论
    /**
     * A close button that onBackPressed hides and forgets before anything else handles the key.
     */
    internal var handoutClose: ImageView? = null

    /** 上次同步时间*/
    internal var syncHandoutTime: Long = 0L

    internal var currentCourseTimeConfigDuration: Long = 0

    private var initTimeConfigType = 0// 初始化类型
    /**
     * 按初始化配置依次处理提示消息：what 为 1 时立即处理，否则按延时处理
     */
    private var initTimeConfigHandler: Handler = object : Handler() {
        // Each message shows or saves courseTipMsgVoBean, then queues the next step. Example with
        // two entries where entry 1 has a before-event of 5 s: the first message moves the index
        // from -1 to 0 and queues tip 0 at 600 ms; the next shows tip 0 and queues entry 1's event
        // tip at 5000 ms (type 1); the next shows it and queues tip 1 at 600 ms; the last shows
        // tip 1, marks the saved chat complete and clears the queue.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // While held, the same what is re-sent, so the walk picks up at the same step once the
            // hold is cleared. With what 1 the message is posted with no delay instead of
            // recursing.
            if (pauseInitTimeConfig) {
                sendEmptyMessageDelayed(msg.what, if (msg.what == 1) 0L else 300L)
                return
            }
            // what 0 shows the tip in the chat pane; any other what saves it to the local database
            // through saveInitChatData.
            if (ObjectUtils.isNotEmpty(courseTipMsgVoBean)) {
                if (msg.what == 0)
                    handlerInitChatData(courseTipMsgVoBean!!)
                else
                    saveInitChatData(courseTipMsgVoBean!!)
            }
            // Type 1 means the before-event tip was just handled. The entry's own tip comes next
            // as a plain type-0 step, 600 ms later.
            if (initTimeConfigType == 1) {
                val tipMsg = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].tipMsg
                tipMsg.actionType = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                courseTipMsgVoBean = tipMsg
                initTimeConfigType = 0
                // With what 1 the next step runs at once by recursion, so one call walks the rest
                // of the list synchronously. The recursion depth grows with the number of
                // remaining steps.
                if (msg.what == 1) {
                    val message = Message.obtain()
                    message.what = 1
                    handleMessage(message)
                } else {
                    sendEmptyMessageDelayed(msg.what, 600L)
                }
            } else if (initTimeConfigType == 0) {
                // An index of -1 means no entry has been handled yet, so there is no after-event
                // to check and the walk goes straight to advancing.
                var tipMsg: CourseTipMsgVoBean? = null
                if (initTimeConfigIndex != -1) {
                    tipMsg = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].tipMsg
                    tipMsg.actionType = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                }
                // An after-event (eventPosition 2) follows the current entry's tip. It is shown
                // after eventTime seconds, for example 3 → 3000 ms, as type 2 before the index
                // advances.
                if (ObjectUtils.isNotEmpty(tipMsg) && ObjectUtils.isNotEmpty(tipMsg!!.eventMsg) && tipMsg!!.eventMsg.eventPosition == 2) {
                    val eventTipMsg = tipMsg!!.eventMsg.tipMsg
                    eventTipMsg.actionType =
                        courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                    courseTipMsgVoBean = tipMsg!!.eventMsg.tipMsg
                    initTimeConfigType = 2
                    if (msg.what == 1) {
                        val message = Message.obtain()
                        message.what = 1
                        handleMessage(message)
                    } else {
                        sendEmptyMessageDelayed(msg.what, tipMsg!!.eventMsg.eventTime * 1000L)
                    }
                } else if (initTimeConfigIndex == courseTimeConfigBean!!.initConfig.size - 1) {

                    // On the last entry, the lecture's saved chat rows for this user are marked
                    // complete and all pending messages are removed. An empty initConfig ends here
                    // on the first message, since -1 equals size - 1.
                    AllenexDataBase.getInstance()
                        .easyLearnChatSaveBeanDao
                        .completeChatSaveBeanStatus(CommunicationSp.getUserExtendId(), getLectureId().toString())

                    removeCallbacksAndMessages(null)
                } else {
                    // Advancing first, then checking the new entry's before-event (eventPosition
                    // 1): if there is one, its tip is queued after eventTime seconds as type 1,
                    // and the entry's own tip comes one step later.
                    initTimeConfigIndex++
                    val tipMsg = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].tipMsg
                    tipMsg.actionType = courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                    // The return after this branch stops the entry's plain tip from being queued
                    // too. That tip is picked up when the type-1 step runs.
                    if (ObjectUtils.isNotEmpty(tipMsg.eventMsg)
                        && tipMsg.eventMsg.eventPosition == 1
                    ) {
                        val eventTipMsg = tipMsg.eventMsg.tipMsg
                        eventTipMsg.actionType =
                            courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                        courseTipMsgVoBean = tipMsg.eventMsg.tipMsg
                        initTimeConfigType = 1
                        if (msg.what == 1) {
                            val message = Message.obtain()
                            message.what = 1
                            handleMessage(message)
                        } else {
                            sendEmptyMessageDelayed(msg.what, tipMsg.eventMsg.eventTime * 1000L)
                        }
                        return
                    }
                    // No before-event, so the entry's own tip goes next as type 0, and its
                    // after-event is checked once that tip has been handled.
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
                // Type 2, after an after-event: the same finish-or-advance logic as type 0, but it
                // skips the after-event check, so the entry is not repeated.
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
                        val eventTipMsg = tipMsg.eventMsg.tipMsg
                        eventTipMsg.actionType =
                            courseTimeConfigBean!!.initConfig[initTimeConfigIndex].actionType
                        courseTipMsgVoBean = tipMsg.eventMsg.tipMsg
                        initTimeConfigType = 1
                        if (msg.what == 1) {
                            val message = Message.obtain()
                            message.what = 1
                            handleMessage(message)
                        } else {
                            sendEmptyMessageDelayed(msg.what, tipMsg.eventMsg.eventTime * 1000L)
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

    /**
     * Index into initConfig of the entry being handled. startPlayerLecture, room switching and
     * leaving a room set it to -1 so the next walk starts from entry 0; onPause returns early at
     * -1.
     */
    internal var initTimeConfigIndex = 0
    /**
     * 课件交互区间
     */
    internal var needSyncExerciseAudioToVideo = false
    /**
     * Audio position saved when an exercise fires during audio playback, rounded down to the whole
     * second: 12 345 ms becomes 12 000.
     */
    internal var needSyncExerciseAudioToVideoPosition = 0L
    internal var knowledgeCardDetailListBean: KnowledgeCardDetailListBean? = null
    internal var knowledgeCardDialog: Dialog? = null
    /**
     * One countdown animator shared by the option and exercise dialogs. Each dialog click cancels
     * it and sets it to null, and dialogLoadingTimeManager creates a new one only while it is
     * null.
     */
    private var animator: ValueAnimator? = null
    internal var masterSwitchLecturePlayerFlag = false

    override fun getLayoutRes(): Int = R.layout.activity_easy_learn_play


    /**
     * Serves the fragments list by position, so the tab indicator and pager both follow the list's
     * order.
     */
    inner class EasyLearnPlayAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    /**
     * ARouter injection runs before super.onCreate. The init steps then run in order: views and
     * player callbacks first, then the plan fields parsed from playInfo, then the handout
     * listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        initView()
        initData()
        initLecture()
        InitBusiness.checkIMStatus(true)
        EasyLearnVideoFloatWindows.dismissFloatWindows()
    }


    private fun initView() {
        // Page order is fixed here: communication first, handouts second.
        Collections.addAll(fragments,
                communicationFragment,
                handoutFragment)

        initNavigator()

        easy_learn_play_viewpager.adapter = EasyLearnPlayAdapter(supportFragmentManager)
        ViewPagerHelper.bind(easy_learn_play_indicator, easy_learn_play_viewpager)

        // Only the sensor manager is fetched here; the accelerometer listener is registered in
        // onResume, so sensing follows the visible lifecycle.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        listener = AccelerometerSensorListener(easy_learn_play_player)

        //角色
        easy_learn_play_player.updateUserRole(userRole)
        // The player pulls ids and flags from the activity through this callback instead of
        // holding copies, so it sees the latest lecture, room, role and plan on each call.
        easy_learn_play_player.setPlayerInfoCallback(object : PlayerInfoCallbackAdapter() {

            override fun getCourseId(): Long {
                // -1 when the playlist has no course info yet, for example before the presenter
                // has answered.
                return if (ObjectUtils.isNotEmpty(playListDetailBean!!.courseInfo)) {
                    playListDetailBean!!.courseInfo.courseId
                } else {
                    -1L
                }
            }

            override fun getLectureId(): Long {
                // Passing false means the player gets the switched teacher's lecture id when a
                // teacher switch is active.
                return this@EasyLearnPlayActivity.getLectureId(false)
            }

            override fun getRoomId(): String? {
                return this@EasyLearnPlayActivity.roomId
            }

            override fun backPress() {
                // Only role 1000 leaves the screen from the player's back action; room roles go
                // through onBackPressed and its exit confirmation.
                if (userRole == 1000) {
                    this@EasyLearnPlayActivity.finish()
                }
            }
            // Opened without playInfo there is no plan: the player, which reads these as text,
            // takes "" for it, as its own record starts.
            override fun getPlanId(): String? {
                return this@EasyLearnPlayActivity.planId ?: ""
            }

            override fun getPlanUserExtendId(): String? {
                return this@EasyLearnPlayActivity.planUserExtendId ?: ""
            }

            override fun getPlanType(): String? {
                return this@EasyLearnPlayActivity.planType ?: ""
            }

            override fun updateLowLightMode(lowLightMode: Boolean) {
                communicationFragment.updateLowLightMode(lowLightMode)
            }

            // False while the room's master has paused; see masterPlayer.
            override fun getMasterPlayerType(): Boolean {
                return masterPlayer
            }

            override fun retryInitConfigOrIM() {
                // Tells the presenter whether the time config is still missing, so it can decide
                // what to retry.
                getPresenter().retryInitConfigOrIM(ObjectUtils.isEmpty(courseTimeConfigBean))
            }

            override fun getFrom(): Int {
               return this@EasyLearnPlayActivity.from
            }

            override fun getDisableFirstUseLearnRecord(): Boolean {
                // from 3 always turns the first-use record off; other sources follow the flag from
                // the saved chat.
                return this@EasyLearnPlayActivity.from == 3 || this@EasyLearnPlayActivity.disableFirstUseLearnRecord
            }
        })
        (easy_learn_play_player.mediaController as EasyLearnController).showErrorLayout(true, 1)

        // The view-event and play-event listeners get the activity so they can call back into the
        // internal members above.
        easy_learn_play_player.setViewEventListener(ViewEventListener(this))
        easy_learn_play_player.setListener(EasyLearnPlayEventListener(this))

        easy_learn_play_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Scrolling back to the chat page hides the unread dot; showNewsTip shows it only
                // while the handout page is current.
                if (position == 0) {
                    easy_learn_play_tip.visibility = View.GONE
                }
            }

            override fun onPageSelected(position: Int) {

            }
        })

        // userRole is still its default of 1000 here, so the button starts hidden until
        // updateUserRole moves the user into a room.
        easy_learn_play_exit_comm.visibility = if (userRole == 1000) View.GONE else View.VISIBLE
        easy_learn_play_exit_comm.setOnClickListener {
            // Open dialogs are closed first so the exit confirmation is not stacked over a quiz or
            // list.
            closeDialog()
            createExitRoomDialog()
        }

        easy_learn_play_retry1.setOnClickListener(RetryClickListener(this))
    }

    /**
     * When playInfo parses to a bean, its three plan fields are copied; otherwise they stay null.
     */
    private fun initData() {
        val coursePlayInfoParameterBean = JSON.parseObject(playInfo, CoursePlayInfoParameterBean::class.java)
        if (ObjectUtils.isNotEmpty(coursePlayInfoParameterBean)) {
            planUserExtendId = coursePlayInfoParameterBean.planUserExtendId
            planType = coursePlayInfoParameterBean.planType
            planId = coursePlayInfoParameterBean.planId
        }
    }

    /**
     * 算出匹配点
     */
    internal fun findCourseTimeCourseConfigIndexByTime(actionTime: Long): Pair<Boolean, Int> {
        // Scans timeConfig in order and returns the first entry whose event time or start time
        // lies 0 to 1000 ms before actionTime. The Boolean says which one matched: true for the
        // event, false for the start. (false, -1) means no match or no config.
        if (ObjectUtils.isNotEmpty(courseTimeConfigBean)) {
            if (ObjectUtils.isNotEmpty(courseTimeConfigBean?.timeConfig)) {
                for (i in 0 until courseTimeConfigBean!!.timeConfig.size ) {
                    if (ObjectUtils.isNotEmpty(courseTimeConfigBean!!.timeConfig[i])) {
                        val courseTimeConfigVoBean = courseTimeConfigBean!!.timeConfig[i] as CourseTimeConfigVoBean
                        //判断事件是否有时间
                        if (ObjectUtils.isNotEmpty(courseTimeConfigVoBean.eventMsg)) {
                            // Event time: for eventPosition 1 it is startTime minus eventTime
                            // seconds, for 2 it is endTime plus eventTime seconds. Example: start
                            // 60 000 ms with position 1 and eventTime 10 gives 50 000, so an
                            // actionTime of 50 400 returns (true, i).
                            val eventTime: Long = if (courseTimeConfigVoBean.eventMsg.eventPosition == 1) {
                                TimeUtils.getLongMills(courseTimeConfigVoBean.startTime) - courseTimeConfigVoBean.eventMsg.eventTime * 1000
                            } else if (courseTimeConfigVoBean.eventMsg.eventPosition == 2) {
                                TimeUtils.getLongMills(courseTimeConfigVoBean.endTime) + courseTimeConfigVoBean.eventMsg.eventTime * 1000
                            } else {
                                0
                            }
                            // Any other eventPosition gives event time 0, which matches only
                            // actionTime 0 to 1000. Within one entry, the event check runs before
                            // the start check.
                            if (actionTime - eventTime in 0L..1000L) {
                                return Pair(true, i)
                            }
                        }
                        //判断注意事项是否有时间
                        val msg = actionTime - TimeUtils.getLongMills(courseTimeConfigVoBean.startTime)
                        // Example: start 60 000 and actionTime 60 800 give 800, inside the
                        // one-second window, so the result is (false, i).
                        if (msg in 0L..1000L) {
                            return Pair(false, i)
                        }
                    }
                }
            }
        }
        return Pair(false, -1)
    }

    /**
     * Starts the init walk at once with what 0. courseTimeConfigBean must already be set, since
     * the handler dereferences it with !!. The index is not reset here; startPlayerLecture leaves
     * it at -1, so a new lecture starts from entry 0.
     */
    internal fun initCourseTimeConfig() {
        pauseInitTimeConfig = false
        // courseTipMsgVoBean is cleared so the first message only queues the first tip and shows
        // nothing.
        initTimeConfigType = 0
        courseTipMsgVoBean = null
        initTimeConfigHandler?.sendEmptyMessageDelayed(0, 0)
    }


    /**
     * Saves the initial chat messages of a course tip to the local database.
     */
    private fun saveInitChatData(it: CourseTipMsgVoBean) {
        // Empty content saves nothing. The row is built like a chat-pane system message (user id
        // "-1"), but with no start or end time and fromTimeConfig false.
        if (it.content.isNotEmpty()) {
            val msgVoBean = EasyLearnChatBean()
            // showType 1 maps to msgType 3 and anything else to 2; handlerInitChatData uses the
            // same mapping.
            msgVoBean.msgType = if (it.showType == 1) 3 else 2
            msgVoBean.userName = getString(R.string.default_name)
            msgVoBean.msgUserId = "-1"
            msgVoBean.content = it.content
            msgVoBean.actionType = it.actionType
            msgVoBean.fromTimeConfig = false
            msgVoBean.startTime = ""
            msgVoBean.endTime = ""
            if (ObjectUtils.isNotEmpty(it.args)) {
                msgVoBean.args = it.args
            }
            // actionTypes 1, 2, 4 and 5 save the tip alone. 3 saves three rows. Any other
            // actionType saves nothing.
            when (it.actionType) {
                1, 2, 4, 5 -> {
                    AllenexDataBase.getInstance().easyLearnChatSaveBeanDao.insertOrUpdateChatSaveBean(
                        EasyLearnChatSaveBean(
                            CommunicationSp.getUserExtendId(),
                            getLectureId().toString(),
                            JSON.toJSONString(msgVoBean)
                        )
                    )
                }
                // The tip, the user's pick of the first option and that option's first reply
                3 -> {
                    AllenexDataBase.getInstance().easyLearnChatSaveBeanDao.insertOrUpdateChatSaveBean(
                        EasyLearnChatSaveBean(
                            CommunicationSp.getUserExtendId(),
                            getLectureId().toString(),
                            JSON.toJSONString(msgVoBean)
                        )
                    )
                    // msgType 4 rows carry the current user's name, id and avatar, which is how a
                    // user's own pick is stored next to the system rows.
                    val userMsgVoBean= EasyLearnChatBean()
                    userMsgVoBean.msgType = 4
                    userMsgVoBean.userName = CommunicationSp.getUserCommName()
                    userMsgVoBean.content = it.optionList[0].optionContent.toString()
                    userMsgVoBean.msgUserId = CommunicationSp.getUserExtendId()
                    userMsgVoBean.userHead = CommunicationSp.getUserInfoImg()
                    AllenexDataBase.getInstance().easyLearnChatSaveBeanDao.insertOrUpdateChatSaveBean(
                        EasyLearnChatSaveBean(
                            CommunicationSp.getUserExtendId(),
                            getLectureId().toString(),
                            JSON.toJSONString(userMsgVoBean)
                        )
                    )
                    // Reads optionList[0] and its onCheckMsg[0], so an actionType-3 tip must have
                    // at least one option with one reply, or the index throws.
                    val noTestTipBean = EasyLearnChatBean()
                    noTestTipBean.msgType = if (it.optionList[0].onCheckMsg[0].showType == 1) 3 else 2
                    noTestTipBean.userName = getString(R.string.default_name)
                    noTestTipBean.content = it.optionList[0].onCheckMsg[0].content.toString()
                    noTestTipBean.msgUserId = "-1"
                    noTestTipBean.actionType = it.actionType
                    if (ObjectUtils.isNotEmpty(it.optionList[0].onCheckMsg[0].args)) {
                        noTestTipBean.args = it.optionList[0].onCheckMsg[0].args
                    }
                    AllenexDataBase.getInstance().easyLearnChatSaveBeanDao.insertOrUpdateChatSaveBean(
                        EasyLearnChatSaveBean(
                            CommunicationSp.getUserExtendId(),
                            getLectureId().toString(),
                            JSON.toJSONString(noTestTipBean)
                        )
                    )
                }
            }
        }
    }


    //处理聊天数据
    internal fun handlerInitChatData(tipMsg: CourseTipMsgVoBean, fromTimeConfig: Boolean = false, configBean: CourseConfigVoBean? = null, startTime: String? = null, endTime: String? = null, needHandlerActionEvent: Boolean = false) {
        // For role 1000, tips are dropped entirely while audio is playing or the controller is
        // locked; nothing is added to the chat.
        if (userRole == 1000) {
            if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).isAudioPlay() || (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).isLock) {
                return
            }
        }

        val msg = tipMsg.content
        // Empty content is ignored, including any action it would have started.
        if (msg.isNotEmpty()) {
            val bean = EasyLearnChatBean()
            bean.msgType = if (tipMsg.showType == 1) 3 else 2
            bean.userName = getString(R.string.default_name)
            bean.msgUserId = "-1"
            bean.content = tipMsg.content
            bean.actionType = tipMsg.actionType
            bean.fromTimeConfig = fromTimeConfig
            bean.startTime = startTime
            bean.endTime = endTime
            if (ObjectUtils.isNotEmpty(tipMsg.args)) {
                bean.args = tipMsg.args
            }
            // Without needHandlerActionEvent, the tip only becomes a chat row. The init handler
            // and the replies replayed from option clicks use this path.
            if (needHandlerActionEvent) {
                when (tipMsg.actionType) {
                    // actionType 2 is the listening prompt from a time config. Its returns below
                    // skip the chat row as well as the dialog.
                    2 -> {
                        if (fromTimeConfig) {
                            // While locked, or in fullscreen without single-mode AI, the prompt is
                            // dropped.
                            if ((findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).isLock) {
                                return
                            }
                            if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerScreen == 2 &&
                                !findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).openSingleModeAI
                            ) {
                                return
                            }
                            if (userRole == 1001) {
                                // Role 1001 sends a type-5 custom message with actionType
                                // "4". The time is in whole seconds, and the speed label has its
                                // "x" removed, so "1.25x" becomes "1.25".
                                val message = getCustomMessage(5, 0, 0, "", null, lectureId = lectureId.toString(),
                                        lectureName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(), playState = "1",
                                        actionType = "4", seekTime = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000),
                                        speed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                                if (imIsSuccess()) {
                                    communicationFragment.presenter.sendMessage(message.message)
                                }
                            }
                            // The presenter is told the listen segment started before the option
                            // dialog opens. The dialog pauses the player; the timer below resumes
                            // it.
                            presenter.syncTimeConfig("2", startTime)
                            createOptionListDialog(tipMsg, startTime, endTime)
                            // After the first option's waitTime in seconds, the timer answers with
                            // the first option if the dialog is still showing. Role 1000 echoes it
                            // and replays its first reply as chat only. Other roles send it over
                            // IM and submit ("2", "0", startTime).
                            optionsDisposable = Observable.timer(tipMsg.optionList[0].waitTime.toLong(), TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                                    .subscribe {
                                        if (ObjectUtils.isNotEmpty(optionListDialog)) {
                                            if (optionListDialog!!.isVisible) {
                                                if (userRole == 1000) {
                                                    communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                    tipMsg.optionList[0].onCheckMsg[0].actionType = tipMsg.actionType
                                                    handlerInitChatData(tipMsg.optionList[0].onCheckMsg[0], true, startTime = startTime, endTime = endTime, needHandlerActionEvent = false)
                                                } else {
                                                    //传递聊天数据并提交答案
                                                    val message = getCustomMessage(1, 1, 1, tipMsg.optionList[0].optionContent.toString(), null)
                                                    communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                    if (imIsSuccess()) {
                                                        communicationFragment.presenter.sendMessage(message.message)
                                                    }
                                                    presenter.submitTimeConfigAnswer("2", "0", startTime)
                                                }
                                                animator?.cancel()
                                                animator = null
                                                optionListDialog?.dismiss()
                                            }
                                        }

                                        // After the timeout, role 1001 sends the start notice with
                                        // actionType "0". This runs whether or not an answer
                                        // was auto-submitted.
                                        if (userRole == 1001) {
                                            val message = getCustomMessage(5, 0, 0, getString(R.string.easy_learn_course_comm_start), null, lectureId = lectureId.toString(),
                                                    lectureName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(), playState = "1",
                                                    actionType = "0", seekTime = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000),
                                                    speed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                                            if (imIsSuccess()) {
                                                communicationFragment.presenter.sendMessage(message.message)
                                            }
                                        }

                                        // Playback resumes unless the user is role 1002 and
                                        // memberPlayer is false.
                                        if (memberPlayer || userRole != 1002) {
                                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                                        }
                                        // The timer disposes itself after one run, so a later
                                        // dialog does not leave a stale subscription.
                                        if (ObjectUtils.isNotEmpty(optionsDisposable) && !optionsDisposable!!.isDisposed) {
                                            optionsDisposable?.dispose()
                                        }
                                    }
                        }
                    }
                    // actionType 1 is an exercise from a time config and needs configBean to be
                    // non-null here.
                    1 -> {
                        //答题
                        if (fromTimeConfig) {
                            if ((findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).isLock) {
                                return
                            }
                            // During audio playback, the exercise is not shown. The audio button
                            // is pressed and the position stored in whole seconds, and the return
                            // skips the chat row too.
                            if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).isAudioPlay()) {
                                //如果是音频，点击音频按钮并记录当前位置
                                (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_mp3.performClick()
                                //把音频位置同步到1秒为单位
                                needSyncExerciseAudioToVideoPosition = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000 * 1000
                                needSyncExerciseAudioToVideo = true
                                return
                            }else{
                                if (userRole == 1001) {
                                    val message = getCustomMessage(5, 0, 0, "", null, lectureId = lectureId.toString(),
                                            lectureName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(), playState = "1",
                                            actionType = "4", seekTime = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000),
                                            speed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                                    if (imIsSuccess()) {
                                        communicationFragment.presenter.sendMessage(message.message)
                                    }
                                }
                                // The presenter is told the exercise started, then the dialog
                                // opens; the dialog also pauses the player.
                                presenter.syncTimeConfig("1", startTime)
                                createExerciseListDialog(tipMsg, configBean!!, endTime)


                                // If the exercise dialog is still visible after waitTime seconds,
                                // it gives up with the first option's text. Role 1000 sees the
                                // correct answer and a reminder; others send the text over IM and
                                // submit ("1", "0", current position).
                                exerciseDisposable = Observable.timer(tipMsg.optionList[0].waitTime.toLong(), TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                                        .subscribe {
                                            if (ObjectUtils.isNotEmpty(exerciseOptionDialog)) {
                                                if (exerciseOptionDialog!!.isVisible) {
                                                    if (userRole == 1000) {
                                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "正确答案：%s", arrayListOf(configBean!!.answer), null, "-1")
                                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "请认真听课。", null, null, "-1")
                                                    } else {
                                                        //传递聊天数据并提交答案
                                                        val message = getCustomMessage(1, 1, 1, tipMsg.optionList[0].optionContent.toString(), null)
                                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                        if (imIsSuccess()) {
                                                            communicationFragment.presenter.sendMessage(message.message)
                                                        }
                                                        presenter.submitTimeConfigAnswer("1", "0", TimeUtils.getStringMills(findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition))
                                                        presenter
                                                    }
                                                    animator?.cancel()
                                                    animator = null
                                                    exerciseOptionDialog?.dismiss()
                                                }
                                            }

                                            if (userRole == 1001) {
                                                val message = getCustomMessage(5, 0, 0, getString(R.string.easy_learn_course_comm_start), null, lectureId = lectureId.toString(),
                                                        lectureName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(), playState = "1",
                                                        actionType = "0", seekTime = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000),
                                                        speed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                                                if (imIsSuccess()) {
                                                    communicationFragment.presenter.sendMessage(message.message)
                                                }
                                            }

                                            if (memberPlayer || userRole != 1002) {
                                                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                                            }
                                            if (ObjectUtils.isNotEmpty(exerciseDisposable) && !exerciseDisposable!!.isDisposed) {
                                                exerciseDisposable?.dispose()
                                            }
                                        }
                            }
                        }
                    }
                    // actionType 3, the skip-or-continue prompt, runs without the fromTimeConfig
                    // check; only the controller lock blocks it.
                    3 -> {
                        //答题
                        if ((findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).isLock) {
                            return
                        }
                        createOptionListDialog(tipMsg)
                        optionsDisposable = Observable.timer(tipMsg.optionList[0].waitTime.toLong(), TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                                .subscribe {
                                    // On timeout the first option is picked: it is echoed, its
                                    // first reply is shown as chat only, and the init walk is
                                    // released again.
                                    if (ObjectUtils.isNotEmpty(optionListDialog) && optionListDialog!!.isVisible) {
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                        tipMsg.optionList[0].onCheckMsg[0].actionType = tipMsg.actionType
                                        handlerInitChatData(tipMsg.optionList[0].onCheckMsg[0])
                                        optionListDialog!!.dismiss()
                                        pauseInitTimeConfig = false
                                    }
                                    if (ObjectUtils.isNotEmpty(optionsDisposable) && !optionsDisposable!!.isDisposed) {
                                        optionsDisposable?.dispose()
                                    }
                                }
                    }
                    // Without a teacher list the tip is dropped; with one it falls through to the
                    // plain chat row below.
                    4 -> {
                        if (ObjectUtils.isEmpty(courseLectureTeacherListBean) || ObjectUtils.isEmpty(courseLectureTeacherListBean!!.teacherList)) {
                            return
                        }
                    }
                    // Only role 1000 gets the room prompt.
                    5 -> {
                        if (userRole != 1000) {
                            return
                        }
                        // Two seconds later, the tip text is inserted if the lecture is unchanged.
                        // Otherwise it is saved under the lecture it was raised for: raised on
                        // lecture 42, switched to 43 in the meantime, and the row goes to the
                        // database under "42".
                        if (ObjectUtils.isNotEmpty(courseRoomListBean) && ObjectUtils.isNotEmpty(courseRoomListBean!!.roomList)) {
                            //2秒后本地插入一条本地推送
                            Observable.just(getLectureId())
                                    .delay(2, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                                    .subscribe { register ->
                                        if (userRole == 1000 && register != null && register == getLectureId()) {
                                            communicationFragment.insertChatData(getString(R.string.default_name), if (tipMsg.showType == 1) 3 else 2, tipMsg.content, tipMsg.args, null, "-1", 0, null, tipMsg.actionType)
                                        } else {
                                            val bean = EasyLearnChatBean()
                                            bean.msgType = 3
                                            bean.userName = getString(R.string.default_name)
                                            bean.content = tipMsg.content.toString()
                                            bean.msgUserId = "-1"
                                            bean.actionType = tipMsg.actionType
                                            bean.args = tipMsg.args
                                            //插入数据
                                            AllenexDataBase.getInstance().easyLearnChatSaveBeanDao.insertOrUpdateChatSaveBean(EasyLearnChatSaveBean(CommunicationSp.getUserExtendId(), register.toString(), JSON.toJSONString(bean)))
                                        }
                                    }

                            // The row inserted below becomes a msgType-5 room card with the first
                            // one or two rooms' create time, user count and member photos. Rooms
                            // after the second are not shown.
                            bean.msgType = 5

                            if (courseRoomListBean!!.roomList.size == 1) {
                                bean.createTime1 = courseRoomListBean!!.roomList[0].createTime
                                bean.number1 = courseRoomListBean!!.roomList[0].userCount.toString()
                                if (ObjectUtils.isNotEmpty(courseRoomListBean!!.roomList[0].roomUserList)) {
                                    val photoList = ArrayList<String>()
                                    courseRoomListBean!!.roomList[0].roomUserList.forEach {
                                        photoList.add(it.photo)
                                    }
                                    bean.photoList1 = photoList
                                }
                            } else {
                                bean.createTime1 = courseRoomListBean!!.roomList[0].createTime
                                bean.createTime2 = courseRoomListBean!!.roomList[1].createTime
                                bean.number1 = (courseRoomListBean!!.roomList[0].userCount).toString()
                                bean.number2 = (courseRoomListBean!!.roomList[1].userCount).toString()
                                if (ObjectUtils.isNotEmpty(courseRoomListBean!!.roomList[0].roomUserList)) {
                                    val photoList = ArrayList<String>()
                                    courseRoomListBean!!.roomList[0].roomUserList.forEach {
                                        photoList.add(it.photo)
                                    }
                                    bean.photoList1 = photoList
                                }
                                if (ObjectUtils.isNotEmpty(courseRoomListBean!!.roomList[1].roomUserList)) {
                                    val photoList = ArrayList<String>()
                                    courseRoomListBean!!.roomList[1].roomUserList.forEach {
                                        photoList.add(it.photo)
                                    }
                                    bean.photoList2 = photoList
                                }
                            }
                        }
                    }
                    else -> {
                        // Matched on the exact prompt text. Role 1001 then broadcasts actionType
                        // "4" with the current second, so members look up and open the same time
                        // config.
                        if (tipMsg.content == "10秒后有互动答题。" && userRole == 1001) {
                            val message = getCustomMessage(5, 0, 0, "", null, lectureId = lectureId.toString(),
                                    lectureName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title.toString(), playState = "1",
                                    actionType = "4", seekTime = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000),
                                    speed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
                            if (imIsSuccess()) {
                                communicationFragment.presenter.sendMessage(message.message)
                            }
                        }
                    }
                }
            }
            // Reached only when no branch above returned, so dropped prompts leave no chat row.
            communicationFragment.insertChatData(bean)
        }
    }


    /**
     * Handles clicks coming from the handout pages.
     */
    private fun initLecture() {
        lectureManager.setLectureClickListener(object : HandoutManager.OnLectureClickListener {
            // The only visible effect is a no-network toast when offline.
            override fun onQuestion(data: Any) {
                if (!NetworkUtils.isConnected()) showToast(
                    this@EasyLearnPlayActivity.resources.getString(
                        R.string.network_toast_error_message
                    )
                )
            }

            override fun onNote(data: Any) {}

            // Role 1002 cannot control playback from handouts. Only for playerType 100002 is the
            // payload read, as JSON with "time" and "type"; any other type resets the handout
            // position to 0.
            override fun onSetTime(data: Any) {
                closeDialog()
                if (userRole == 1002) return
                if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerType == 100002) {
                    // type "0" pauses, "1" starts, and "2" seeks to time. Any other type does
                    // nothing.
                    val jsonObject = JSON.parseObject(data.toString())
                    val itemTime = jsonObject.getString("time")
                    val type = jsonObject.getString("type")
                    if (type == "0") findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).pause()
                    else if (type == "1") findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                    else if (type == "2") {
                        if (!TextUtils.isEmpty(itemTime)) {
                            // Offline seeks are ignored unless the media is a local file.
                            if (!NetworkUtils.isConnected() && !findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).isLocalFile()) return
                            val gotoTime: Long = TimeUtils.getLongMills(itemTime)
                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(gotoTime)
                            // Role 1001 broadcasts the seek with actionType "1" and seekTime in
                            // seconds (125 000 ms → 125), then asks the presenter to sync the room
                            // record.
                            if (userRole == 1001) {
                                val message = getCustomMessage(
                                    5, 0, 0, getString(R.string.easy_learn_course_comm_seek), null,
                                    actionType = "1",
                                    lectureId = lectureId.toString(),
                                    lectureName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).getTitle().toString(),
                                    seekTime = (gotoTime / 1000),
                                    playState = "1",
                                    speed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController)
                                        .controller_speed.text.toString().replace("x", "")
                                )
                                if (imIsSuccess()) {
                                    communicationFragment.presenter.sendMessage(message.message)
                                }
                                presenter.syncRoomCourseRecord()
                            }
                        }
                    }
                } else {
                    lectureManager.setLecturePosition(0, "1")
                }
            }
        })
    }

    /** 讲义定位 */
    fun updateLectureHandoutPosition() {
        // Only playerState 3 ("1") and 4 ("0") move the handout; other states leave it alone. The
        // position is in seconds: 125 400 ms → 125.
        if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerState == 3) {
            lectureManager.setLecturePosition(
                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000,
                "1"
            )
        } else if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerState == 4) {
            lectureManager.setLecturePosition(
                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000,
                "0"
            )
        }
    }

    /**
     * Stores the playlist and teacher. A bean that comes from room info stops here, since room
     * sync chooses the lecture itself.
     */
    override fun getPlayListDetailBean(
        playListDetailBean: PlayListDetailBean,
        fromRommInfo: Boolean
    ) {
        this.playListDetailBean = playListDetailBean
        teacherId = playListDetailBean.teacherId
        if (fromRommInfo) return
        // Picks the first lecture flagged playNow "1". There must be one, or the [0] throws.
        lectureId = playListDetailBean.lectureList.filter { it.playNow == "1" }.toMutableList()[0]
            .lectureId //当前将要播放的
        startPlayerLecture()
    }

    /**
     * Loads lectureId from scratch: uploads the previous record, releases the player and shows
     * preparing, then clears every per-lecture field before asking the presenter for the new
     * lecture's data.
     */
    private fun startPlayerLecture() {
        uploadLearnRecord() //回调完getPlayListDetailBean之后，需要检查是否有上一次的播放时长要上传
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).release()
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).onStatePreparing()
        // After the release, a finishing screen stops here so no new load starts.
        if (isFinishing) return
        if (userRole == 1000) communicationFragment.clearCommListData()
        courseTimeConfigBean = null
        courseRoomListBean = null
        disableFirstUseLearnRecord = false
        // Pending init steps are dropped, and the -1 index makes the next initCourseTimeConfig
        // start from entry 0.
        initTimeConfigHandler.removeCallbacksAndMessages(null)
        initTimeConfigIndex = -1
        knowledgeCardDetailListBean = null
        hasUploadLearnRecord = false
        // Role 1002 keeps the room detail, because syncPlayerInfoWithMaster action "3" fills it
        // just before calling this method.
        if (userRole != 1002) courseCommDetailInfoBean = null
        courseLectureTeacherListBean = null
        closeDialog()
        presenter.initLectureInfo()

        // lectureId must be in the playlist; first throws otherwise.
        val itemBean =
            playListDetailBean.lectureList.first { it.lectureId == lectureId } //播放列表信息

        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title = itemBean.lectureName

        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).getPlayInfo()

        // Role 1001 broadcasts the lecture change as actionType "3", which members handle in
        // syncPlayerInfoWithMaster.
        if (userRole == 1001) {
            val message = getCustomMessage(
                5, 0, 0, getString(R.string.easy_learn_course_comm_lecture), null,
                actionType = "3",
                lectureId = lectureId.toString(),
                lectureName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).getTitle().toString(),
                seekTime = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000L,
                playState = "1",
                speed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController)
                    .controller_speed.text.toString().replace("x", "")
            )
            if (imIsSuccess()) {
                communicationFragment.presenter.sendMessage(message.message)
            }
        }
    }

    override fun createPresenter(): EasyLearnPlayPresenter {
        return EasyLearnPlayPresenter()
    }

    /** MultipleStatusView ID*/
    override fun getStatusId(): Int {
        return R.id.multiple_status_view
    }

    /**
     * These getters hand launch parameters, room ids and player state to the presenter.
     */
    override fun getFrom(): Int {
        return from
    }

    override fun getPlayId(): String {
        return playId
    }

    override fun getPlayInfo(): String {
        return playInfo
    }

    /**
     * Every IM send in this class checks this first; when false, messages are only added locally.
     */
    override fun imIsSuccess(): Boolean {
        return presenter.imJoinGroupSuccess
    }

    /**
     * Returns the speed label as shown, with its "x"; broadcasts strip it separately.
     */
    override fun getPlayerSpeed(): String {
        return (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString()
    }

    /**
     * "1" only for playerState 3, "0" for every other state.
     */
    override fun getPlayerStatus(): String {
        return if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerState == 3) "1" else "0"
    }

    override fun getPlayerTime(): String {
        return TimeUtils.getStringMills(findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition)
    }

    override fun getPlanId(): String? {
        return planId
    }

    override fun getOperateParam(): String {
        return operateParam ?: ""
    }

    override fun getPlanUserExtendId(): String? {
        return planUserExtendId
    }

    override fun getPlanType(): String? {
        return planType
    }

    override fun getRommId(): String {
        return roomId
    }

    override fun getUserRole(): Int {
        return userRole
    }

    override fun getIMChatRoomId(): String? {
        return chatRoomId
    }

    /**
     * Controller overlays that the dialogs hide while open and restore on dismiss for room roles.
     */
    override fun getPlayerInviteView(): ImageView {
        return (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_invite
    }

    override fun getPlayerHeadRecyclerView(): RecyclerView {
        return (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_head
    }

    override fun getPlayerChatRecyclerView(): RecyclerView {
        return (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_chat
    }


    /**
     * Ignored while an option or exercise dialog is visible, and only applies in fullscreen
     * single-mode AI.
     */
    override fun updatePlayerChatViewVisible(visible: Boolean) {
        if (!ObjectUtils.isEmpty(optionListDialog) && optionListDialog!!.isVisible) {
            return;
        }
        if (!ObjectUtils.isEmpty(exerciseOptionDialog) && exerciseOptionDialog!!.isVisible) {
            return;
        }
        if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).openSingleModeAI && findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerScreen == 2) {
            (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_chat.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }


    /*
    * 播放下一个视屏
    * */
    fun playNextVideo(fromComplete: Boolean = false) {
        // Finds the current lecture in the playlist; if it is missing, nothing happens.
        for (i in 0 until playListDetailBean.lectureList.size) {
            val tempLectureId = lectureId
            if (tempLectureId == playListDetailBean.lectureList[i].lectureId) {
                // On the last lecture, a completion call adds an end-of-course chat row, and a
                // manual call seeks to the duration instead.
                if (i == playListDetailBean.lectureList.size - 1) {
                    if (fromComplete) {
                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "课程已结束，返回继续下一步学习内容。", null, null, "-1", 0, null, 0)
                    } else {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).duration)
                    }
                } else {
                    // Switching lectures clears any teacher switch, so the next lecture uses its
                    // own id.
                    lectureId = playListDetailBean.lectureList[i + 1].lectureId!!
                    switchTeacherLectureId = -1
                    switchTeacherId = -1
                    startPlayerLecture()
                }
                // The break is required: lectureId now equals the next entry's id, so the loop
                // would match again and run through the whole list.
                break
            }
        }
    }

    /**
     * Does nothing when the role is unchanged. Otherwise it updates the exit button, the player
     * and the chat pane, starts or stops the room record sync, and reloads lecture info.
     */
    override fun updateUserRole(role: Int) {
        if (userRole != role) {
            userRole = role
            // The exit button is hidden for role 1000 and for source 4.
            findViewById<TextView>(R.id.easy_learn_play_exit_comm).visibility = if (userRole == 1000 || from == 4)  View.GONE else View.VISIBLE
            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).updateUserRole(userRole)
            communicationFragment.updateUserRole()
            // Only role 1001 keeps the room's record in sync with the presenter.
            if (userRole == 1001) {
                presenter.startSyncRoomCourseRecord()
            } else {
                presenter.stopSyncRoomCourseRecord()
            }
            presenter.initLectureInfo()
        }
    }

    /**
     * The dot appears only while the handout page (index 1) is current.
     */
    override fun showNewsTip() {
        if (findViewById<MyViewPager>(R.id.easy_learn_play_viewpager).currentItem == 1) {
            findViewById<View>(R.id.easy_learn_play_tip).visibility = View.VISIBLE
        }
    }

    /**
     * 根据时间点配置和IM状态显示或隐藏重试布局，IM成功时发送加入房间消息
     */
    override fun showRetryInitOrIMLayout(isIMSuccess: Boolean) {
        // Role 1000 only needs the time config; room roles also need the IM group join to have
        // succeeded.
        if (userRole == 1000) {
            if (ObjectUtils.isNotEmpty(courseTimeConfigBean)) {
                findViewById<RelativeLayout>(R.id.easy_learn_play_retrylayout).visibility = View.GONE
                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).showRetryInitOrIMLayout(false)
            } else {
                findViewById<RelativeLayout>(R.id.easy_learn_play_retrylayout).visibility = View.VISIBLE
                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).showRetryInitOrIMLayout(true)
            }
        } else {
            // The retry layout stays up until both the IM join and the time config are in place.
            if (imIsSuccess() && ObjectUtils.isNotEmpty(courseTimeConfigBean)) {
                findViewById<RelativeLayout>(R.id.easy_learn_play_retrylayout).visibility = View.GONE
                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).showRetryInitOrIMLayout(false)
            } else {
                findViewById<RelativeLayout>(R.id.easy_learn_play_retrylayout).visibility = View.VISIBLE
                findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).showRetryInitOrIMLayout(true)
            }
            // Only when the caller reports success and the join flag agrees, the join notice is
            // sent as an eventType-4 message and the user is added to the member list.
            if (isIMSuccess && imIsSuccess()) {
                communicationFragment.updateUserRole()
                //发送用户加入消息，并添加用户到列表
                val customMessage = getCustomMessage(4, 1, 2, "%s加入了房间", arrayListOf(CommunicationSp.getUserCommName().toString()), CommunicationSp.getUserExtendId(), CommunicationSp.getUserCommName(), CommunicationSp.getUserInfoImg())
                communicationFragment.presenter.sendMessage(customMessage.message)
                communicationFragment.addChatRoomMembersInfo(arrayListOf(CourseCommDetailInfoBean.RoomUserListBean(CommunicationSp.getUserExtendId(), CommunicationSp.getUserInfoImg())))
            }
        }
    }


    /**
     * The switched teacher wins while set.
     */
    override fun getTeacherId(): Long {
        return if (switchTeacherId != -1L) switchTeacherId else teacherId
    }

    /**
     * true always gives lectureId. false gives switchTeacherLectureId when one is set: lectureId
     * 10 with switch 25 gives 25 for false and 10 for true.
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
        // Notched screens get a black status bar with fitsSystemWindows so content sits below it;
        // others get a transparent bar.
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

    /**
     * Pairs with onStop: the player resumes when visible and pauses when hidden.
     */
    override fun onStart() {
        super.onStart()
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).resumePlay()
    }


    /**
     * Registers the accelerometer and moves the handout. The first call assumes playing ("1");
     * updateLectureHandoutPosition then corrects it from the actual player state.
     */
    override fun onResume() {
        super.onResume()
        inPause = false
        lectureManager.setLecturePosition(findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000, "1")
        val mySensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager?.registerListener(listener, mySensor, SensorManager.SENSOR_DELAY_NORMAL)
        updateLectureHandoutPosition()
    }

    /**
     * Uploads the learn record on every pause. When finishing, except for source 3, tips not yet
     * handled are drained into the database.
     */
    override fun onPause() {
        super.onPause()
        inPause = true
        lectureManager.setLecturePosition(findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000, "0")
        sensorManager?.unregisterListener(listener)
        uploadLearnRecord()
        // Draining only applies when there is no saved chat yet, a time config is loaded, the walk
        // has started and it has not reached the last entry.
        if (isFinishing && from != 3) {
            //添加时间点配置如果没有消息才需要监听
            if (ObjectUtils.isEmpty(chatBeans) && ObjectUtils.isNotEmpty(courseTimeConfigBean)) {
                if (initTimeConfigIndex == -1) {
                    return
                }

                if (initTimeConfigIndex < courseTimeConfigBean!!.initConfig.size - 1) {
                    pauseInitTimeConfig = false
                    initTimeConfigHandler.removeCallbacksAndMessages(null)
                    // what 1 walks the rest synchronously by recursion. The tip already pending is
                    // saved first, then every later entry, before the activity goes away.
                    initTimeConfigHandler.sendEmptyMessage(1)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).pausePlay()
    }

    /**
     * Stops the player, drops pending init steps, releases the handout manager and shuts down the
     * proxy cache server shared by the player provider.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).setListener(null)
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).release()
        initTimeConfigHandler.removeCallbacksAndMessages(null)
        lectureManager.release()
        PlayerProviderImpl.getHttpProxyCacheServer().shutdown()
    }

    /*
    * 返回键先交给播放器处理，非默认角色时弹出退出房间确认框
    * */
    override fun onBackPressed() {
        // A visible handout close button is hidden and forgotten before anything else.
        if (ObjectUtils.isNotEmpty(handoutClose)) {
            handoutClose?.visibility = View.GONE
            handoutClose = null
        }
        // The player gets the key first; if it consumes it, nothing else happens.
        if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).backPress()) {
            return
        }
        closeDialog()
        // super.onBackPressed is never called. Role 1000 stops here; other roles get a
        // confirmation.
        if(userRole != 1000){
            exitPublicRoomDialog = Dialog.Builder(supportFragmentManager).setLayoutRes(R.layout.dialog_common).setWidth(SizeUtils.dp2px(300f)).setCancelableOutside(false).setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle).addOnClickListener(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm).setOnBindViewListener(OnBindViewListener { }).setOnViewClickListener(object : OnViewClickListener{
                override fun onViewClick(viewHolder: BindViewHolder, v: View, dialog: Dialog) {
                    // On confirm the user goes back to role 1000, quits the room, clears the chat
                    // and leaves the screen. The plain exit dialog does the same but stays.
                    if (v.id == R.id.btn_dialog_confirm) {
                        updateUserRole(1000)
                        presenter.quitePublicRoom()
                        communicationFragment.clearCommListData()
                        finish()
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }).create().show()
        }
    }

    override fun showError(message: String) {
        showToast(message)
        // Offline gets error code 1 and the handout no-network view; online gets code 2 and the
        // handout error view.
        if (NetworkUtils.isConnected()) {
            (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).showErrorLayout(true, 2)
            handoutFragment.showError(message)
        } else {
            (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).showErrorLayout(true, 1)
            handoutFragment.showNoNetwork(message)
        }
    }

    /**
     * 特殊上传详细记录
     */
    fun uploadLearnRecord() {
        // Looks up the provider by route; nothing happens when the route yields no provider.
        // startPlayerLecture and onPause both call this.
        val courseProvider = ARouter.getInstance().build("/player/course_provider").navigation()
        if (ObjectUtils.isNotEmpty(courseProvider)) {
            val learnRecordProvider = courseProvider as LearnRecordProvider
            if (ObjectUtils.isNotEmpty(learnRecordProvider)) {
                learnRecordProvider.uploadEasyLearnLearnRecord()
            }
        }
    }

    /**
     *  处理课中提示动效逻辑
     */
    override fun handlerActionEvent(actionType: Int, fromTimeConfig: Boolean, content: String, startTime: String, endTime: String) {
        when (actionType) {
            // 只处理课节时间配置触发的事件：没听懂回到片段开始，听懂了跳到片段结束
            2 -> {
                // Only time-config prompts seek. "没听懂" (did not understand) goes to startTime + 2
                // s, so start 60 000 gives 62 000. "听懂了" (understood) goes to endTime.
                if (fromTimeConfig) {
                    if (content.contains("没听懂")) {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(TimeUtils.getLongMills(startTime) + 2000)
                    } else if (content.contains("听懂了")) {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(TimeUtils.getLongMills(endTime))
                    }
                }
            }
            // "跳过" (skip) plays the next lecture. "继续学习" (keep learning) starts playback, or seeks
            // to startTime when one is given.
            3 -> {
                if (content.contains("跳过")) {
                    playNextVideo()
                } else if (content.contains("继续学习")) {
                    if (ObjectUtils.isEmpty(startTime)) {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).startPlay()
                    } else {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(TimeUtils.getLongMills(startTime))
                    }
                }
            }
            4 -> getPresenter().getTeacherListByLectureId(true)
            5 -> getPresenter().createPublicRoom()                       //创建公共房间
            6 -> getPresenter().getRoomListByLectureId(true)             //切换房间
            // content is the room's index as decimal text: "1" picks roomList[1]. A full room
            // triggers a refresh and a toast; otherwise the init walk stops and the room and chat
            // ids change before play info is loaded by room.
            7 -> {
                val currentIndex = Integer.parseInt(content)
                // userCount at or above roomLimit counts as full.
                if (courseRoomListBean!!.roomList[currentIndex].userCount
                        >= courseRoomListBean!!.roomList[currentIndex].roomLimit) {
                    getPresenter().getRoomListByLectureId(true)
                    showToast("该房间人数已达上限")
                } else {
                    initTimeConfigHandler.removeCallbacksAndMessages(null)
                    initTimeConfigIndex = -1
                    roomId = courseRoomListBean!!.roomList[currentIndex].roomId
                    chatRoomId = courseRoomListBean!!.roomList[currentIndex].imRoomId
                    getPresenter().getLecturePlayInfoByRoomId()
                }
            }
            8 -> createShareInviteDialog() //邀请好友加入聊天室
            9 -> {              //点击进行私聊
                // "-1" is the sender id of system rows, which have no profile.
                if (content == "-1") return

                if ((findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).isLock) return
                // Tapping your own entry without an avatar or name routes to profile completion
                // instead.
                if (content == CommunicationSp.getUserExtendId()
                        && (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName()))) {
                    Router.goToCompleteUserInfo()
                    return
                }
                // Fullscreen is left first so the personal info dialog shows in the normal layout.
                if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).getPlayerScreen() == 2) {
                    findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).enterNormalScreen()
                }
                getPresenter().getPersonalInformation(content)
            }
        }
    }

    /**
     * @param needRefreshRoomList true 刷新动效房间列表，false不刷新动效房间列表
     */
    override fun getCourseRoomListBean(courseCommunRoomListBean: CourseCommunRoomListBean, needRefreshRoomList: Boolean) {
        // An empty room list is ignored and the old list is kept.
        if (ObjectUtils.isNotEmpty(courseCommunRoomListBean) && ObjectUtils.isNotEmpty(courseCommunRoomListBean.roomList)) {
            this.courseRoomListBean = courseCommunRoomListBean
            if (needRefreshRoomList) {
                val lectureRoomStyleInfoBean = EasyLearnChatBean()
                lectureRoomStyleInfoBean.userName = getString(R.string.default_name)
                lectureRoomStyleInfoBean.msgUserId = "-1"
                lectureRoomStyleInfoBean.msgType = 5
                // The card shows one or two rooms. Any room after the second is left out.
                if (this.courseRoomListBean!!.roomList.size == 1) {
                    lectureRoomStyleInfoBean.createTime1 = this.courseRoomListBean!!.roomList[0].createTime
                    lectureRoomStyleInfoBean.number1 = this.courseRoomListBean!!.roomList[0].userCount.toString()
                    val imageUrlList: ArrayList<String> = ArrayList()
                    for (imageUrl in this.courseRoomListBean!!.roomList[0].roomUserList) {
                        imageUrlList.add(imageUrl.photo)
                    }
                    lectureRoomStyleInfoBean.photoList1 = imageUrlList
                } else {
                    lectureRoomStyleInfoBean.createTime1 = this.courseRoomListBean!!.roomList[0].createTime
                    lectureRoomStyleInfoBean.createTime2 = this.courseRoomListBean!!.roomList[1].createTime
                    lectureRoomStyleInfoBean.number1 = this.courseRoomListBean!!.roomList[0].userCount.toString()
                    lectureRoomStyleInfoBean.number2 = this.courseRoomListBean!!.roomList[1].userCount.toString()
                    var imageUrlList: ArrayList<String> = ArrayList()
                    for (imageUrl in this.courseRoomListBean!!.roomList[0].roomUserList) {
                        imageUrlList.add(imageUrl.photo)
                    }
                    lectureRoomStyleInfoBean.photoList1 = imageUrlList
                    imageUrlList = ArrayList()
                    for (imageUrl in this.courseRoomListBean!!.roomList[1].roomUserList) {
                        imageUrlList.add(imageUrl.photo)
                    }
                    lectureRoomStyleInfoBean.photoList2 = imageUrlList
                }
                communicationFragment.refreshPublicRoomList(lectureRoomStyleInfoBean)
            }
        }
    }

    /**
     * The creator becomes master: ids are stored, the share URL is rebuilt with user params, the
     * chat is cleared and the role becomes 1001, which starts the record sync.
     */
    override fun getCreatePublicRoomInfo(roomId: String, chatRoomId: String, roomShareUrl: String) {
        this.roomId = roomId
        this.chatRoomId = chatRoomId
        this.roomShareUrl = getEncryptWebUrl(roomShareUrl)
        communicationFragment.clearCommListData()
        communicationFragment.setRoomMasterId(CommunicationSp.getUserExtendId())
        userCreatedRoom = true
        updateUserRole(1001)
        closeDialog()
    }


    override fun getLectureRoomDetailInfoBean(courseCommDetailInfoBean: CourseCommDetailInfoBean, userSync: Boolean) {
        this.courseCommDetailInfoBean = courseCommDetailInfoBean
        chatRoomId = courseCommDetailInfoBean.imRoomId
        roomShareUrl = getEncryptWebUrl(courseCommDetailInfoBean.roomShareUrl)
        // No administrator, or the user is it, gives 1001 with self as master. Otherwise 1002 with
        // the administrator as master.
        if (ObjectUtils.isEmpty(courseCommDetailInfoBean.getAdministrator()) || courseCommDetailInfoBean.administrator == CommunicationSp.getUserExtendId()) {
            updateUserRole(1001)
            communicationFragment.setRoomMasterId(CommunicationSp.getUserExtendId())
        } else {
            updateUserRole(1002)
            communicationFragment.setRoomMasterId(courseCommDetailInfoBean.administrator)
        }
        // A first join (userSync false) resets the chat and loads the member list; a sync keeps
        // both.
        if (!userSync) {
            communicationFragment.clearCommListData()
            communicationFragment.addChatRoomMembersInfo(courseCommDetailInfoBean.getRoomUserList())
        }
        // If the room is on another lecture, that lecture is loaded and flagged to align to the
        // room's play time once it is ready.
        if (courseCommDetailInfoBean.lectureId != lectureId) {
            needSyncCommPlayState = true
            needSyncCommRoomTime = TimeUtils.getLongMills(courseCommDetailInfoBean.getCurrentPlayTime())
            lectureId = courseCommDetailInfoBean.lectureId
            startPlayerLecture()
        } else {
            // Same lecture: playStatus 0 marks the master as paused and records the target. The
            // player then seeks there and takes the room speed, with the "x" stripped: "1.5x" →
            // "1.5".
            if (courseCommDetailInfoBean.playStatus == 0) {
                masterPlayer = false
                needSyncCommPlayState = true
                needSyncCommRoomTime = TimeUtils.getLongMills(courseCommDetailInfoBean.currentPlayTime)
            } else {
                masterPlayer = true
            }
            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(TimeUtils.getLongMills(courseCommDetailInfoBean.currentPlayTime))
            (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).setSpeed(courseCommDetailInfoBean.speed.replace("x", ""))
        }
    }



    //处理时间节点事件
    override fun handlerTimeConfigEventResult(easylearnArgsBean: EasyLearnIMMsgBean.MsgArgsBean) {
        //事件时间
        var eventTime = TimeUtils.getLongMills(easylearnArgsBean.eventTime)
        // Finds the time config the result belongs to; an unmatched time does nothing.
        var timeConfigIndexByEventTime = findCourseTimeCourseConfigIndexByTime(eventTime)
        if (timeConfigIndexByEventTime.second != -1) {
            var courseTimeConfig = courseTimeConfigBean!!.timeConfig[timeConfigIndexByEventTime.second]
            //判断事件类型1表示提问，2表示听课
            if (courseTimeConfig.eventType == 1) {
                //答题统计
                communicationFragment.insertChatData(getString(R.string.default_name),
                        3, "%s人答对，%s人答错，%s人未作答", arrayListOf(easylearnArgsBean.rightNums.toString(), easylearnArgsBean.wrongNums.toString(), easylearnArgsBean.unAnswerNums.toString()), null, "-1")
                //正确答案
                communicationFragment.insertChatData(getString(R.string.default_name),
                        3, "正确答案：%s", arrayListOf(courseTimeConfig.config.answer.toString()), null, "-1")
                //答对比例达到60%时跳过该时间段，否则继续播放
                var args: MutableList<String> = mutableListOf()
                // Skips the segment when rightNums / totalNums ≥ 0.6: 7 of 10 gives 0.7 and seeks
                // to endTime, 5 of 10 continues. With totalNums 0 the ratio is NaN (continue) or
                // Infinity (skip).
                if (easylearnArgsBean.rightNums.toDouble() / easylearnArgsBean.totalNums >= 0.6) {
                    args = courseTimeConfig.tipMsg.optionList[1].onCheckMsg[0].args

                    // A member who was held by the master's pause gets it released and the sync
                    // target set to endTime.
                    if (!memberPlayer) {
                        masterPlayer = true
                        needSyncCommPlayState = true
                        needSyncCommRoomTime = TimeUtils.getLongMills(courseTimeConfig.endTime)
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(needSyncCommRoomTime)
                    } else {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(TimeUtils.getLongMills(courseTimeConfig.endTime))
                    }

                    communicationFragment.insertChatData(getString(R.string.default_name),
                            3
                            , "多数人答对，即将跳过%s课程。", args, null, "-1")
                } else {
                    //恢复播放，更改播放状态
                    masterPlayer = true
                    // Below the threshold, playback resumes unless the user is role 1002 with
                    // memberPlayer false; args stays empty for the message.
                    if (memberPlayer || userRole != 1002) {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                    }

                    communicationFragment.insertChatData(getString(R.string.default_name),
                            3
                            , "多数人答错，继续播放课程。", args, null, "-1")
                }
            } else if (courseTimeConfig.eventType == 2) {
                //听懂比例达到60%时跳过该时间段，否则继续播放
                var args: MutableList<String> = mutableListOf()
                // Listening events use the second reply of the second option for args, where
                // questions use the first.
                if (easylearnArgsBean.rightNums.toDouble() / easylearnArgsBean.totalNums >= 0.6) {
                    args = courseTimeConfig.tipMsg.optionList[1].onCheckMsg[1].args
                    if (!memberPlayer) {
                        masterPlayer = true
                        needSyncCommPlayState = true
                        needSyncCommRoomTime = TimeUtils.getLongMills(courseTimeConfig.endTime)
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(needSyncCommRoomTime)
                    } else {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(TimeUtils.getLongMills(courseTimeConfig.endTime))

                    }

                    communicationFragment.insertChatData(getString(R.string.default_name),
                            3
                            , "多数人选择听懂，即将跳过%s课程。", args, null, "-1")
                } else {
                    //恢复播放，更改播放状态
                    masterPlayer = true
                    if (memberPlayer || userRole != 1002) {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                    }

                    communicationFragment.insertChatData(getString(R.string.default_name),
                            3
                            , "多数人未听懂，将继续播放。", args, null, "-1")
                }

            }
        }
    }

    //根据主播放人的信息同步播放状态
    override fun syncPlayerInfoWithMaster(easylearnArgsBean: EasyLearnIMMsgBean.MsgArgsBean) {
        // Applies a master's IM change; the codes are the actionType values that role 1001 sends.
        when (easylearnArgsBean.actionType) {
            "0" -> {//播放状态
                // playState "0" pauses and marks the master paused. "1" clears that mark and
                // resumes only when memberPlayer is true.
                if (easylearnArgsBean.playState == "0") {
                    masterPlayer = false
                    showToast(this.getString(R.string.easy_learn_course_comm_pause))
                    findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).pausePlay()
                } else if (easylearnArgsBean.playState == "1") {
                    masterPlayer = true//如果是被同步置为false的，则此次通知过来后，恢复播放状态
                    showToast(this.getString(R.string.easy_learn_course_comm_start))
                    if (memberPlayer) findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                }
            }

            "1" -> {//如果主播放人改变拖动进度，则同步更新，
                // seekTime comes in seconds: 95 → 95 000 ms.
                if (memberPlayer) {
                    findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(easylearnArgsBean.seekTime * 1000)//将主播放人同步进度
                    showToast(this.getString(R.string.easy_learn_course_comm_seek))
                    masterPlayer = true
                }
            }

            "2" -> {//如果主播放人改变播放率，则同步更新，
                // The speed arrives without its "x", as the master strips it when sending.
                if (memberPlayer) {
                    (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).setSpeed(easylearnArgsBean.speed)
                    showToast(this.getString(R.string.easy_learn_course_comm_speed))
                }
            }

            "3" -> {//如果主播放人改变选择的讲次，则同步更新，
                // A lecture change that differs from the current lecture builds a room detail from
                // the message, then loads the lecture. Role 1002 keeps that detail through the
                // reset.
                if (memberPlayer) {
                    //需要播放的lectureId
                    if (easylearnArgsBean.lectureId != this.lectureId.toString()) {
                        courseCommDetailInfoBean = CourseCommDetailInfoBean()
                        courseCommDetailInfoBean!!.lectureId = easylearnArgsBean.lectureId.toLong()
                        courseCommDetailInfoBean!!.playStatus = easylearnArgsBean.playState.toInt()
                        // The "x" is added back, so "1.25" → "1.25x", the form the room detail
                        // uses.
                        courseCommDetailInfoBean!!.speed = easylearnArgsBean.speed.toString() + "x"
                        //当前播放时间
                        courseCommDetailInfoBean!!.currentPlayTime = TimeUtils.getStringMills((easylearnArgsBean.seekTime) * 1000)
                        //恢复播放，更改播放状态
                        this.needSyncCommPlayState = true
                        this.needSyncCommRoomTime = TimeUtils.getLongMills(courseCommDetailInfoBean!!.currentPlayTime)
                        //设置当前讲次id
                        lectureId = courseCommDetailInfoBean!!.lectureId

                        startPlayerLecture()
                        showToast(this.getString(R.string.easy_learn_course_comm_lecture))
                        masterPlayer = true
                    }
                }
            }

            "4" -> {//如果主播放人改变规定的跳转时间，则同步更新跳转，
                // Event jumps are matched to a config by seekTime × 1000. The player is held on
                // the master (masterPlayer false) until the event's own handling resumes it.
                if (memberPlayer) {// 处理时间节点事件
                    //事件时间
                    val eventTime = easylearnArgsBean.seekTime * 1000
                    val timeConfigIndexByEventTime = findCourseTimeCourseConfigIndexByTime(eventTime)
                    if (timeConfigIndexByEventTime.second != -1) {
                        var courseTimeConfig = courseTimeConfigBean!!.timeConfig[timeConfigIndexByEventTime.second]
                        masterPlayer = false
                        //1.如果当前处于事件时间，则直接跳转，视图上不会处于滚动的状态，而是立马选中对应状态的配置
                        if (timeConfigIndexByEventTime.first) {
                            // Matched on the event time: the player seeks straight there and the
                            // event's tip runs, with no later alignment.
                            needSyncCommPlayState = false
                            this.needSyncCommRoomTime = -1
                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo((easylearnArgsBean.seekTime) * 1000)
                            //2.结束事件，通过tipMsg中的actionType来判断是跳转还是视频，来区分处理
                            handlerInitChatData(courseTimeConfig.eventMsg.tipMsg, true, needHandlerActionEvent = true)
                        } else {
                            //设置下方交互区域滚动同步状态
                            //设置播放器同步状态，同步到本地进行播放
                            needSyncCommPlayState = true
                            // Matched on the start time: the sync target is set, and the config's
                            // tip runs with actionType taken from eventType, plus config and
                            // bounds when a config exists.
                            this.needSyncCommRoomTime = (easylearnArgsBean.seekTime) * 1000

                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(needSyncCommRoomTime)
                            //2.开始事件，通过tipMsg中的actionType来判断是跳转还是视频，来区分处理
                            courseTimeConfig.tipMsg.actionType = courseTimeConfig.eventType
                            if (ObjectUtils.isNotEmpty(courseTimeConfig.config)) {
                                handlerInitChatData(courseTimeConfig.tipMsg, true, courseTimeConfig.config, courseTimeConfig.startTime, courseTimeConfig.endTime, needHandlerActionEvent = true)
                            } else {
                                handlerInitChatData(courseTimeConfig.tipMsg, true, startTime = courseTimeConfig.startTime, endTime = courseTimeConfig.endTime, needHandlerActionEvent = true)
                            }
                        }

                    }
                }
            }
        }
    }

    //按指定秒数驱动加载动画
    internal fun dialogLoadingTimeManager(animationView: LottieAnimationView, loadingTime: Int) {
        // Without a running countdown, one animator runs from 0 to 1 over loadingTime seconds (10
        // → 10 000 ms) and drives the Lottie progress. If one is already running, this view just
        // follows it.
        if (ObjectUtils.isEmpty(animator)) {
            animator = ValueAnimator.ofFloat(0f, 1f)
            animator?.duration = loadingTime * 1000L
            //按动画进度更新Lottie进度
            animator?.addUpdateListener { animation ->
                animationView.progress = animation.animatedValue as Float
            }
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // At the end the shared animator is cleared so the next dialog starts a fresh
                // countdown.
                override fun onAnimationEnd(animation: Animator?) {
                    animator?.cancel()
                    animator = null
                    //动画结束时取消Lottie动画
                    if (ObjectUtils.isNotEmpty(animationView)) {
                        animationView.cancelAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            animator?.start()
        } else {
            //已有计时动画时，追加进度监听
            animator?.addUpdateListener { animation ->
                animationView.progress = animation.animatedValue as Float
            }
        }
    }

    /**
     * 创建课件切换弹窗
     */
    private fun createSwitchTeacherDialog() {

        //优先关闭再弹出另一个弹窗
        if (ObjectUtils.isNotEmpty(optionListDialog)) {
            // Option, exercise, list, personal and share dialogs are closed first, so the teacher
            // switch never sits under them.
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


        // Without a teacher list, the user gets a busy toast and nothing opens.
        if (ObjectUtils.isEmpty(courseLectureTeacherListBean) || ObjectUtils.isEmpty(courseLectureTeacherListBean!!.teacherList)) {
            showToast("当前网络繁忙，请稍后再试")
            return
        }

        // An open switch dialog is not stacked twice.
        if (ObjectUtils.isNotEmpty(switchTeacherDialog)) {
            if (switchTeacherDialog!!.isVisible) {
                return
            }
        }
        // Controller overlays are hidden while the dialog is up.
        getPlayerInviteView().visibility = View.GONE
        getPlayerHeadRecyclerView().visibility = View.GONE
        getPlayerChatRecyclerView().visibility = View.GONE

        val player: EasyLearnPlayer = findViewById(R.id.easy_learn_play_player)
        if (player.getPlayerScreen() == 1) {

            communicationFragment.showOrVisibleBottomView(false)

            // 定位当前老师在列表中的位置，找到第一个即停止
            var selectIndex =  0
            // Preselects the current teacher's index, stopping at the first match; no match leaves
            // 0. The IntRef lets the binder change the selection.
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
                .setOnBindViewListener(SwitchTeacherDialogBinder(this, Ref.IntRef().apply { element = selectIndex }))
                .addOnClickListener(R.id.easy_learn_switch_teacher_cancel, R.id.easy_learn_switch_teacher_submit)
                .setOnViewClickListener(SwitchTeacherLandClickListener(this))
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    // Portrait dismiss restores the bottom view and forgets the dialog.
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
                .setOnBindViewListener(SwitchTeacherLandBindListener(this))
                .addOnClickListener(R.id.easy_learn_switch_teacher_cancel, R.id.easy_learn_switch_teacher_submit)
                .setOnViewClickListener(SwitchTeacherClickListener(this))
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    // Landscape dismiss restores the controller and its auto-hide; for room roles
                    // it also brings back the invite and head views.
                    override fun onDismiss(dialog: DialogInterface?) {
                        switchTeacherDialog = null
                        (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).updateControllerState(true)
                        (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).startDismissControlView()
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


    /** 互动题pop主界面创建的逻辑 */
    internal fun createExerciseListDialog(tipMsg: CourseTipMsgVoBean, configVoBean: CourseConfigVoBean, endTime: String?) {
        // Not shown while an exit, switch, list, personal, share or other exercise dialog is
        // visible. An option dialog is dismissed instead.
        if (ObjectUtils.isNotEmpty(exitPublicRoomDialog)
                && exitPublicRoomDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(switchTeacherDialog)
                && switchTeacherDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(playerListDialog)
                && playerListDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(personalInfoDialog)
                && personalInfoDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(shareInviteDialog)
                && shareInviteDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(exerciseOptionDialog)
                && exerciseOptionDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(optionListDialog)
                && optionListDialog!!.isVisible) {
            optionListDialog!!.dismiss()
        }
        getPlayerInviteView().visibility = View.GONE
        getPlayerHeadRecyclerView().visibility = View.GONE
        getPlayerChatRecyclerView().visibility = View.GONE
        // Portrait docks the dialog at the bottom at 136 dp and hides the chat pane's bottom view.
        if (easy_learn_play_player.playerScreen == 1) {
            communicationFragment.showOrVisibleBottomView(false)
            communicationFragment.setBottomDialogPositionHeight(SizeUtils.dp2px(136f))
            exerciseOptionDialog = Dialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.easy_learn_course_exercise_port_dialog) //设置弹窗布局
                    .setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                    .setScreenWidthAspect(1.0f) // 宽度百分比
                    .setGravity(Gravity.BOTTOM)
                    .setTag("exerciseListDialog") // 设置弹窗Tag
                    .setDimAmount(0f)
                    .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog) // 设置弹窗出场动画
                    .setOnBindViewListener(object : OnBindViewListener {
                        override fun bindView(holder: BindViewHolder?) {
                            // The binder class sets up the options first; the title, texts and
                            // backgrounds are then set here.
                            ExerciseListDialogBinder(this@EasyLearnPlayActivity, tipMsg, configVoBean).bindView(holder!!)
                            holder?.getView<TextView>(R.id.easy_learn_course_exercise_select_title)
                                    ?.text = configVoBean.question
                            val textViewList = ArrayList<TextView?>()
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text1))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text2))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text3))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text4))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text5))
                            // One text view per option, at most five, with a background for
                            // letters A to E.
                            for (i in 0 until configVoBean.questionOption.size) {
                                textViewList[i]?.text = configVoBean.questionOption[i]
                                if (configVoBean.questionOption[i].equals("A")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape91)
                                } else if (configVoBean.questionOption[i].equals("B")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape92)
                                } else if (configVoBean.questionOption[i].equals("C")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape93)
                                } else if (configVoBean.questionOption[i].equals("D")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape94)
                                } else if (configVoBean.questionOption[i].equals("E")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape95)
                                }
                                animator = ValueAnimator.ofFloat(1f, 0f)
                                // The countdown spans tipMsg.optionTime to dialogEndTime: 300 000
                                // to 330 000 ms gives 30 s. Progress is value × 100, so halfway
                                // shows 50.
                                animator?.duration = (TimeUtils.getLongMills(dialogEndTime) - TimeUtils.getLongMills(tipMsg.optionTime)).toLong()
                                animator?.addUpdateListener { animation ->
                                    holder?.getView<ProgressBar>(R.id.easy_learn_course_exercise_select_text_progress)
                                            ?.progress = ((animation.animatedValue as Float) * 100).toInt()
                                }

                            }
                            // The answer button starts disabled and the timer below enables it.
                            holder?.getView<Button>(R.id.easy_learn_course_exercise_select_layout6)?.text = "查看答案"
                            holder?.getView<TextView>(R.id.easy_learn_course_exercise_select_layout6)?.isEnabled = false
                            animator?.start()
                            // The timer uses the same span as the animator, so it fires just as
                            // the bar reaches 0. It then locks every option and leaves only the
                            // answer-view button usable. AutoDispose ends it with the
                            // activity.
                            exerciseDisposable = Observable.timer((TimeUtils.getLongMills(dialogEndTime) - TimeUtils.getLongMills(tipMsg.optionTime)).toLong(),
                                    TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@EasyLearnPlayActivity)))
                                    .subscribe {
                                        holder?.getView<Button>(R.id.easy_learn_course_exercise_select_layout6)?.text = "查看答案"
                                        holder?.getView<TextView>(R.id.easy_learn_course_exercise_select_layout6)?.isEnabled = true
                                        holder?.getView<TextView>(R.id.easy_learn_course_exercise_select_layout7)?.isEnabled = false
                                        for (textView in textViewList) {
                                            textView?.isEnabled = false
                                        }
                                    }
                        }
                    })
                    .addOnClickListener(R.id.easy_learn_course_exercise_select_layout6, R.id.easy_learn_course_exercise_select_layout7)
                    .setOnViewClickListener(object : OnViewClickListener {
                        override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                            // Collects options whose text view has a tag, in order, joined by
                            // commas: A and C give "A,C". The result must equal
                            // configVoBean.answer exactly.
                            val textViewList = arrayListOf<TextView>(holder.getView(R.id.easy_learn_course_exercise_select_text1),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text2),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text3),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text4),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text5))
                            var exerciseSelectAnswer = ""
                            for (i in 0 until configVoBean.questionOption.size) {
                                if (ObjectUtils.isNotEmpty(textViewList[i].tag)) {
                                    exerciseSelectAnswer += textViewList[i].text.toString().trim() + ","
                                }
                            }
                            if (ObjectUtils.isNotEmpty(exerciseSelectAnswer)) {
                                exerciseSelectAnswer = exerciseSelectAnswer.substring(0, exerciseSelectAnswer.length - 1)
                            }
                            when (view.id) {
                                // Viewing the answer gives up with the first option's text. Role
                                // 1000 sees the answer locally; others send it over IM and submit
                                // ("1", "0", position).
                                R.id.easy_learn_course_exercise_select_layout6 -> {
                                    if (userRole == 1000) {
                                        //我的回答
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "正确答案：%s", arrayListOf(configVoBean.answer), null, "-1")
                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "请认真听课。", null, null, "-1")
                                    } else {
                                        var message = getCustomMessage(1, 1, 1, tipMsg.optionList[0].optionContent.toString())
                                        //我的回答
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), arrayListOf(configVoBean.answer), CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter.sendMessage(message.message)
                                        }
                                        presenter.submitTimeConfigAnswer("1", "0", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                    }
                                    animator?.cancel()
                                    animator = null
                                    dialog.dismiss()
                                    if (ObjectUtils.isNotEmpty(exerciseDisposable)
                                            && !exerciseDisposable!!.isDisposed) {
                                        exerciseDisposable?.dispose()
                                    }
                                }
                                // Submitting with nothing chosen only shows a toast and keeps the
                                // dialog open.
                                R.id.easy_learn_course_exercise_select_layout7 -> {
                                    if (ObjectUtils.isEmpty(exerciseSelectAnswer)) {
                                        showToast("请选择答案提交")
                                    } else {
                                        // Correct for role 1000 means praise, the first reply of
                                        // the second option, and a seek to endTime. Correct for
                                        // others is submitted as "1".
                                        if (exerciseSelectAnswer == configVoBean.answer) {
                                            if (userRole == 1000) {
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "回答正确", null, null, "-1")
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, tipMsg.optionList[1].onCheckMsg[0].content.toString(),
                                                        tipMsg.optionList[1].onCheckMsg[0].args, null, "-1")
                                                easy_learn_play_player.seekTo(TimeUtils.getLongMills(endTime))
                                            } else {
                                                var message = getCustomMessage(1, 1, 1, exerciseSelectAnswer)
                                                //我的回答
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                if (imIsSuccess()) {
                                                    communicationFragment.presenter.sendMessage(message.message)
                                                }
                                                presenter.submitTimeConfigAnswer("1", "1", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                            }
                                        } else {
                                            if (userRole == 1000) {
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "正确答案：%s", arrayListOf(configVoBean.answer), null, "-1")
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "请认真听课。", null, null, "-1")
                                            } else {
                                                var message = getCustomMessage(1, 1, 1, exerciseSelectAnswer)
                                                //我的回答
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                if (imIsSuccess()) {
                                                    communicationFragment.presenter.sendMessage(message.message)
                                                }
                                                presenter.submitTimeConfigAnswer("1", "0", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                            }
                                        }
                                        // Every close path cancels the countdown and disposes the
                                        // lock timer.
                                        animator?.cancel()
                                        animator = null
                                        dialog.dismiss()
                                        if (ObjectUtils.isNotEmpty(exerciseDisposable)
                                                && !exerciseDisposable!!.isDisposed) {
                                            exerciseDisposable?.dispose()
                                        }
                                    }
                                }
                            }
                        }

                    })
                    .setOnDismissListener {
                        // Dismiss clears the dialog context; role 1000 resumes playback here,
                        // while room roles wait for the room's result.
                        communicationFragment.showOrVisibleBottomView(true)
                        dialogConfigVoBean = null
                        dialogTipMsg = null
                        dialogEndTime = ""
                        exerciseOptionDialog = null
                        if (userRole == 1000) {
                            easy_learn_play_player.start()
                        }
                    }
                    .create().show()
        } else {
            // In fullscreen the exercise shows only in single-mode AI; otherwise nothing opens and
            // the player keeps playing.
            if (!easy_learn_play_player.openSingleModeAI) {
                return
            }
            exerciseOptionDialog = Dialog.Builder(supportFragmentManager)
                    .setLayoutRes(R.layout.easy_learn_course_exercise_land_dialog) //设置弹窗布局
                    .setScreenWidthAspect(1.0f) // 宽度百分比
                    .setHeight(SizeUtils.dp2px(70f))
                    .setGravity(Gravity.BOTTOM)
                    .setTag("exerciseListDialog") // 设置弹窗Tag
                    .setCancelableOutside(true)
                    .setDimAmount(0f)
                    .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog) // 设置弹窗出场动画
                    .setOnBindViewListener(object : OnBindViewListener {
                        override fun bindView(holder: BindViewHolder?) {
                            // In landscape the button ids swap roles: text6 submits and text7
                            // gives up.
                            ExerciseListLandDialogBinder(this@EasyLearnPlayActivity, tipMsg, configVoBean).bindView(holder!!)
                            holder?.getView<TextView>(R.id.easy_learn_course_exercise_select_title)
                                    ?.text = configVoBean.question
                            val textViewList = ArrayList<TextView?>()
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text1))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text2))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text3))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text4))
                            textViewList.add(holder?.getView(R.id.easy_learn_course_exercise_select_text5))
                            for (i in 0 until configVoBean.questionOption.size) {
                                textViewList[i]?.text = configVoBean.questionOption[i]
                                if (configVoBean.questionOption[i].equals("A")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape91)
                                } else if (configVoBean.questionOption[i].equals("B")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape92)
                                } else if (configVoBean.questionOption[i].equals("C")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape93)
                                } else if (configVoBean.questionOption[i].equals("D")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape94)
                                } else if (configVoBean.questionOption[i].equals("E")) {
                                    textViewList[i]?.setBackgroundResource(R.drawable.easy_learn_course_exercise_text_shape95)
                                }
                                animator = ValueAnimator.ofFloat(1f, 0f)
                                animator?.duration = (TimeUtils.getLongMills(dialogEndTime) - TimeUtils.getLongMills(tipMsg.optionTime)).toLong()
                                animator?.addUpdateListener { animation ->
                                    holder?.getView<ProgressBar>(R.id.easy_learn_course_exercise_select_text_progress)
                                            ?.progress = ((animation.animatedValue as Float) * 100).toInt()
                                }
                            }
                            animator?.start()
                            exerciseDisposable = Observable.timer((TimeUtils.getLongMills(dialogEndTime) - TimeUtils.getLongMills(tipMsg.optionTime)).toLong(), TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@EasyLearnPlayActivity)))
                                    .subscribe {
                                        // When time runs out, submit is disabled and give-up
                                        // enabled, along with every option.
                                        holder?.getView<Button>(R.id.easy_learn_course_exercise_select_text6)
                                                ?.isEnabled = false
                                        holder?.getView<Button>(R.id.easy_learn_course_exercise_select_text7)
                                                ?.isEnabled = true
                                        for (textView in textViewList) {
                                            textView?.isEnabled = false
                                        }
                                    }
                        }
                    })
                    .addOnClickListener(R.id.easy_learn_course_exercise_select_text6, R.id.easy_learn_course_exercise_select_text7)
                    .setOnViewClickListener(object : OnViewClickListener {
                        override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                            val textViewList = arrayListOf<TextView>(holder.getView(R.id.easy_learn_course_exercise_select_text1),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text2),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text3),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text4),
                                    holder.getView(R.id.easy_learn_course_exercise_select_text5))
                            var exerciseSelectAnswer = ""
                            for (i in 0 until configVoBean.questionOption.size) {
                                if (ObjectUtils.isNotEmpty(textViewList[i].tag)) {
                                    exerciseSelectAnswer += textViewList[i].text.toString().trim() + ","
                                }
                            }
                            if (ObjectUtils.isNotEmpty(exerciseSelectAnswer)) {
                                exerciseSelectAnswer = exerciseSelectAnswer.substring(0, exerciseSelectAnswer.length - 1)
                            }
                            when (view.id) {
                                R.id.easy_learn_course_exercise_select_text7 -> {
                                    if (userRole == 1000) {
                                        //我的回答
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "正确答案：%s", arrayListOf(configVoBean.answer), null, "-1")
                                        communicationFragment.insertChatData(getString(R.string.default_name), 3, "请认真听课。", null, null, "-1")
                                    } else {
                                        var message = getCustomMessage(1, 1, 1, tipMsg.optionList[0].optionContent.toString())
                                        //我的回答
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, tipMsg.optionList[0].optionContent.toString(), null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter.sendMessage(message.message)
                                        }
                                        presenter.submitTimeConfigAnswer("1", "0", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                    }
                                    animator?.cancel()
                                    animator = null
                                    dialog.dismiss()
                                    if (ObjectUtils.isNotEmpty(exerciseDisposable)
                                            && !exerciseDisposable!!.isDisposed) {
                                        exerciseDisposable?.dispose()
                                    }
                                }
                                R.id.easy_learn_course_exercise_select_text6 -> {
                                    if (ObjectUtils.isEmpty(exerciseSelectAnswer)) {
                                        showToast("请选择答案提交")
                                    } else {
                                        if (exerciseSelectAnswer == configVoBean.answer) {
                                            if (userRole == 1000) {
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "回答正确", null, null, "-1")
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, tipMsg.optionList[1].onCheckMsg[0].content.toString(),
                                                        tipMsg.optionList[1].onCheckMsg[0].args, null, "-1")
                                                easy_learn_play_player.seekTo(TimeUtils.getLongMills(endTime))
                                            } else {
                                                var message = getCustomMessage(1, 1, 1, exerciseSelectAnswer)
                                                //我的回答
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                if (imIsSuccess()) {
                                                    communicationFragment.presenter.sendMessage(message.message)
                                                }
                                                presenter.submitTimeConfigAnswer("1", "1", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                            }
                                        } else {
                                            if (userRole == 1000) {
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId())
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "正确答案：%s", arrayListOf(configVoBean.answer), null, "-1")
                                                communicationFragment.insertChatData(getString(R.string.default_name), 3, "请认真听课。", null, null, "-1")
                                            } else {
                                                var message = getCustomMessage(1, 1, 1, exerciseSelectAnswer)
                                                //我的回答
                                                communicationFragment.insertChatData(CommunicationSp.getUserCommName(), 4, exerciseSelectAnswer, null, CommunicationSp.getUserInfoImg(), CommunicationSp.getUserExtendId(), 1, message.message.msgId)
                                                if (imIsSuccess()) {
                                                    communicationFragment.presenter.sendMessage(message.message)
                                                }
                                                presenter.submitTimeConfigAnswer("1", "0", TimeUtils.getStringMills(easy_learn_play_player.currentPosition))
                                            }
                                        }
                                        animator?.cancel()
                                        animator = null
                                        dialog.dismiss()
                                        if (ObjectUtils.isNotEmpty(exerciseDisposable)
                                                && !exerciseDisposable!!.isDisposed) {
                                            exerciseDisposable?.dispose()
                                        }
                                    }
                                }
                            }
                        }

                    })
                    .setOnDismissListener {
                        dialogConfigVoBean = null
                        dialogTipMsg = null
                        dialogEndTime = ""
                        exerciseOptionDialog = null
                        (easy_learn_play_player.mediaController as EasyLearnController).updateControllerState(true)
                        (easy_learn_play_player.mediaController as EasyLearnController).startDismissControlView()
                        // Role 1000 resumes. Room roles get their overlays back.
                        if (userRole == 1000) {
                            easy_learn_play_player.start()
                        } else {
                            getPlayerInviteView().visibility = View.VISIBLE
                            getPlayerHeadRecyclerView().visibility = View.VISIBLE
                        }
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                    .create().show()
            // Fullscreen is set after show and cleared in the dismiss listener.
            this@EasyLearnPlayActivity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        }
        // Reached only when a dialog was built: the player pauses and the dialog context is
        // recorded.
        easy_learn_play_player.pause()
        dialogConfigVoBean = configVoBean
        dialogTipMsg = tipMsg
        dialogEndTime = endTime ?: ""
    }


    /**
     * 创建选项弹出框
     */
    @SuppressLint("WrongViewCast", "CheckResult")
     fun createOptionListDialog(
        bean: CourseTipMsgVoBean,
        startTime: String? = null,
        endTime: String? = null
    ) {
        // Not shown while an exit, switch, list, personal, share or other option dialog is
        // visible. An exercise dialog is dismissed instead.
        if (ObjectUtils.isNotEmpty(exitPublicRoomDialog) && exitPublicRoomDialog!!.isVisible) {
            return //退出班级弹出框
        }
        if (ObjectUtils.isNotEmpty(switchTeacherDialog) && switchTeacherDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(playerListDialog) && playerListDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(personalInfoDialog) && personalInfoDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(shareInviteDialog) && shareInviteDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(optionListDialog) && optionListDialog!!.isVisible) {
            return
        }
        if (ObjectUtils.isNotEmpty(exerciseOptionDialog) && exerciseOptionDialog!!.isVisible) {
            exerciseOptionDialog!!.dismiss()
        }
        // Controller overlays are hidden while the options are up.
        getPlayerInviteView().setVisibility(View.GONE)
        getPlayerHeadRecyclerView().setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(getPlayerHeadRecyclerView(), View.GONE)
        getPlayerChatRecyclerView().setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(getPlayerChatRecyclerView(), View.GONE)
        val player = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
        // Compared with the same 1 that other methods test playerScreen against.
        if (player.playerScreen == Configuration.ORIENTATION_PORTRAIT) {
            communicationFragment.showOrVisibleBottomView(false)
            //弹出竖屏时设置底部弹框的位置高度
            communicationFragment.setBottomDialogPositionHeight(SizeUtils.dp2px(75f))
            optionListDialog = Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.easy_learn_course_jump_port_dialog)
                .setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                .setScreenWidthAspect(1.0f).setHeight(SizeUtils.dp2px(75f))
                .setGravity(Gravity.BOTTOM).setCancelableOutside(false)
                .setTag("optionListDialog")
                .setDimAmount(0f)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        // Holds the init walk for as long as the options are shown.
                        pauseInitTimeConfig = true
                        // The countdown lasts the first option's waitTime, the same span as the
                        // auto-answer timer.
                        dialogLoadingTimeManager(
                            viewHolder.getView<View>(R.id.easy_learn_course_jump_dialog_loading) as LottieAnimationView,
                            (bean.optionList[0] as CourseOptionVoBean).waitTime
                        )
                        viewHolder.setText(
                            R.id.easy_learn_course_jump_dialog_text1,
                            (bean.optionList[0] as CourseOptionVoBean).optionContent
                        )
                        viewHolder.setText(
                            R.id.easy_learn_course_jump_dialog_layout2,
                            (bean.optionList[1] as CourseOptionVoBean).optionContent
                        )
                    }
                })
                .addOnClickListener(
                    R.id.easy_learn_course_jump_dialog_layout1,
                    R.id.easy_learn_course_jump_dialog_layout2
                )
                .setOnViewClickListener(object : OnViewClickListener {
                    @SuppressLint("CheckResult")
                    override fun onViewClick(
                        viewHolder: BindViewHolder,
                        view: View,
                        dialog: Dialog
                    ) {
                        when (view.id) {
                            // First option. Role 1000 echoes it and replays its first reply,
                            // treated as from a time config only for actionType 2. Room roles act
                            // only for actionType 2: they send over IM and submit ("2", "0").
                            R.id.easy_learn_course_jump_dialog_layout1 -> {
                                //第一个按钮相关的逻辑，相当于接收到了上一层文本内容
                                if (userRole == 1000) {
                                    communicationFragment.insertChatData(
                                        CommunicationSp.getUserCommName(),
                                        4,"${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                        null,
                                        CommunicationSp.getUserInfoImg(),
                                        CommunicationSp.getUserExtendId()
                                    )
                                    (bean.optionList[0] as CourseOptionVoBean).onCheckMsg[0].actionType = bean.actionType
                                    //这里还需要将导码数据放进去
                                    handlerInitChatData(
                                        (bean.optionList[0] as CourseOptionVoBean).onCheckMsg[0], bean.actionType == 2, null,
                                        startTime, endTime
                                    )
                                } else {
                                    if (bean.actionType == 2) {
                                        //弹出了问题
                                        val customMessage = getCustomMessage(
                                            1,
                                            1,
                                            1,
                                            "${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                            null
                                        )
                                        communicationFragment.insertChatData(
                                            CommunicationSp.getUserCommName(),
                                            4,
                                            "${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId(),
                                            1,
                                            customMessage.getMessage().msgId
                                        )
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter.sendMessage(customMessage.getMessage())
                                        }
                                        //修改未来中数据的提交信息内容
                                        presenter.submitTimeConfigAnswer(
                                            "2",
                                            "0",
                                            startTime
                                        )
                                    }
                                }
                            }
                            // Second option of a listening prompt. Role 1000 replays every reply
                            // and seeks to endTime; room roles send and submit ("2", "1").
                            R.id.easy_learn_course_jump_dialog_layout2 -> {
                                //第二个按钮相关的逻辑
                                if (bean.actionType == 2) {
                                    //弹出了问题
                                    if (userRole == 1000) {
                                        communicationFragment.insertChatData(
                                            CommunicationSp.getUserCommName(),
                                            4,
                                            "${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId()
                                        )
                                        val size: Int = (bean.optionList[1] as CourseOptionVoBean).onCheckMsg.size
                                        for (i in 0 until size) {
                                            if (i == 0) {
                                                (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[i].actionType =
                                                    bean.actionType
                                            }
                                            //这里还需要将导码数据放进去
                                            //第二组
                                            handlerInitChatData(
                                                (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[i],
                                                true, null, startTime, endTime
                                            )
                                        }
                                        val player =
                                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                                        player.seekTo(TimeUtils.getLongMills(endTime))
                                    } else {
                                        //弹出了问题
                                        val customMessage = getCustomMessage(
                                            1,
                                            1,
                                            1,
                                            "${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null
                                        )
                                        communicationFragment.insertChatData(
                                            CommunicationSp.getUserCommName(),
                                            4,
                                            "${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId(),
                                            1,
                                            customMessage.getMessage().msgId
                                        )
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter.sendMessage(customMessage.getMessage())
                                        }
                                        //修改未来中数据的提交信息内容
                                        presenter.submitTimeConfigAnswer(
                                            "2",
                                            "1",
                                            startTime
                                        )
                                    }
                                } else if (bean.actionType == 3) {
                                    // Second option of a skip prompt: replies are shown stamped
                                    // with the current time.
                                    communicationFragment.insertChatData(
                                        CommunicationSp.getUserCommName(),
                                        4,
                                        "${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                        null,
                                        CommunicationSp.getUserInfoImg(),
                                        CommunicationSp.getUserExtendId()
                                    )
                                    //放置新的学习计划
                                    (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[0].actionType = bean.actionType
                                    //这里需要塞一个计划表的事情
                                    for (customMessage in (bean.optionList[1] as CourseOptionVoBean).onCheckMsg) {
                                        handlerInitChatData(customMessage, false, null,
                                            TimeUtils.getStringMills(findViewById<EasyLearnPlayer>(
                                                R.id.easy_learn_play_player).getCurrentPosition().toLong()), null, false)
                                    }
                                    // The walk restarts with what 1, which saves every tip not yet
                                    // handled to the database before playNextVideo loads the next
                                    // lecture.
                                    initTimeConfigHandler.removeCallbacksAndMessages(null)
                                    pauseInitTimeConfig = false
                                    val desc = Message.obtain()
                                    desc.what = 1
                                    initTimeConfigHandler.handleMessage(desc)
                                    //直接进行视频的播放
                                    playNextVideo()
                                }
                            }
                            else -> {
                            }
                        }
                        // Every click path releases the walk, cancels the countdown, closes the
                        // dialog and disposes the timer.
                        pauseInitTimeConfig = false
                        if (animator != null) animator!!.cancel()
                        animator = null
                        dialog.dismiss()
                        if (ObjectUtils.isNotEmpty(optionsDisposable)) {
                            if (!optionsDisposable!!.isDisposed) {
                                optionsDisposable?.dispose()
                            }
                        }
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface) {
                        communicationFragment.showOrVisibleBottomView(true)
                        optionListDialog = null
                        dialogTipMsg = null
                        dialogStartTime = ""
                        dialogEndTime = ""
                        // Role 1000, and skip prompts for every role, resume playback on dismiss.
                        if (userRole == 1000 ||
                            bean.actionType == 3) {
                            //执行分屏之后恢复
                            val findPlayer = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                            findPlayer.start()
                        }
                    }
                })
                .create().show()
        } else {
            //未开启单问AI模式时不弹题
            if (!findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).openSingleModeAI){
                return
            }
            optionListDialog = Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.easy_learn_course_jump_land_dialog)
                .setScreenWidthAspect(1.0f).setHeight(SizeUtils.dp2px(70f)).setGravity(Gravity.BOTTOM)
                .setTag("optionListDialog").setCancelableOutside(true).setDimAmount(0f)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        pauseInitTimeConfig = true
                        dialogLoadingTimeManager(
                            viewHolder.getView<View>(R.id.easy_learn_course_jump_dialog_loading) as LottieAnimationView,
                            (bean.optionList[0] as CourseOptionVoBean).waitTime
                        )
                        // Every "%s" in content is replaced with args[0]: "Skip %s?" with ["Lesson
                        // 2"] gives "Skip Lesson 2?".
                        var content = bean.content
                        if (ObjectUtils.isNotEmpty(bean.args)) {
                            content = content.replace("%s", bean.args[0], false)
                        }
                        viewHolder.setText(
                            R.id.easy_learn_course_jump_dialog_text1,
                            content
                        )
                        viewHolder.setText(
                            R.id.easy_learn_course_jump_dialog_text2,
                            (bean.optionList[1] as CourseOptionVoBean).optionContent
                        )
                        viewHolder.setText(
                            R.id.easy_learn_course_jump_dialog_text3,
                            (bean.optionList[0] as CourseOptionVoBean).optionContent
                        )
                        (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                            .mediaController as EasyLearnController).updateControllerState(
                            false
                        )
                    }
                })
                .addOnClickListener(
                    R.id.easy_learn_course_jump_dialog_layout1,
                    R.id.easy_learn_course_jump_dialog_text2
                )
                .setOnViewClickListener(object : OnViewClickListener {
                    @SuppressLint("CheckResult")
                    override fun onViewClick(
                        viewHolder: BindViewHolder,
                        view: View,
                        dialog: Dialog
                    ) {
                        when (view.id) {
                            // In landscape, layout1 is the first option and text2 the second; the
                            // logic matches the portrait dialog.
                            R.id.easy_learn_course_jump_dialog_layout1 -> {
                                //第一个按钮相关的逻辑，相当于接收到了上一层文本内容
                                if (userRole == 1000) {
                                    communicationFragment.insertChatData(
                                        CommunicationSp.getUserCommName(),
                                        4,"${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                        null,
                                        CommunicationSp.getUserInfoImg(),
                                        CommunicationSp.getUserExtendId()
                                    )
                                    (bean.optionList[0] as CourseOptionVoBean).onCheckMsg[0].actionType = bean.actionType
                                    //这里还需要将导码数据放进去
                                    handlerInitChatData(
                                        (bean.optionList[0] as CourseOptionVoBean).onCheckMsg[0], bean.actionType == 2, null,
                                        startTime, endTime
                                    )
                                } else {
                                    if (bean.actionType == 2) {
                                        //弹出了问题
                                        val customMessage = getCustomMessage(
                                            1,
                                            1,
                                            1,
                                            "${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                            null
                                        )
                                        communicationFragment.insertChatData(
                                            CommunicationSp.getUserCommName(),
                                            4,
                                            "${(bean.optionList[0] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId(),
                                            1,
                                            customMessage.getMessage().msgId
                                        )
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter.sendMessage(customMessage.getMessage())
                                        }
                                        //修改未来中数据的提交信息内容
                                        presenter.submitTimeConfigAnswer(
                                            "2",
                                            "0",
                                            startTime
                                        )
                                    }
                                }

                            }
                            R.id.easy_learn_course_jump_dialog_text2 -> {
                                //第二个按钮相关的逻辑
                                if (bean.actionType == 2) {
                                    //弹出了问题
                                    if (userRole == 1000) {
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(),
                                            4,"${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId()
                                        )
                                        val size: Int = (bean.optionList[1] as CourseOptionVoBean).onCheckMsg.size
                                        for (i in 0 until size) {
                                            if (i == 0) {
                                                (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[i].actionType =
                                                    bean.actionType
                                            }
                                            //这里还需要将导码数据放进去
                                            //第二组
                                            handlerInitChatData(
                                                (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[i],
                                                true, null, startTime, endTime
                                            )
                                        }
                                        val player =
                                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                                        player.seekTo(TimeUtils.getLongMills(endTime))
                                    } else {
                                        //弹出了问题
                                        val customMessage = getCustomMessage(
                                            1,
                                            1,
                                            1,
                                            "${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null
                                        )
                                        communicationFragment.insertChatData(CommunicationSp.getUserCommName(),
                                            4,"${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                            null,
                                            CommunicationSp.getUserInfoImg(),
                                            CommunicationSp.getUserExtendId(),
                                            1,
                                            customMessage.getMessage().msgId
                                        )
                                        if (imIsSuccess()) {
                                            communicationFragment.presenter.sendMessage(customMessage.getMessage())
                                        }
                                        //修改未来中数据的提交信息内容
                                        presenter.submitTimeConfigAnswer(
                                            "2",
                                            "1",
                                            startTime
                                        )
                                    }
                                } else if (bean.actionType == 3) {
                                    //放置新的学习计划
                                    communicationFragment.insertChatData(
                                        CommunicationSp.getUserCommName(),
                                        4,"${(bean.optionList[1] as CourseOptionVoBean).optionContent}",
                                        null,
                                        CommunicationSp.getUserInfoImg(),
                                        CommunicationSp.getUserExtendId()
                                    )
                                    (bean.optionList[1] as CourseOptionVoBean).onCheckMsg[0].actionType = bean.actionType
                                    //这里需要塞一个计划表的事情
                                    for (customMessage in (bean.optionList[1] as CourseOptionVoBean).onCheckMsg) {
                                        handlerInitChatData(customMessage, false, null,
                                            TimeUtils.getStringMills(findViewById<EasyLearnPlayer>(
                                                R.id.easy_learn_play_player).getCurrentPosition().toLong()), null, false)
                                    }
                                    // As in portrait, the rest of the walk is saved before the
                                    // next lecture loads.
                                    initTimeConfigHandler.removeCallbacksAndMessages(null)
                                    pauseInitTimeConfig = false
                                    val desc = Message.obtain()
                                    desc.what = 1
                                    initTimeConfigHandler.handleMessage(desc)
                                    //直接进行视频的播放
                                    playNextVideo()
                                }
                            }
                            else -> {
                            }
                        }
                        // Every click path releases the walk, cancels the countdown, closes the
                        // dialog and disposes the timer.
                        pauseInitTimeConfig = false
                        if (animator != null) animator!!.cancel()
                        animator = null
                        dialog.dismiss()
                        if (ObjectUtils.isNotEmpty(optionsDisposable)) {
                            if (!optionsDisposable!!.isDisposed) {
                                optionsDisposable?.dispose()
                            }
                        }
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface) {
                        optionListDialog = null
                        dialogTipMsg = null
                        dialogStartTime = ""
                        dialogEndTime = ""
                        //执行分屏之后恢复
                        (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                            .mediaController as EasyLearnController).updateControllerState(
                            true
                        )
                        (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                            .mediaController as EasyLearnController).startDismissControlView()
                        // Room roles get their overlays back; role 1000 and skip prompts resume
                        // playback.
                        if (userRole != 1000) {
                            getPlayerInviteView().setVisibility(View.VISIBLE)
                            getPlayerHeadRecyclerView().setVisibility(View.VISIBLE)
                            VdsAgent.onSetViewVisibility(getPlayerHeadRecyclerView(), View.VISIBLE)
                        }
                        if (userRole == 1000 ||
                            bean.actionType == 3) {
                            //执行分屏之后恢复
                            val findPlayer = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
                            findPlayer.start()
                        }
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                })
                .create().show()
            // Fullscreen is set after show and cleared on dismiss.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        //执行分屏操作，并且停止播放
        val findPlayer = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
        // The player pauses and the dialog's tip and times are recorded for the other handlers.
        findPlayer.pausePlay()
        //记录这个当前分屏的消息体和开始结束时间
        dialogTipMsg = bean
        dialogEndTime = endTime ?: ""
        dialogStartTime = startTime ?: ""
    }


    //显示课程列表弹窗，竖屏和横屏使用不同布局
    private fun createPlayerListDialog() {
        val player = this.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
        // Portrait shows the list in the bottom half; landscape shows a panel on the right, 35%
        // wide.
        if (player.playerScreen == 1){
            //课程列表弹窗  竖屏
            communicationFragment.showOrVisibleBottomView(false)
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
                        holder: BindViewHolder?,
                        view: View?,
                        dialog: Dialog?
                    ) {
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
                        // Duration is given in seconds and shown via TimeUtils, so 754 becomes 754
                        // 000 ms.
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
                            // The last row's divider is handled differently from the others.
                            holder.setGone(R.id.easy_learn_play_item_divider, false)
                        }
                        //当前播放的课程高亮
                        if (lectureId ==  t.lectureId) {
                            imageView.setImageResource(R.mipmap.icon_ing)
                            holder.setTextColor(
                                R.id.easy_learn_play_item_name,
                                Color.parseColor("#FF402A")
                            )
                        }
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
                        // Role 1002 only gets a toast. Other roles switch lecture unless the row
                        // is already playing, and clear any teacher switch.
                        if (userRole != 1002) { //该角色以外才可切换课程
                            if (lectureId != t.lectureId) {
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
                    // Landscape rows show only the name, highlight and download mark.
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
                        if (userRole != 1002) {
                            //该角色以外才可切换课程
                            if (lectureId != t.lectureId) {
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
                        // Dismiss clears the fullscreen flag set after show.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        playerListDialog = null
                    }
                })
                .create().show()
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    private fun createKnowledgeCardDialog() {

        // Blocked by the exit dialog or an open card list.
        if (ObjectUtils.isNotEmpty(exitPublicRoomDialog) && exitPublicRoomDialog!!.isVisible) {
            return
        }

        if (ObjectUtils.isNotEmpty(knowledgeCardDialog) && knowledgeCardDialog!!.isVisible) {
            return
        }

        // Only role 1000, never source 3, and only with at least one card.
        if (ObjectUtils.isEmpty(knowledgeCardDetailListBean) ||
            ObjectUtils.isEmpty(knowledgeCardDetailListBean?.kpList) || userRole != 1000 || from == 3
        ) {
            return
        }

        // Adds a count row first: 4 cards fill "%s" with "4".
        communicationFragment.insertChatData(
            getString(R.string.default_name),
            3,
            "%s张相关知识卡片",
            arrayListOf(knowledgeCardDetailListBean?.kpList?.size.toString()),
            msgUserId = "-1"
        )

        val player = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)

        if (player.getPlayerScreen() == 1) {
            //隐藏聊天
            communicationFragment.showOrVisibleBottomView(false)
            // Portrait docks at the bottom at 261 dp and hides the chat pane's bottom view.
            communicationFragment.setBottomDialogPositionHeight(SizeUtils.dp2px(261f))
            knowledgeCardDialog = ListDialog.Builder(supportFragmentManager)
                .setListLayoutRes(R.layout.easy_learn_play_port_knowledge, 0)
                .setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0F)
                .setTag("knowledgePortDialog")
                .setCancelableOutside(false)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .addOnClickListener(R.id.easy_learn_play_port_knowledge_close)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                        dialog.dismiss()
                    }
                })
                .setAdapter(object :
                    BaseAdapter<KnowledgeCardDetailListBean.KpListBean>(
                        R.layout.easy_learn_play_port_knowledge_item,
                        knowledgeCardDetailListBean?.kpList
                    ) {
                    override fun onBind(
                        holder: BindViewHolder,
                        position: Int,
                        t: KnowledgeCardDetailListBean.KpListBean
                    ) {
                        if (position == 0) {
                            holder.setGone(R.id.easy_learn_port_knowledge_item_divider1, true)
                        } else {
                            holder.setGone(R.id.easy_learn_port_knowledge_item_divider1, false)
                        }
                        holder.setGone(R.id.easy_learn_port_knowledge_item_divider2, true)
                        holder.setText(R.id.easy_learn_port_knowledge_item_name, t.kpName)

                        // level indexes a 7-entry table, so it must be 0 to 6.
                        val levelStr = arrayListOf("未学习", "待评估", "差", "较差", "中等", "较好", "好")
                        val levelColor = arrayListOf(
                            "#FFA6A6AB",
                            "#FFA6A6AB",
                            "#FFFF402A",
                            "#FFFF402A",
                            "#FF53CAC3",
                            "#FF53CAC3",
                            "#FF53CAC3"
                        )
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_level,
                            levelStr[t.level]
                        )
                        holder.setTextColor(
                            R.id.easy_learn_port_knowledge_item_level,
                            Color.parseColor(levelColor[t.level])
                        )
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star1, false)
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star2, false)
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star3, false)
                        // star 1 to 3 shows that many stars; any other value shows none.
                        when (t.star) {
                            1 -> holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                            2 -> {
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star2, true)
                            }
                            3 -> {
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star2, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star3, true)
                            }

                        }

                        // difficulty must be 1 to 3, mapped to index 0 to 2.
                        val difficultyStr = arrayListOf("难", "中", "易")
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_difficulty,
                            difficultyStr[t.difficulty - 1]
                        )
                        // An empty page shows "无" (none).
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_page,
                            if (ObjectUtils.isEmpty(t.page)) {
                                "无"
                            } else {
                                t.page.toString()
                            }
                        )
                    }
                })
                .setOnAdapterItemClickListener(
                    object :
                        BaseAdapter.OnAdapterItemClickListener<KnowledgeCardDetailListBean.KpListBean> {
                        override fun onItemClick(
                            holder: BindViewHolder,
                            position: Int,
                            t: KnowledgeCardDetailListBean.KpListBean,
                            dialog: ListDialog?
                        ) {
                            //1解锁 0未解锁
                            if (t.permission == 0) {
                                // permission 0 marks a locked card; it only shows a toast.
                                showToast("该知识卡片暂未解锁~")
                            } else {
                                // An unlocked card opens alone through a one-card payload built
                                // from its season, subject and kp ids.
                                val content =
                                    "{\"seasonList\":[{\"seasonId\":${t.seasonId},\"subjectId\":${t.subjectId},\"name\":\"相关音频\",\"count\":1,\"kpList\":[{\"kpId\":${t.kpId},\"sequence\":1,\"hasChecked\":1,\"permission\":1}]}]}"
                                Router.goToKnowledgeCardActivity(content, 3, false)
                            }
                            dialog?.dismiss()
                        }
                    })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(di: DialogInterface) {
                        communicationFragment.showOrVisibleBottomView(true)
                    }
                })
                .create()
                .show()

        } else {
            // Landscape locked cards just close the list, without a toast.
            knowledgeCardDialog = ListDialog.Builder(supportFragmentManager)
                .setListLayoutRes(R.layout.easy_learn_play_land_knowledge, 1)
                .setDimAmount(0f)
                .setScreenHeightAspect(1.0f)
                .setGravity(Gravity.RIGHT)
                .setTag("playerListLandDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .setAdapter(object :
                    BaseAdapter<KnowledgeCardDetailListBean.KpListBean>(
                        R.layout.easy_learn_play_port_knowledge_item,
                        knowledgeCardDetailListBean?.kpList
                    ) {
                    override fun onBind(
                        holder: BindViewHolder,
                        position: Int,
                        t: KnowledgeCardDetailListBean.KpListBean
                    ) {

                        holder.setGone(R.id.easy_learn_port_knowledge_item_divider3, true)
                        holder.setText(R.id.easy_learn_port_knowledge_item_name, t.kpName)

                        val levelStr = arrayListOf("未学习", "待评估", "差", "较差", "中等", "较好", "好")
                        val levelColor = arrayListOf(
                            "#FFA6A6AB",
                            "#FFA6A6AB",
                            "#FFFF402A",
                            "#FFFF402A",
                            "#FF53CAC3",
                            "#FF53CAC3",
                            "#FF53CAC3"
                        )
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_level,
                            levelStr[t.level]
                        )
                        holder.setTextColor(
                            R.id.easy_learn_port_knowledge_item_level,
                            Color.parseColor(levelColor[t.level])
                        )
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star1, false)
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star2, false)
                        holder.setGone(R.id.easy_learn_port_knowledge_item_star3, false)
                        when (t.star) {
                            1 -> holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                            2 -> {
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star2, true)
                            }

                            3 -> {
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star1, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star2, true)
                                holder.setGone(R.id.easy_learn_port_knowledge_item_star3, true)
                            }
                        }

                        val difficultyStr = arrayListOf("难", "中", "易")
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_difficulty,
                            difficultyStr[t.difficulty - 1]
                        )
                        holder.setText(
                            R.id.easy_learn_port_knowledge_item_page,
                            t.page
                        )
                    }

                })
                .setOnAdapterItemClickListener(
                    object :
                        BaseAdapter.OnAdapterItemClickListener<KnowledgeCardDetailListBean.KpListBean> {
                        override fun onItemClick(
                            holder: BindViewHolder,
                            position: Int,
                            t: KnowledgeCardDetailListBean.KpListBean,
                            dialog: ListDialog?
                        ) {
                            if (t.permission != 0) {
                                val content =
                                    "{\"seasonList\":[{\"seasonId\":${t.seasonId},\"subjectId\":${t.subjectId},\"name\":\"相关音频\",\"count\":1,\"kpList\":[{\"kpId\":${t.kpId},\"sequence\":1,\"hasChecked\":1,\"permission\":1}]}]}"
                                Router.goToKnowledgeCardActivity(content, 3, false)
                            }
                            dialog?.dismiss()
                        }
                    })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(di: DialogInterface) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                })
                .create()
                .show()
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

        }
    }

    /**
     * Sends the trimmed input as an eventType-1 chat message: added locally with its msgId, and
     * over IM when joined.
     */
    internal fun createCommentInputDialog() {
        //显示对话框
        commentInputDialog = Dialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.easy_learn_comm_input_land_dialog)
            .setScreenWidthAspect(1.0f)
            .setGravity(Gravity.BOTTOM)
            .setCancelableOutside(true)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.getView<EditText>(R.id.easy_learn_comm_input_edit).requestFocus()
                }
            })
            .addOnClickListener(
                R.id.easy_learn_comm_input_btn,
                R.id.easy_learn_comm_input_clear
            )
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                    when (view.id) {
                        R.id.easy_learn_comm_input_btn -> {
                            val inputContent =
                                holder.getView<EditText>(R.id.easy_learn_comm_input_edit)
                                    .text.toString().trim { it <= ' ' }
                            val customMessage =
                                getCustomMessage(
                                    1,
                                    1,
                                    1,
                                    inputContent,
                                    null
                                )
                            //插入数据
                            communicationFragment.insertChatData(
                                CommunicationSp.getUserCommName(),
                                4,
                                inputContent,
                                null,
                                CommunicationSp.getUserInfoImg(),
                                CommunicationSp.getUserExtendId(),
                                1,
                                customMessage.message.msgId
                            )

                            if (imIsSuccess()) {
                                communicationFragment.presenter.sendMessage(customMessage.message)
                            }
                            dialog.dismiss()
                        }
                        R.id.easy_learn_comm_input_clear -> {
                            holder.getView<EditText>(R.id.easy_learn_comm_input_edit).setText("")
                        }
                    }
                }
            })
            .setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(di: DialogInterface) {
                    // The activity reference is needed here because `this` is the listener.
                    KeyboardUtils.hideSoftInput(getInstance())
                    commentInputDialog = null
                }
            })
            .create()
            .show()
    }



    /**
     * On confirm the init walk stops, the role returns to 1000, the room is quit and the chat
     * cleared; the user stays on this screen. Either button closes it.
     */
    fun createExitRoomDialog() {
        exitPublicRoomDialog = Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setWidth(SizeUtils.dp2px(300f))
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
				.addOnClickListener(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnBindViewListener(ExitRoomDialogBinder)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(viewHolder: BindViewHolder?, v: View, dialog: Dialog) {
                        when (v.id) {
                            R.id.btn_dialog_confirm->
                            {
                                initTimeConfigHandler.removeCallbacksAndMessages(null)
                                initTimeConfigIndex = -1
                                updateUserRole(1000)
                                presenter.quitePublicRoom()
                                communicationFragment.clearCommListData()
                            }
                        }
                        dialog.dismissAllowingStateLoss()
                    }

                })
                .create()
                .show()
    }

    fun createShareInviteDialog() {
        // Never stack over the exit dialog; close the other option dialogs first
        if(ObjectUtils.isNotEmpty(exitPublicRoomDialog))
        {
            if(exitPublicRoomDialog!!.isVisible)
            {
                return
            }
        }
        if(ObjectUtils.isNotEmpty(optionListDialog))
        {
            if(optionListDialog!!.isVisible)
            {
                optionListDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(exerciseOptionDialog))
        {
            if(exerciseOptionDialog!!.isVisible)
            {
                exerciseOptionDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(playerListDialog))
        {
            if(playerListDialog!!.isVisible)
            {
                playerListDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(switchTeacherDialog))
        {
            if(switchTeacherDialog!!.isVisible)
            {
                switchTeacherDialog!!.dismiss()
            }
        }

        shareInviteDialog = Dialog.Builder(supportFragmentManager)
                .setCancelableOutside(true)
                .setLayoutRes(R.layout.easy_learn_play_comm_invite)
                .setScreenWidthAspect(1F)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0f)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .addOnClickListener(R.id.easy_learn_play_comm_invite_close,
                        R.id.easy_learn_comm_invite_qq,
                        R.id.easy_learn_comm_invite_qzone,
                        R.id.easy_learn_comm_invite_wx,
                        R.id.easy_learn_comm_invite_wx_circle,
                        R.id.easy_learn_comm_invite_wb)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(viewHolder: BindViewHolder?, v: View?, dialog: Dialog?) {
                        // Each platform button records the share with the presenter, then shares
                        // the fixed title, a "by" line with the user's name, the avatar and
                        // roomShareUrl.
                        val shareProvider = (ARouter.getInstance()
                                .build("/share/share_provider").navigation())
                                as ShareProvider
                        val userDisplayNamePrefix = "by " + CommunicationSp.getFormatUserName()
                        when (v!!.id) {
                            R.id.easy_learn_play_comm_invite_close -> dialog?.dismiss()
                            R.id.easy_learn_comm_invite_qq -> {
                                presenter.doShareRoom()
                                shareProvider.share(ShareProvider.Platform.QQ,
                                        "来互动课堂，和我一起听课吧 - AI智能互动班",
                                        userDisplayNamePrefix,
                                        CommunicationSp.getUserInfoImg(),
                                        roomShareUrl,
                                        null)
                                dialog?.dismiss()
                            }
                            R.id.easy_learn_comm_invite_qzone -> {
                                presenter.doShareRoom()
                                shareProvider.share(ShareProvider.Platform.Q_ZONE,
                                        "来互动课堂，和我一起听课吧 - AI智能互动班",
                                        userDisplayNamePrefix,
                                        CommunicationSp.getUserInfoImg(),
                                        roomShareUrl,
                                        null)
                                dialog?.dismiss()
                            }
                            R.id.easy_learn_comm_invite_wx -> {
                                presenter.doShareRoom()
                                shareProvider.share(ShareProvider.Platform.WECHAT,
                                        "来互动课堂，和我一起听课吧 - AI智能互动班",
                                        userDisplayNamePrefix,
                                        CommunicationSp.getUserInfoImg(),
                                        roomShareUrl,
                                        null)
                                dialog?.dismiss()
                            }
                            R.id.easy_learn_comm_invite_wx_circle -> {
                                presenter.doShareRoom()
                                // This platform gets the title and "by" line in the opposite
                                // order.
                                shareProvider.share(ShareProvider.Platform.WECHAT_MOMENTS,
                                        userDisplayNamePrefix,
                                        "来互动课堂，和我一起听课吧 - AI智能互动班",
                                        CommunicationSp.getUserInfoImg(),
                                        roomShareUrl,
                                        null
                                )
                                dialog?.dismiss()
                            }
                            R.id.easy_learn_comm_invite_wb -> {
                                presenter.doShareRoom()
                                shareProvider.share(ShareProvider.Platform.SINA_WEIBO,
                                        "来互动课堂，和我一起听课吧 - AI智能互动班",
                                        userDisplayNamePrefix,
                                        CommunicationSp.getUserInfoImg(),
                                        roomShareUrl,
                                        null)
                                dialog?.dismiss()
                            }
                            else -> dialog?.dismiss()
                        }
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener{
                    override fun onDismiss(dialog: DialogInterface?) {
                        shareInviteDialog = null
                    }
                })
    .create()
        .show()
    }

    /**
     * Blocked by the exit dialog; option, exercise, list and switch dialogs are closed first.
     */
    override fun createPersonalInfoDialog(personalInfo: PersonalInformationBean) {
        if(ObjectUtils.isNotEmpty(exitPublicRoomDialog))
        {
            if(exitPublicRoomDialog!!.isVisible)
            {
                return
            }
        }
        if(ObjectUtils.isNotEmpty(optionListDialog))
        {
            if(optionListDialog!!.isVisible)
            {
                optionListDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(exerciseOptionDialog))
        {
            if(exerciseOptionDialog!!.isVisible)
            {
                exerciseOptionDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(playerListDialog))
        {
            if(playerListDialog!!.isVisible)
            {
                playerListDialog!!.dismiss()
            }
        }
        if(ObjectUtils.isNotEmpty(switchTeacherDialog))
        {
            if(switchTeacherDialog!!.isVisible)
            {
                switchTeacherDialog!!.dismiss()
            }
        }

        personalInfoDialog = Dialog.Builder(supportFragmentManager)
                .setWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                .setCancelableOutside(false)
                .setLayoutRes(R.layout.easy_learn_class_personal_info)
                .setScreenWidthAspect(1F)
                .setGravity(Gravity.BOTTOM)
                .setDimAmount(0f)
                .setDialogAnimationRes(com.allenex.lib.player.R.style.anim_controller_dialog)
                .setOnDismissListener(object :DialogInterface.OnDismissListener{
                    override fun onDismiss(dialog: DialogInterface?) {
                        personalInfoDialog = null
                        // Dismiss also calls kickOutProcessed on the App.
                        if(application is App)
                            (application.applicationContext as App).kickOutProcessed()
                    }
                })
                .setOnBindViewListener(PersonalInfoDialogBinder(personalInfo))
                .addOnClickListener(R.id.tv_community_home_page
                        , R.id.iv_personal_info_close
                        , R.id.ll_class_encourage)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(viewHolder: BindViewHolder, v: View, dialog: Dialog) {
                        when (v.id) {
                            R.id.tv_community_home_page -> {
                                Router.goToPersonalPage(personalInfo.getUserId(), 0)
                            }
                            R.id.ll_class_encourage -> {
                                // Status 1 sends a like; anything else shows the once-per-24-hours
                                // toast.
                                if (personalInfo.getIsEncourageStatus() == 1) {
                                    presenter.postLike(personalInfo.getUserExtendId())
                                } else {
                                    showToast("24小时内只能鼓励一次")
                                }
                            }
                            else -> {
                                dialog.dismiss()
                            }
                        }
                    }
                })
                .create()
                .show()

    }

    /**
     * Raises the like count by one ("12" → "13"), swaps the icon, and replaces the click handler
     * so later taps only show the limit toast.
     */
    override fun postLikeState(state: String) {
        var personInfoDialogTmp  = personalInfoDialog
        if(personInfoDialogTmp != null) {
            var tvLikeCount = personInfoDialogTmp.view?.findViewById<TextView>(R.id.tv_class_encourage_count)
            if (null != tvLikeCount) {
                val number = tvLikeCount.text.toString().toInt()
                tvLikeCount.text = (number + 1).toString()
                tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(
                    tvLikeCount.context,
                    R.mipmap.easy_learn_class_personal_encourage
                ), null, null, null)
            }
            val llLike = personInfoDialogTmp.view?.findViewById<LinearLayout>(R.id.ll_class_encourage)
            llLike?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showToast("24小时内只能鼓励一次")
                }

            })
        }
    }

    /**
     * Toasts show only while the app is in the foreground.
     */
    override fun showToast(message: Int) {
        if(AppUtils.isAppForeground())
            super.showToast(message)
    }
    override fun showToast(message: String) {
        if (AppUtils.isAppForeground())
            super.showToast(message)
    }

    /**
     * Gives the handout fragment the pager once it attaches.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is EasyLearnHandoutFragment) {
            handoutFragment.setViewpager(findViewById<MyViewPager>(R.id.easy_learn_play_viewpager))
        }
    }

    private fun initNavigator() {
        val navigator = CommonNavigator(this)
        navigator.adapter = NavigatorIndicatorAdapter(this)
        navigator.isAdjustMode = false
        val indicator = findViewById<MagicIndicator>(R.id.easy_learn_play_indicator)
        indicator.navigator = navigator
    }

    /**
     * Dismisses eight kinds of dialog (exercise, option, card, list, comment, switch, personal and
     * share) but not the exit dialog, then releases the init walk.
     */
    private fun closeDialog(){
        if (ObjectUtils.isNotEmpty(exerciseOptionDialog)){
            if (exerciseOptionDialog!!.isVisible){
                exerciseOptionDialog!!.dismiss()
            }
        }
        if (ObjectUtils.isNotEmpty(optionListDialog)){
            if (optionListDialog!!.isVisible){
                optionListDialog!!.dismiss()
            }
        }
        if (ObjectUtils.isNotEmpty(knowledgeCardDialog)){
            if (knowledgeCardDialog!!.isVisible){
                knowledgeCardDialog!!.dismiss()
            }
        }
        if (ObjectUtils.isNotEmpty(playerListDialog)){
            if (playerListDialog!!.isVisible){
                playerListDialog!!.dismiss()
            }
        }
        if (ObjectUtils.isNotEmpty(commentInputDialog)){
            if (commentInputDialog!!.isVisible){
                commentInputDialog!!.dismiss()
            }
        }
        if (ObjectUtils.isNotEmpty(switchTeacherDialog)){
            if (switchTeacherDialog!!.isVisible){
                switchTeacherDialog!!.dismiss()
            }
        }
        if (ObjectUtils.isNotEmpty(personalInfoDialog)){
            if (personalInfoDialog!!.isVisible){
                personalInfoDialog!!.dismiss()
            }
        }
        if (ObjectUtils.isNotEmpty(shareInviteDialog)){
            if (shareInviteDialog!!.isVisible){
                shareInviteDialog!!.dismiss()
            }
        }
        pauseInitTimeConfig = false
    }

    /**
     * 获取讲义管理类
     */
    override fun getHandoutManager(): HandoutManager = lectureManager


    /**
     * Stores the list; a refresh opens the switch dialog.
     */
    override fun getCourseLectureTeacherListBean(
            courseLectureTeacherListBean: CourseLectureTeacherListBean,
            isRefresh: Boolean
    ) {
        this.courseLectureTeacherListBean = courseLectureTeacherListBean
        if (isRefresh) {
            createSwitchTeacherDialog()
        }
    }

    /**
     * Only stores the config; the walk is started separately by initCourseTimeConfig.
     */
    override fun getCourseTimeConfigBean(courseTimeConfigBean: CourseTimeConfigBean) {
        this.courseTimeConfigBean = courseTimeConfigBean
    }

    /**
     * 获取知识点卡片的详情列表
     */
    override fun getKnowledgeCardDetailListBean(knowledgeCardDetailListBean: KnowledgeCardDetailListBean) {
        this.knowledgeCardDetailListBean = knowledgeCardDetailListBean
    }

    /**
     * 获取聊天室是否由用户自己创建
     */
    override fun getUserCreatedRoomStatus(): Boolean {
        return userCreatedRoom
    }

    /**
     * 修改用户创建聊天室的状态
     */
    override fun updateUserCreatedRoomStatus(userCreateRoom: Boolean) {
        userCreatedRoom = userCreateRoom
    }

    /**
     * 弹出购买对话框
     */
    override fun showBuyDialog(purchaseLink: String) {
        GoAndBuyDialogUtil.showDialog(supportFragmentManager, purchaseLink) {
            finish()
        }
    }

    /**
     * 获取保存的聊天记录
     */
    override fun getCourseChatSaveBean(
            chatBeans: ArrayList<EasyLearnChatBean>?,
            disableFirstUseLearnRecord: Boolean
    ) {
        // Saved rows replace the current chatBeans, and the pane loads only when some exist.
        // onPause drains pending tips only when none were saved.
        this.chatBeans.clear()
        this.disableFirstUseLearnRecord = disableFirstUseLearnRecord
        if (ObjectUtils.isNotEmpty(chatBeans)) {
            this.chatBeans.addAll(chatBeans!!)
            communicationFragment.loadChatSaveBean(this.chatBeans)
        }
    }

    /**
     * Kept only for getVipCourseEasyLearnParam.
     */
    override fun setCourseLectureKL(kpList: List<CourseLectureKnowledgeList.KpListBean>?) {
        this.kpList = kpList
    }

    //获取自定义消息msg
    fun getCustomMessage(
            eventType: Int, msgType: Int,
            showType: Int,
            content: String,
            args: List<String>? = null,
            userExtendId: String? = null,
            nickName: String? = null,
            iconUrl: String? = null,
            actionType: String? = null,
            lectureId: String? = null,
            lectureName: String? = null,
            seekTime: Long? = null,
            playState: String? = null,
            speed: String? = null
    ): CustomMessage {
        // Builds an EasyLearnIMMsgBean, serialises it to JSON and wraps it with nickName. Call
        // sites use eventType 1 for chat and answers, 4 for the join notice and 5 for playback
        // sync.
        return EasyLearnIMMsgBean().apply {
            setEventType(eventType)
            setMsgType(msgType)
            setShowType(showType)
            setContent(content)
            setArgs(args)
            setMsgArgs(EasyLearnIMMsgBean.MsgArgsBean().apply {
                setUserExtendId(userExtendId)
                setNickName(nickName)
                setIconUrl(iconUrl)
                setActionType(actionType)
                setLectureId(lectureId)
                setLectureName(lectureName)
                // A missing seekTime is sent as 0.
                setSeekTime(seekTime?: 0L)
                setPlayState(playState)
                setSpeed(speed)
            })
        }.run {
            CustomMessage(
                    JSON.toJSONString(this),
                    nickName
            )
        }
    }

    /**
     * Adds userId, v and userExtendId to a share URL. The URL's own query parameters are decoded
     * and added later, so they override matching keys: "share?room=9&v=2" gives base "share" with
     * room 9 and v 2.
     */
    internal fun getEncryptWebUrl(url: String): String {
        val params = HashMap<String, String>()
        params["userId"] = CommunicationSp.getUserId()
        params["v"] = "1"
        params["userExtendId"] = CommunicationSp.getUserExtendId()

        var baseUrl = url

        val urlArr = url.split("?")

        baseUrl = urlArr[0]

        if (urlArr.size > 1) {
            val paramsArr = urlArr[1].split("&")
            paramsArr.forEach {
                val param = it.split("=", limit = 2)
                // A parameter with no "=" gets an empty value; split keeps any later "=" inside
                // the value.
                params[param[0]] = if (param.size > 1) EncodeUtils.urlDecode(param[1]) else ""
            }
        }
        return ParamsProvider.getGetUrl(baseUrl, params)
    }

    /**
     * Fills the VIP bean from the current course, lecture and knowledge points, and adds a video
     * screenshot.
     */
    override fun getVipCourseEasyLearnParam(): VipCourseEasyLearnParamBean {
        return VipCourseEasyLearnParamBean().also { bean ->
            bean.courseID = playListDetailBean.courseInfo?.courseId?.toString() ?: ""
            // Ids and names are joined with commas, without a trailing one: 11 and 12 give
            // "11,12". No points gives empty text.
            var knowledgePointIds: StringBuilder = StringBuilder()
            var knowledgePointNames: StringBuilder = StringBuilder()
            kpList?.forEach {
                knowledgePointIds.append(it.kpId)
                        .append(",")
                knowledgePointNames.append(it.kpName)
                        .append(",")
            }
            bean.kpId = knowledgePointIds.removeSuffix(",")
                    .toString()
            bean.kpName = knowledgePointNames.removeSuffix(",")
                    .toString()
            // Season and subject come from the first knowledge point; without one they are left
            // unset.
            kpList?.firstOrNull()?.let {
                bean.sSubjectID = it.seasonId
                bean.subjectId = it.subjectId
            }

            bean.lectureName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)?.title ?: ""
            bean.lectureID = lectureId.toString()
            bean.screenShotPath = cropVideoImage(
                    findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)?.daTextureView,
                    this@EasyLearnPlayActivity,
                    "EasyLearnPlayScreenshot"
            )
        }
    }

    /**
     * Passes 0 and the base lecture id, not the switched one.
     */
    override fun getStudyParam(): VipStudyParam {
        return VipStudyParam(0, lectureId.toString())
    }

    /**
     * Pauses only while playing, and resumes only from pause, so other states stay as they are.
     */
    override fun pausePlayer() {
        val player: EasyLearnPlayer? = findViewById(R.id.easy_learn_play_player)
        if (player != null && player.isPlaying) {
            player.pausePlay()
        }
    }

    override fun resumePlayer() {
        val player: EasyLearnPlayer? = findViewById(R.id.easy_learn_play_player)
        if (player != null && player.isPause) {
            player.resumePlay()
        }
    }

}
