package com.allenex.kaoqian.module.easylearn.knowledge

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.lib.router.Router

/**
 * Where the buttons of a knowledge card lead: its note, its video, its audio and its exercise.
 */
object JumpUtil {

    fun jump2KnowledgeCardNoteAcitivity(activity: KnowledgeCardActivity, kpId: Long, kpName: String?, notes: String?, requestCode: Int) {
        activity.startActivityForResult(
            Intent(activity, KnowledgeCardNoteActivity::class.java)
                .putExtra("kpId", kpId)
                .putExtra("kpName", kpName)
                .putExtra("notes", notes ?: ""),
            requestCode
        )
    }

    fun jump2VideoPlayerActivity(kpListBean: KnowledgeCardDetailListBean.KpListBean) {
        Router.goToEasyLearnPlayActivity(3, kpListBean.kpId.toString(), "", "")
    }

    /** Plays the card's audio in the listening screen; from 3 also hands over the card itself. */
    fun jump2DuanZi(activity: KnowledgeCardActivity, kpId: Long, from: Int) {
        val presenter = activity.presenter
        val params = "{\"seasonList\":[{\"seasonId\":" + presenter.getCurrentSeasonId() + ",\"subjectId\":" + presenter.getCurrentSubjectId() +
                ",\"name\":\"" + presenter.getCurrentSubjectName() + "\",\"count\":1,\"kpList\":[{\"kpId\":" + kpId +
                ",\"sequence\":1,\"hasChecked\":1,\"permission\":1}]}]}"
        if (from == 3) {
            Router.goToEasyLearnListenRecordActivity(params, true, 0, JSON.toJSONString(activity.kpList.firstOrNull { it.kpId == kpId }))
        } else {
            Router.goToEasyLearnListenRecordActivity(params, true, 100)
        }
    }

    /** Opens a ten-question AI paper on the card's knowledge point. */
    fun jump2Exercise(activity: KnowledgeCardActivity, kpListBean: KnowledgeCardDetailListBean.KpListBean, subjectId: String, from: Int) {
        activity.needRefreshFirstCard = true
        Router.gotoEasyLearnAIExamPaper("8", kpListBean.kpId.toString(), "", "10",
            activity.presenter.getCurrentSubjectId() ?: subjectId, activity.presenter.getCurrentSeasonId().toString(), false)
    }
}
