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

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView,
    IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {

    companion object {

        /**
         * These action codes are not in numeric order. Each value must stay distinct from the
         * others in this group.
         */
        const val TIP_MSG_ACTION_INIT_CONFIG_REFRESH = 6// 后台返回刷新数据
        const val TIP_MSG_ACTION_INIT_CONFIG_JOIN = 7
        const val TIP_MSG_ACTION_INIT_CONFIG_JUMP = 3
        const val TIP_MSG_ACTION_INIT_CONFIG_TEACHER = 4
        const val TIP_MSG_ACTION_INIT_CONFIG_PUBLIC = 5
        const val TIP_MSG_ACTION_TIME_CONFIG_LISTEN = 2


        /**
         * Init config types are 0 for center, 1 for before and 2 for after.
         */
        const val COURSE_INIT_CONFIG_TYPE_CENTER = 0

        const val COURSE_INIT_CONFIG_TYPE_BEFORE = 1

        const val COURSE_INIT_CONFIG_TYPE_AFTER = 2

        /**
         * Handler states: 1 means destroyed and 0 means normal.
         */
        const val COURSE_INIT_CONFIG_HANDLER_DESTORY = 1

        const val COURSE_INIT_CONFIG_HANDLER_NORMAL = 0

        const val COMMUN_USER_HEAD_USER_INVITE = 8
        const val COMMUN_USER_HEAD_USER_INFO = 9

        const val EASY_LEARN_PLAY_FROM_PLAN = 1
        const val EASY_LEARN_PLAY_FROM_AI = 2
        const val EASY_LEARN_PLAY_FROM_KNOWLEDGECARD = 3
        const val EASY_LEARN_PLAY_FROM_CLASS = 4


        const val initChatTimeDelay = 600L
    }

    @JvmField
    var from: Int = EASY_LEARN_PLAY_FROM_AI
    @JvmField
    var playId: String = ""
    @JvmField
    var playInfo: String = ""
    @JvmField
    var roomId = ""
    @JvmField
    var operateParam = ""

    /**
     * Lazily resolves to this same activity on first access. It never refers to another instance.
     */
    private val instance: EasyLearnPlayActivity by lazy { this }

    internal var lectureId = 0L

    internal var userRole = 0

    internal var teacherId = 0L

    private var planId: String? = null
    private var planUserExtendId: String? = null

    private var planType: String? = null

    /** 切换教师的 LectureId*/
    internal var switchTeacherLectureId: Long = 0

    internal var switchTeacherId: Long = 0

    internal var playListDetailBean: PlayListDetailBean? = null
    internal var courseTimeConfigBean: CourseTimeConfigBean? = null
    internal var dialogConfigVoBean: CourseConfigVoBean? = null
    internal var dialogTipMsg: CourseTipMsgVoBean? = null
    internal var courseCommDetailInfoBean: CourseCommDetailInfoBean? = null
    private var kpList: List<CourseLectureKnowledgeList.KpListBean>? = null

    /** sensorManager 获取加速度数据 */
    private var sensorManager: SensorManager? = null
    private var listener: AccelerometerSensorListener? = null

    internal var dialogStartTime: String? = null
    internal var dialogEndTime: String? = null

    private var courseTipMsgVoBean: CourseTipMsgVoBean? = null

    internal var hasUploadLearnRecord = false

    private var inPause = false
    private var pauseInitTimeConfig = false

    internal var courseLectureTeacherListBean: CourseLectureTeacherListBean? = null// 授课教师列表

    /** 聊天区间*/
    internal var chatBeans: ArrayList<EasyLearnChatBean>? = ArrayList()
    /**
     * The list reference is fixed for the activity's life; only its contents change.
     */
    internal val fragments = arrayListOf<Fragment>()

    /** 通讯区间*/
    private var chatRoomId: String? = null
    private var roomShareUrl: String? = null
    internal var needSyncCommPlayState = false
    internal var needSyncCommRoomTime = 0L
    internal var masterPlayer = false
    internal var memberPlayer = false
    private var userCreatedRoom = false

    /** 课件区间*/
    internal val communicationFragment = EasyLearnCommunicationFragment()
    /**
     * Same lifetime rule as communicationFragment: one instance per activity.
     */
    internal val handoutFragment = EasyLearnHandoutFragment()
    /**
     * One manager per activity, created together with the fragments.
     */
    internal val lectureManager = HandoutManager()
    internal var optionListDialog: Dialog? = null // 答题 Dialog
    private var optionsDisposable: Disposable? = null
    internal var exerciseOptionDialog: Dialog? = null// 课件交互答题 Dialog
    private var exitPublicRoomDialog: Dialog? = null// 公开讲座离开直播间

    /** 直播间区间*/
    private var courseRoomListBean: CourseCommunRoomListBean? = null// 轻课直播间列表

    internal var personalInfoDialog: Dialog? = null
    private var disableFirstUseLearnRecord = false
    internal var switchTeacherDialog: Dialog? = null// 切换老师
    private var exerciseDisposable: Disposable? = null

    internal var shareInviteDialog: Dialog? = null// 邀请好友
    internal var playerListDialog: Dialog? = null
    internal var commentInputDialog: Dialog? = null// 评论
    internal var handoutClose: ImageView? = null

    /** 上次同步时间*/
    internal var syncHandoutTime: Long = 0L

    internal var currentCourseTimeConfigDuration: Long = 0

    /**
     * Starts at 0, which equals COURSE_INIT_CONFIG_TYPE_CENTER, so the default init type is the
     * center one.
     */
    private var initTimeConfigType = 0// 初始化类型
    /**
     * Null until a handler is assigned, so callers must check it before posting.
     */
    private var initTimeConfigHandler: Handler? = null
    /**
     * Starts at 0 for each new activity.
     */
    internal var initTimeConfigIndex = 0
    /**
     * 课件交互区间
     */
    internal var needSyncExerciseAudioToVideo = false
    internal var needSyncExerciseAudioToVideoPosition = 0L
    internal var knowledgeCardDetailListBean: KnowledgeCardDetailListBean? = null
    internal var knowledgeCardDialog: Dialog? = null
    private var animator: ValueAnimator? = null
    internal var masterSwitchLecturePlayerFlag = false
}
