package com.allenex.kaoqian.module.easylearn.play

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseTipMsgVoBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.entity.EasyLearnChatSaveBean

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity :
    BaseMvpActivity<EasyLearnPlayPresenter>(),
    EasyLearnPlayView,
    IVipCourseEasyLearnParamProvider,
    IVipPlayerControl,
    IVipStudyTypeProvider {

    /**
     * Saves the initial chat messages of a course tip to the local database.
     */
    private fun saveInitChatData(it: CourseTipMsgVoBean) {
        // Empty content saves nothing, not even the option rows under action type 3.
        if (it.content.isNotEmpty()) {
            val msgVoBean = EasyLearnChatBean()
            // Messages with showType 1 are stored as msgType 3; every other showType is stored as
            // msgType 2.
            msgVoBean.msgType = if (it.showType == 1) 3 else 2
            msgVoBean.userName = getString(R.string.default_name)
            // System-side messages use "-1" as the sender id, so they are never attributed to the
            // current user.
            msgVoBean.msgUserId = "-1"
            msgVoBean.content = it.content
            msgVoBean.actionType = it.actionType
            msgVoBean.fromTimeConfig = false
            msgVoBean.startTime = ""
            msgVoBean.endTime = ""
            // Args are copied only when non-empty, so the bean otherwise keeps its own default.
            if (ObjectUtils.isNotEmpty(it.args)) {
                msgVoBean.args = it.args
            }
            // Action types 1, 2, 4 and 5 store only the tip, type 3 stores three rows, and any
            // other value stores nothing.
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
                    // Rows are inserted in chat order: tip, then the user's pick, then the reply.
                    AllenexDataBase.getInstance().easyLearnChatSaveBeanDao.insertOrUpdateChatSaveBean(
                        EasyLearnChatSaveBean(
                            CommunicationSp.getUserExtendId(),
                            getLectureId().toString(),
                            JSON.toJSONString(msgVoBean)
                        )
                    )
                    // This requires at least one option with at least one onCheckMsg entry, or
                    // indexing throws after the tip row is already written.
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
                    val noTestTipBean = EasyLearnChatBean()
                    noTestTipBean.msgType = if (it.optionList[0].onCheckMsg[0].showType == 1) 3 else 2
                    noTestTipBean.userName = getString(R.string.default_name)
                    noTestTipBean.content = it.optionList[0].onCheckMsg[0].content.toString()
                    noTestTipBean.msgUserId = "-1"
                    // The reply takes the parent tip's action type, not one of its own.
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

}
