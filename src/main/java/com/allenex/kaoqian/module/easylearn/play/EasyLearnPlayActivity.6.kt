package com.allenex.kaoqian.module.easylearn.play

import android.os.Handler
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseCommDetailInfoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseCommunRoomListBean
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigBean
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.kaoqian.module.easylearn.play.handount.HandoutManager
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView,
    IVipCourseEasyLearnParamProvider, IVipPlayerControl,
    IVipStudyTypeProvider {

    @JvmField
    var from = 2

    private var courseCommDetailInfoBean: CourseCommDetailInfoBean? = null
    private var courseLectureTeacherListBean: CourseLectureTeacherListBean? = null
    private var courseRoomListBean: CourseCommunRoomListBean? = null
    private var courseTimeConfigBean: CourseTimeConfigBean? = null
    private var knowledgeCardDetailListBean: KnowledgeCardDetailListBean? = null
    private var hasUploadLearnRecord = false
    private var disableFirstUseLearnRecord = false
    private var lectureId = 0L
    @JvmField
    var playId = ""
    @JvmField
    var playInfo = ""
    @JvmField
    var roomId = ""
    @JvmField
    var operateParam: String? = ""

    private var userRole = 0
    private var teacherId = 0L
    private lateinit var lectureManager: HandoutManager


    private fun initLecture() {
        lectureManager.setLectureClickListener(object : HandoutManager.OnLectureClickListener {
            override fun onQuestion(data: Any) {
                // Only reacts when offline; when connected nothing happens here.
                if (!NetworkUtils.isConnected()) showToast(
                    this@EasyLearnPlayActivity.resources.getString(
                        R.string.network_toast_error_message
                    )
                )
            }

            override fun onNote(data: Any) {}

            override fun onSetTime(data: Any) {
                closeDialog()
                // The dialog is closed first, so role 1002 still dismisses it but ignores the time
                // action.
                if (userRole == 1002) return
                // Only player type 100002 acts on handout time events; other types reset the
                // handout to position 0.
                if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).getPlayerType() == 100002) {
                    val jsonObject = JSON.parseObject(data.toString())
                    val itemTime = jsonObject.getString("time")
                    val type = jsonObject.getString("type")
                    // Type "0" pauses, "1" starts, "2" seeks; any other value is ignored.
                    if (type == "0") findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).pause()
                    else if (type == "1") findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).start()
                    else if (type == "2") {
                        if (!TextUtils.isEmpty(itemTime)) {
                            // Offline, a seek is allowed only for a local file.
                            if (!NetworkUtils.isConnected() && !findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).isLocalFile()) return
                            val gotoTime: Long = TimeUtils.getLongMills(itemTime)
                            findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).seekTo(gotoTime)
                            if (userRole == 1001) {
                                val message = getCustomMessage(
                                    5, 0, 0, getString(R.string.easy_learn_course_comm_seek), null,
                                    learnFrom = "1",
                                    roomId = lectureId.toString(),
                                    roomName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).getTitle().toString(),
                                    learnRate = (gotoTime / 1000),
                                    learnType = "1",
                                    learnSpeed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController)
                                        .controller_speed.text.toString().replace("x", "")
                                )
                                // The IM message is sent only after the group join succeeded, but
                                // the room record is synced either way.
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
        // Position is passed in whole seconds; state 3 is reported as "1", state 4 as "0", and any
        // other state leaves the handout unchanged.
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

    private lateinit var communicationFragment: EasyLearnCommunicationFragment
    private lateinit var playListDetailBean: PlayListDetailBean
    override fun getPlayListDetailBean(
        playListDetailBean: PlayListDetailBean,
        fromRommInfo: Boolean
    ) {
        this.playListDetailBean = playListDetailBean
        teacherId = playListDetailBean.teacherId
        // A room-info refresh only stores the bean and teacherId; playback is not restarted.
        if (fromRommInfo) return
        // Requires at least one lecture with playNow "1"; the first such entry is chosen, and an
        // empty match throws.
        lectureId = playListDetailBean.lectureList.filter { it.playNow == "1" }.toMutableList()[0]
            .lectureId //当前将要播放的
        startPlayerLecture()
    }

    private fun startPlayerLecture() {
        // Runs before the resets below, which clear hasUploadLearnRecord and the cached beans.
        uploadLearnRecord() //回调完getPlayListDetailBean之后，需要检查是否有上一次的播放时长要上传
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).release()
        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).onStatePreparing()
        // After release, a finishing activity stops here so no lecture info is requested and no
        // message is sent.
        if (isFinishing) return
        if (userRole == 1000) communicationFragment.clearCommListData()
        courseTimeConfigBean = null
        courseRoomListBean = null
        disableFirstUseLearnRecord = false
        // Drops pending time-config callbacks so none from the previous lecture fire after the
        // switch.
        initTimeConfigHandler.removeCallbacksAndMessages(null)
        initTimeConfigIndex = -1
        knowledgeCardDetailListBean = null
        hasUploadLearnRecord = false
        // Role 1002 keeps its courseCommDetailInfoBean across lecture switches.
        if (userRole != 1002) courseCommDetailInfoBean = null
        courseLectureTeacherListBean = null
        closeDialog()
        presenter.initLectureInfo()

        // Throws NoSuchElementException if lectureId is not in lectureList, so lectureId must be
        // set from the same playListDetailBean.
        val itemBean =
            playListDetailBean.lectureList.first { it.lectureId == lectureId } //播放列表信息

        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).title = itemBean.lectureName

        findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).getPlayInfo()

        if (userRole == 1001) {
            val message = getCustomMessage(
                5, 0, 0, getString(R.string.easy_learn_course_comm_lecture), null,
                learnFrom = "3",
                roomId = lectureId.toString(),
                roomName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).getTitle().toString(),
                learnRate = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition / 1000L,
                learnType = "1",
                learnSpeed = (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController)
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

    private var initTimeConfigIndex = 0
    private lateinit var initTimeConfigHandler: Handler

    override fun getFrom(): Int {
        return from
    }

    override fun getPlayId(): String {
        return playId
    }

    override fun getPlayInfo(): String {
        return playInfo
    }

    override fun imIsSuccess(): Boolean {
        return presenter.getImJoinGroupSuccess()
    }

    override fun getPlayerSpeed(): String {
        // Returns the raw speed label, unlike the IM messages, which strip "x".
        return (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_speed.text.toString()
    }

    override fun getPlayerStatus(): String {
        // Only playerState 3 maps to "1"; every other state is "0".
        return if (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).playerState == 3) "1" else "0"
    }

    override fun getPlayerTime(): String {
        return TimeUtils.getStringMills(findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).currentPosition)
    }

    private var planId: String? = null
    override fun getPlanId(): String? {
        return planId
    }

    override fun getOperateParam(): String {
        // A null operateParam is returned as an empty string.
        return operateParam ?: ""
    }

    private var planUserExtendId: String? = null
    override fun getPlanUserExtendId(): String? {
        return planUserExtendId
    }

    private var planType: String? = null
    override fun getPlanType(): String? {
        return planType
    }

    override fun getRommId(): String {
        return roomId
    }

    override fun getUserRole(): Int {
        return userRole
    }

    private var chatRoomId: String? = null
    override fun getIMChatRoomId(): String? {
        return chatRoomId
    }

    override fun getPlayerInviteView(): ImageView {
        return (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_invite
    }

    override fun getPlayerHeadRecyclerView(): RecyclerView {
        return (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_head
    }

    override fun getPlayerChatRecyclerView(): RecyclerView {
        return (findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player).mediaController as EasyLearnController).controller_chat
    }

}
