/*
 * View contract for the easy-learn playback screen, built on IView. The getters let callers read
 * identifiers, player state, role flags and host views. The remaining methods push loaded beans,
 * IM events and UI changes back into the view. Many methods give Boolean or String parameters
 * defaults, so callers may leave them out.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.easylearn.bean.CourseCommDetailInfoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseCommunRoomListBean
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureKnowledgeList
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnIMMsgBean
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean
import com.allenex.kaoqian.module.easylearn.play.handount.HandoutManager
import com.allenex.lib.base.mvp.IView

interface  EasyLearnPlayView : IView {

    fun createPersonalInfoDialog(mPersonalInfo: PersonalInformationBean)

    fun getPlayId(): String?

    fun getPlanId(): String?

    fun getLectureId(justLectureId: Boolean = false): Long

    fun getPlayInfo(): String

    fun getPlayerStatus(): String?

    fun getPlayerTime(): String?

    fun getPlayerSpeed(): String?

    fun getPlayerHeadRecyclerView(): RecyclerView

    fun getPlayerChatRecyclerView(): RecyclerView

    fun getPlayerInviteView(): View

    fun getTeacherId(): Long

    fun getPlanType(): String?

    fun getUserRole(): Int

    /**
     * Writes the Int role that getUserRole reads back.
     */
    fun updateUserRole(role: Int)

    fun imIsSuccess(): Boolean

    fun getPlanUserExtendId(): String?

    fun getRommId(): String?

    fun getIMChatRoomId(): String?

    fun getCreatePublicRoomInfo(
        roomId: String, chatRoomId: String, roomShareUrl: String
    )

    fun postLikeState(state: String)

    fun getOperateParam(): String?

    fun getUserCreatedRoomStatus(): Boolean

    /**
     * Sets the flag that getUserCreatedRoomStatus returns.
     */
    fun updateUserCreatedRoomStatus(userCreateRoom: Boolean)

    fun getFrom(): Int

    fun getHandoutManager(): HandoutManager

    /**
     * Despite the get prefix, this method and the get...Bean methods below take a bean and return
     * nothing. They hand data to the view rather than fetch it. fromRommInfo defaults to false.
     */
    fun getPlayListDetailBean(
        playListDetailBean: PlayListDetailBean, fromRommInfo: Boolean = false
    )

    fun getCourseRoomListBean(
        courseCommunRoomListBean: CourseCommunRoomListBean,
        needRefreshRoomList: Boolean = false
    )

    fun getLectureRoomDetailInfoBean(courseCommDetailInfoBean: CourseCommDetailInfoBean, userSync: Boolean = false)

    fun getKnowledgeCardDetailListBean(knowledgeCardDetailListBean: KnowledgeCardDetailListBean)

    /**
     * chatBeans may be null, while disableFirstUseLearnRecord has no default and must always be
     * passed.
     */
    fun getCourseChatSaveBean(chatBeans: ArrayList<EasyLearnChatBean>?, disableFirstUseLearnRecord: Boolean)

    fun getCourseLectureTeacherListBean(
        courseLectureTeacherListBean: CourseLectureTeacherListBean,
        isRefresh: Boolean = false
    )

    fun getCourseTimeConfigBean(courseTimeConfigBean: CourseTimeConfigBean)

    /**
     * startTime and endTime default to empty strings, so a caller may pass only the action type,
     * the timeConfig flag and the content.
     */
    fun handlerActionEvent(
        actionType: Int,
        fromTimeConfig: Boolean,
        content: String,
        startTime: String = "",
        endTime: String = ""
    )


    /**
     * Receives the same EasyLearnIMMsgBean.MsgArgsBean type that syncPlayerInfoWithMaster takes.
     */
    fun handlerTimeConfigEventResult(easylearnArgsBean: EasyLearnIMMsgBean.MsgArgsBean)

    /**
     * @description 主动同步 老师端 信息到学生端
     */
    fun syncPlayerInfoWithMaster(easylearnArgsBean : EasyLearnIMMsgBean.MsgArgsBean)

    fun onRetryClick()

    /**
     * When no argument is given, isIMSuccess is false.
     */
    fun showRetryInitOrIMLayout(isIMSuccess: Boolean = false)

    fun showBuyDialog(purchaseLink: String)

    fun showNewsTip()

    /**
     * kpList is nullable, so the view must handle a missing list.
     */
    fun setCourseLectureKL(kpList: List<CourseLectureKnowledgeList.KpListBean>?)

    /**
     * Shows or hides the player chat area according to the Boolean passed in.
     */
    fun updatePlayerChatViewVisible(visible: Boolean)
}
