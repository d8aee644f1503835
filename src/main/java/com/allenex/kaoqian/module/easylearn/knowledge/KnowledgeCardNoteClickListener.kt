/*
 * Opens KnowledgeCardNoteActivity for one card, passing its kpId and notes. The result is expected
 * under the activity's KNOWLEDGE_NOTE_REQUEST_CODE.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.content.Intent
import android.view.View

import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.growingio.android.sdk.autoburry.VdsAgent

class KnowledgeCardNoteClickListener(
    private val adapter: KnowledgeCardActivity.KnowledgeCardAdapter,
    private val item: KnowledgeCardDetailListBean.KpListBean
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // The new Intent replaces the activity's own intent property, so later reads of
        // activity.intent get this note intent, not the launch intent.
        adapter.activity.intent =
            Intent(adapter.activity.getInstance(), KnowledgeCardNoteActivity::class.java)
        adapter.activity.intent.putExtra("kpId", item.kpId)
        // A null notesInfo is sent as an empty string.
        adapter.activity.intent.putExtra("notes", item.notesInfo ?: "")
        adapter.activity.startActivityForResult(
            adapter.activity.intent,
            adapter.activity.KNOWLEDGE_NOTE_REQUEST_CODE
        )
    }
}
