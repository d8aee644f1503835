/*
 * Links a knowledge card screen to other screens. The note screen reports back under the caller's
 * requestCode, video and exercise go through Router, and listening reuses
 * ListenRecordClickListener on the card found by kpId.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.content.Intent
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.lib.router.Router

/**
 * The jumps of a knowledge card's buttons: note, course, listening and exercise.
 */
object JumpUtil {

    fun jump2KnowledgeCardNoteAcitivity(activity: KnowledgeCardActivity, kpId: Long, kpName: String?, notes: String?, requestCode: Int) {
        val intent = Intent(activity, KnowledgeCardNoteActivity::class.java)
        intent.putExtra("kpId", kpId)
        // A null note becomes an empty string, so the extra is always set.
        intent.putExtra("notes", notes ?: "")
        activity.startActivityForResult(intent, requestCode)
    }

    fun jump2VideoPlayerActivity(item: KnowledgeCardDetailListBean.KpListBean) {
        Router.goToVideoPlay(item.kpVoice, item.kpName)
    }

    fun jump2DuanZi(activity: KnowledgeCardActivity, kpId: Long, from: Int) {
        // If no card in kpList has this kpId, nothing happens.
        val item = activity.kpList.firstOrNull { it.kpId == kpId } ?: return
        ListenRecordClickListener(activity.adapter, item).onClick(null)
    }

    fun jump2Exercise(activity: KnowledgeCardActivity, item: KnowledgeCardDetailListBean.KpListBean, subjectId: String, from: Int) {
        activity.needRefreshFirstCard = true
        Router.gotoEasyLearnAIExamPaper("8", item.kpId.toString(), "", "10", subjectId,
            activity.presenter.getCurrentSeasonId().toString(), false)
    }
}
