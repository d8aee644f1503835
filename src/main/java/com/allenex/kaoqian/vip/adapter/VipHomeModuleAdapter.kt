/*
 * Binds each VIP home module row with its name and an icon that Glide loads from appIconUrl, and
 * toggles a dot on the answer module. The adapter-wide answerMessageDot flag is combined with each
 * item's type to decide the dot.
 */
package com.allenex.kaoqian.vip.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.bean.VipModuleListBean

/**
 *  @description:VIP主页模块列表
 */
class VipHomeModuleAdapter: BaseQuickAdapter<VipModuleListBean.VipModuleBean, BaseViewHolder>(R.layout.vip_item_home_module) {

    /**
     * Setting this flag does not redraw rows that are already bound; it only takes effect when the
     * adapter binds them again.
     */
    var answerMessageDot = false

    override fun convert(helper: BaseViewHolder?, item: VipModuleListBean.VipModuleBean?) {
        if (helper == null) return
        helper.setText(R.id.tv_item_vip_home_module, item?.iconName)
        val ivModule = helper.getView<ImageView>(R.id.iv_item_vip_home_module)
        Glide.with(ivModule).load(item?.appIconUrl).into(ivModule)
        // With a null item, the text and image are still bound from null values, but the dot is
        // left as it was.
        item?.let {
            // type 1 为答疑模块
            if (answerMessageDot && item.type == 1)
                helper.setGone(R.id.iv_vip_home_module_dot, true)
            else
                helper.setGone(R.id.iv_vip_home_module_dot, false)
        }
    }

}
