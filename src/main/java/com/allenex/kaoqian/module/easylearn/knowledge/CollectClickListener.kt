/*
 * Toggles the collected state of one knowledge card, but only while a network connection exists.
 * It flips item.hasCollect between 0 and 1, updates the collect icon, and then asks the presenter
 * to store the new state under the card's kpId. With no connection nothing changes and a toast is
 * shown.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.view.View

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.lib.base.utils.NetworkUtils
import com.growingio.android.sdk.autoburry.VdsAgent

class CollectClickListener(
    private val adapter: KnowledgeCardActivity.KnowledgeCardAdapter,
    private val item: KnowledgeCardDetailListBean.KpListBean,
    private val holder: KnowledgeCardActivity.KnowledgeCardAdapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        if (NetworkUtils.isConnected()) {
            // Any value other than 0 counts as collected and becomes 0: 0 becomes 1, and 1 becomes
            // 0.
            if (item.hasCollect == 0) {
                item.hasCollect = 1
            } else {
                item.hasCollect = 0
            }
            // The icon shows the new value before the presenter is called. The presenter gets the
            // already flipped value as a string, for example "1" right after collecting.
            holder.collect.setImageResource(if (item.hasCollect == 0) R.mipmap.easy_learn_knowledgecard_item_uncollect else R.mipmap.easy_learn_knowledgecard_item_collect)
            //如果有网络、调用Presenter收藏或取消收藏知识点卡片
            //1、根据是否选中，如果选中，传0，如果没选中，则传1
            //2、根据item.getKpId()获取知识卡片ID。
            adapter.activity.presenter.collectOrUncollectKPCard(
                item.kpId.toString(),
                item.hasCollect.toString()
            )
        } else {
            adapter.activity.showToast(R.string.app_nonetwork_message)
        }

    }
}
