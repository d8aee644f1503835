/*
 * Handles a tap on a knowledge-point row in a list dialog by opening the knowledge card screen for
 * just that point, then closing the list.
 */
package com.allenex.kaoqian.module.easylearn.play

import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.ListDialog
import com.allenex.lib.view.dialog.base.BaseAdapter
import com.allenex.lib.view.dialog.base.BindViewHolder

class KnowledgeCardItemClickListener :
    BaseAdapter.OnAdapterItemClickListener<KnowledgeCardDetailListBean.KpListBean> {
    override fun onItemClick(
        holder: BindViewHolder?,
        position: Int,
        t: KnowledgeCardDetailListBean.KpListBean,
        dialog: ListDialog
    ) {
        "{\"seasonList\":[{\"seasonId\":${t.seasonId},\"subjectId\":${t.subjectId},\"name\":\"相关音频\",\"count\":1,\"kpList\":[{\"kpId\":${t.kpId},\"sequence\":1,\"hasChecked\":1,\"permission\":1}]}]}".let {
            // The JSON passed here wraps the tapped item in a single season with one kpList entry,
            // using the item's seasonId, subjectId and kpId and fixed count, sequence and flag
            // values of 1.
            Router.goToKnowledgeCardActivity(it, 3, false)
        }
        // Dismissing after routing means the list is closed whether or not the card screen is
        // shown.
        dialog.dismiss()
    }
}
