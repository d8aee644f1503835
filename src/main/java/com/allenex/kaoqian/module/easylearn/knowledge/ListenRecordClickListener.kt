/*
 * Opens the listen record screen for a single knowledge card. It hand-builds a JSON string that
 * holds one season entry with the presenter's current season, subject and subject name. That
 * entry's kpList holds only this card's kpId.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.view.View

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.lib.router.Router
import com.growingio.android.sdk.autoburry.VdsAgent

class ListenRecordClickListener(
    private val adapter: KnowledgeCardActivity.KnowledgeCardAdapter,
    private val item: KnowledgeCardDetailListBean.KpListBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // The season and subject ids go in unquoted as JSON numbers while the name is quoted.
        // count is fixed at 1 to match the single kpList entry.
        val params =
            "{\"seasonList\":[{\"seasonId\":" + adapter.activity.presenter.getCurrentSeasonId() + ",\"subjectId\":" + adapter.activity.presenter.getCurrentSubjectId() + ",\"name\":\"" + adapter.activity.presenter.getCurrentSubjectName() + "\",\"count\":1,\"kpList\":[{\"kpId\":" + item.kpId + ",\"sequence\":1,\"hasChecked\":1,\"permission\":1}]}]}"
        // When from is 3, the whole card is also serialized with fastjson and passed along with 0;
        // otherwise 100 is passed and no card JSON.
        if (adapter.activity.from == 3) {
            Router.goToEasyLearnListenRecordActivity(
                params,
                true,
                0,
                JSON.toJSONString(item)
            )
        } else {
            Router.goToEasyLearnListenRecordActivity(params, true, 100)
        }
    }
}
