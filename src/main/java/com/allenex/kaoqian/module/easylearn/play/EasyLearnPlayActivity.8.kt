package com.allenex.kaoqian.module.easylearn.play

import android.os.Handler
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseCommDetailInfoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseCommunRoomListBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.router.Router
import com.allenex.lib.router.provider.LearnRecordProvider

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(),
        EasyLearnPlayView, IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {

    private val communicationFragment = EasyLearnCommunicationFragment()
    @JvmField
    internal var lectureId: Long = 0
    @JvmField
    internal var courseCommDetailInfoBean: CourseCommDetailInfoBean? = null
    private var courseRoomListBean: CourseCommunRoomListBean? = null
    private var chatRoomId: String? = null
    @JvmField
    var roomId: String = ""
    private var roomShareUrl: String? = ""
    /**
     * 是否需要同步讨论区
     */
    @JvmField
    internal var needSyncCommPlayState = false
    /**
     * 用来区分播放器区分进入房间和创建房间掉接口的逻辑区别
     */
    private var userCreatedRoom = false
    @JvmField
    /**
     * 播放的视频是否为主持人播放
     */
    internal var masterPlayer: Boolean = false
    @JvmField
    internal var needSyncCommRoomTime = 0L
    /**
     * 课节时间配置的当前序号，切换房间时重置为 -1
     */
    @JvmField
    internal var initTimeConfigIndex = 0
    private val initTimeConfigHandler = Handler()

    /**
     * 特殊上传详细记录
     */
    fun uploadLearnRecord() {
        val courseProvider = ARouter.getInstance().build("/player/course_provider").navigation()
        // navigation() can give null when nothing is registered at the path, so the cast happens
        // only after this check.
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
        // Action types not listed here are ignored.
        when (actionType) {
            // 只处理课节时间配置触发的事件：没听懂回到片段开始，听懂了跳到片段结束
            2 -> {
                if (fromTimeConfig) {
                    if (content.contains("没听懂")) {
                        // Seeks 2000 ms past the segment start, e.g. a start of 60000 ms resumes
                        // at 62000 ms.
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(TimeUtils.getLongMills(startTime) + 2000)
                    } else if (content.contains("听懂了")) {
                        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(TimeUtils.getLongMills(endTime))
                    }
                }
            }
            3 -> {
                if (content.contains("跳过")) {
                    playNextVideo()
                } else if (content.contains("继续学习")) {
                    // With no startTime, playback resumes where it is; otherwise it jumps to that
                    // time.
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
            7 -> {
                // content carries an index into the loaded room list. A non-numeric value throws
                // here, and so does an index when no room list has been stored yet.
                val currentIndex = Integer.parseInt(content)
                // A full room (userCount at or above roomLimit) is not joined. The list is fetched
                // again so the stale counts get replaced.
                if (courseRoomListBean!!.roomList[currentIndex].userCount
                        >= courseRoomListBean!!.roomList[currentIndex].roomLimit) {
                    getPresenter().getRoomListByLectureId(true)
                    showToast("该房间人数已达上限")
                } else {
                    // Pending time-config callbacks of the old room are dropped and the index is
                    // set to -1 before roomId changes, so none of them fires against the new room.
                    initTimeConfigHandler.removeCallbacksAndMessages(null)
                    initTimeConfigIndex = -1
                    roomId = courseRoomListBean!!.roomList[currentIndex].roomId
                    chatRoomId = courseRoomListBean!!.roomList[currentIndex].imRoomId
                    getPresenter().getLecturePlayInfoByRoomId()
                }
            }
            8 -> createShareInviteDialog() //邀请好友加入聊天室
            9 -> {              //点击进行私聊
                // "-1" is the msgUserId given to the room-list entry built in
                // getCourseRoomListBean, so taps on that entry open no chat.
                if (content == "-1") return

                // While the player controller is locked, taps on users are ignored.
                if ((findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).isLock) return
                // Tapping oneself while avatar or name is empty leads to completing the profile
                // instead of the info lookup.
                if (content == CommunicationSp.getUserExtendId()
                        && (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName()))) {
                    Router.goToCompleteUserInfo()
                    return
                }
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
        // An empty response leaves the previously stored room list untouched.
        if (ObjectUtils.isNotEmpty(courseCommunRoomListBean) && ObjectUtils.isNotEmpty(courseCommunRoomListBean.roomList)) {
            this.courseRoomListBean = courseCommunRoomListBean
            if (needRefreshRoomList) {
                val lectureRoomStyleInfoBean = EasyLearnChatBean()
                lectureRoomStyleInfoBean.userName = getString(R.string.default_name)
                lectureRoomStyleInfoBean.msgUserId = "-1"
                lectureRoomStyleInfoBean.msgType = 5
                // The entry shows at most two rooms: one room fills only the first slot, and rooms
                // after index 1 are never shown.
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
                    // A fresh list keeps photoList2 from sharing the instance already stored in
                    // photoList1.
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

    override fun getCreatePublicRoomInfo(roomId: String, chatRoomId: String, roomShareUrl: String) {
        this.roomId = roomId
        this.chatRoomId = chatRoomId
        this.roomShareUrl = getEncryptWebUrl(roomShareUrl)
        communicationFragment.clearCommListData()
        communicationFragment.setRoomMasterId(CommunicationSp.getUserExtendId())
        // Creating a room always makes the current user its master with role 1001.
        userCreatedRoom = true
        updateUserRole(1001)
        closeDialog()
    }


    override fun getLectureRoomDetailInfoBean(courseCommDetailInfoBean: CourseCommDetailInfoBean, userSync: Boolean) {
        this.courseCommDetailInfoBean = courseCommDetailInfoBean
        chatRoomId = courseCommDetailInfoBean.imRoomId
        roomShareUrl = getEncryptWebUrl(courseCommDetailInfoBean.roomShareUrl)
        // With no administrator, or when it is the current user, this user becomes master (1001);
        // anyone else gets 1002.
        if (ObjectUtils.isEmpty(courseCommDetailInfoBean.getAdministrator()) || courseCommDetailInfoBean.administrator == CommunicationSp.getUserExtendId()) {
            updateUserRole(1001)
            communicationFragment.setRoomMasterId(CommunicationSp.getUserExtendId())
        } else {
            updateUserRole(1002)
            communicationFragment.setRoomMasterId(courseCommDetailInfoBean.administrator)
        }
        // During a sync the existing chat list and members are kept.
        if (!userSync) {
            communicationFragment.clearCommListData()
            communicationFragment.addChatRoomMembersInfo(courseCommDetailInfoBean.getRoomUserList())
        }
        // lectureId must be updated before startPlayerLecture so the new lecture is the one
        // started. The room's play time is stored so it can be synced after loading.
        if (courseCommDetailInfoBean.lectureId != lectureId) {
            needSyncCommPlayState = true
            needSyncCommRoomTime = TimeUtils.getLongMills(courseCommDetailInfoBean.getCurrentPlayTime())
            lectureId = courseCommDetailInfoBean.lectureId
            startPlayerLecture()
        } else {
            // playStatus 0 means this player follows the room, so its play state and time are
            // marked for sync.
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


}
