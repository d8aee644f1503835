package com.allenex.kaoqian.module.easylearn.play

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.fastjson.JSON
import com.galratix.kaoqian.imsdk.model.CustomMessage
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.utils.cropVideoImage
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.lib.communication.vip.VipStudyParam
import com.allenex.kaoqian.lib.communication.vip.bean.VipCourseEasyLearnParamBean
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureKnowledgeList
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnIMMsgBean
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.kaoqian.module.easylearn.play.handount.HandoutManager
import com.allenex.kaoqian.module.easylearn.util.GoAndBuyDialogUtil
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.player.easyLearn.EasyLearnPlayer
import com.allenex.lib.view.dialog.Dialog

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView,
        IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {
    private val instance by lazy { this }

    private lateinit var playListDetailBean: PlayListDetailBean
    private var courseTimeConfigBean: CourseTimeConfigBean? = null
    private var courseLectureTeacherListBean: CourseLectureTeacherListBean? = null//课程老师列表
    private var knowledgeCardDetailListBean: KnowledgeCardDetailListBean? = null//知识点卡封装
    private var userCreatedRoom = false

    private var chatBeans = ArrayList<EasyLearnChatBean>()//消息记录bean类
    private val fragments = ArrayList<Fragment>()
    private lateinit var communicationFragment: EasyLearnCommunicationFragment
    private lateinit var lectureManager: HandoutManager//讲义管理类

    private var lectureId = 0L

    private var knowledgeCardDialog: Dialog? = null
    private var playerListDialog: Dialog? = null//播放列表
    private var exerciseOptionDialog: Dialog? = null//练题对话框
    private var optionListDialog: Dialog? = null//答题卡
    private var commentInputDialog: Dialog? = null//评论弹框
    private var switchTeacherDialog: Dialog? = null//切换老师弹框
    private var personalInfoDialog: Dialog? = null//个人信息弹框
    private var shareInviteDialog: Dialog? = null//分享邀请
    private var pauseInitTimeConfig = false

    /**
     * 知识点列表
     */
    private var kpList: List<CourseLectureKnowledgeList.KpListBean>? = null

    /**
     * 禁用遥遥领先本地存储的是否有播放记录
     */
    private var disableFirstUseLearnRecord = false//禁用遥遥领先本地存储的是否有播放记录

    /**
     * Dismisses only dialogs that exist and are showing; null dialogs are skipped.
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
        // Closing the dialogs also clears pauseInitTimeConfig.
        pauseInitTimeConfig = false
    }

    /**
     * 获取讲义管理类
     */
    override fun getHandoutManager(): HandoutManager = lectureManager


    override fun getCourseLectureTeacherListBean(
            courseLectureTeacherListBean: CourseLectureTeacherListBean,
            isRefresh: Boolean
    ) {
        this.courseLectureTeacherListBean = courseLectureTeacherListBean
        // The teacher dialog is rebuilt only on refresh; otherwise the list is just stored.
        if (isRefresh) {
            createSwitchTeacherDialog()
        }
    }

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
        // Confirming the purchase dialog finishes this activity.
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
        // Clearing first makes each call replace the stored history rather than append to it.
        this.chatBeans.clear()
        // The flag is stored even when no chat records arrive.
        this.disableFirstUseLearnRecord = disableFirstUseLearnRecord
        // The communication fragment is only handed records when there are some; null or empty
        // input leaves it uncalled.
        if (ObjectUtils.isNotEmpty(chatBeans)) {
            this.chatBeans.addAll(chatBeans!!)
            communicationFragment.loadChatSaveBean(this.chatBeans)
        }
    }

    override fun setCourseLectureKL(kpList: List<CourseLectureKnowledgeList.KpListBean>?) {
        this.kpList = kpList
    }

    //获取自定义消息msg
    fun getCustomMessage(
            eventType: Int, msgType: Int,
            showType: Int,
            content: String,
            args: List<String>?,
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
                // A missing seek time is sent as 0.
                setSeekTime(seekTime?: 0L)
                setPlayState(playState)
                setSpeed(speed)
            })
        }.run {
            // The message body is the bean serialized to JSON text, sent together with the nick
            // name.
            CustomMessage(
                    JSON.toJSONString(this),
                    nickName
            )
        }
    }

    /**
     * Builds a GET url that always carries userId, v and userExtendId. Query pairs already in the
     * url are written after these, so a same-named pair wins: "a?x=1&v=2" gives base "a" with x=1
     * and v=2 replacing the default "1".
     */
    private fun getEncryptWebUrl(url: String): String {
        val params = HashMap<String, String>()
        params["userId"] = CommunicationSp.getUserId()
        params["v"] = "1"
        params["userExtendId"] = CommunicationSp.getUserExtendId()

        var baseUrl = url

        val urlArr = url.split("?")

        // The text before the first "?" is the base; with no "?" the whole url is the base and
        // only the three defaults are sent.
        baseUrl = urlArr[0]

        if (urlArr.size > 1) {
            val paramsArr = urlArr[1].split("&")
            paramsArr.forEach {
                val param = it.split("=")
                params[param[0]] = param[1]
            }
        }
        return ParamsProvider.getGetUrl(baseUrl, params)
    }

    override fun getVipCourseEasyLearnParam(): VipCourseEasyLearnParamBean {
        return VipCourseEasyLearnParamBean().also { bean ->
            bean.courseID = playListDetailBean.courseInfo?.courseId?.toString() ?: ""
            var knowledgePointIds: StringBuilder = StringBuilder()
            var knowledgePointNames: StringBuilder = StringBuilder()
            kpList?.forEach {
                knowledgePointIds.append(it.kpId)
                        .append(",")
                knowledgePointNames.append(it.kpName)
                        .append(",")
            }
            // Each id is followed by a comma, so the trailing one is dropped: ids 3 and 5 give
            // "3,5". A null or empty kpList yields "".
            bean.kpId = knowledgePointIds.removeSuffix(",")
                    .toString()
            bean.kpName = knowledgePointNames.removeSuffix(",")
                    .toString()
            // Subject ids come only from the first knowledge point; with no points they keep the
            // bean's defaults.
            kpList?.firstOrNull()?.let {
                bean.sSubjectID = it.seasonId
                bean.subjectId = it.subjectId
            }

            // Empty title when the player view is not in the layout.
            bean.lectureName = findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)?.title ?: ""
            bean.lectureID = lectureId.toString()
            bean.screenShotPath = cropVideoImage(
                    findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)?.daTextureView,
                    this@EasyLearnPlayActivity,
                    "EasyLearnPlayScreenshot"
            )
        }
    }

    override fun getStudyParam(): VipStudyParam {
        return VipStudyParam(0, lectureId.toString())
    }

    override fun pausePlayer() {
        val player: EasyLearnPlayer? = findViewById(R.id.easy_learn_play_player)
        // Pauses only while playing, so a stopped or missing player is left alone.
        if (player != null && player.isPlaying) {
            player.pausePlay()
        }
    }

    override fun resumePlayer() {
        val player: EasyLearnPlayer? = findViewById(R.id.easy_learn_play_player)
        // Resumes only from the paused state; a missing player is a no-op.
        if (player != null && player.isPause) {
            player.resumePlay()
        }
    }

    /**
     * 页面适配器，页面来自 fragments 列表
     */
    inner class EasyLearnPlayAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Reads the live fragments list, so getCount and getItem stay in step as long as the list
         * is not changed after the adapter is attached.
         */
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size
    }

    companion object

}
