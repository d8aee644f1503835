/*
 * Handles a tap that opens the AI exam paper screen for one knowledge card. It passes the card's
 * kpId, plus the presenter's current subject and season ids, to Router.gotoEasyLearnAIExamPaper.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.view.View

import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.lib.router.Router
import com.growingio.android.sdk.autoburry.VdsAgent

class AiExamPaperClickListener(
    private val adapter: KnowledgeCardActivity.KnowledgeCardAdapter,
    private val item: KnowledgeCardDetailListBean.KpListBean
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // The flag is raised before the router call, so it is already set when the other screen
        // starts.
        adapter.activity.needRefreshFirstCard = true
        Router.gotoEasyLearnAIExamPaper("8",
            item.kpId.toString(), "", "10", adapter.activity.presenter.getCurrentSubjectId(),
            adapter.activity.presenter.getCurrentSeasonId().toString(),
            false
        )

    }
}
