/*
 * Opens the play screen for one knowledge card. It passes 3, the card's kpId as a string and two
 * empty strings to Router.goToEasyLearnPlayActivity.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.view.View

import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.lib.router.Router
import com.growingio.android.sdk.autoburry.VdsAgent

class PlayKpClickListener(private val item: KnowledgeCardDetailListBean.KpListBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        Router.goToEasyLearnPlayActivity(3, item.kpId.toString(), "", "")
    }
}
