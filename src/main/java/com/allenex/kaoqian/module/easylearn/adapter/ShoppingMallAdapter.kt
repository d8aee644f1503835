/*
 * Binds each shop goods row: the title, the comma-separated labels as tags in a flow layout, the
 * credit price, an optional "+N" extra amount, a click handler and a cover image with rounded
 * corners. Every bind either builds a new TagAdapter from the row's labels or clears the flow
 * layout when the labels are empty. This keeps recycled rows from keeping another item's tags.
 * Clicks go to the optional listener, and nothing happens when it is null.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ShoppingMallBean
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.utils.RxUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ShoppingMallAdapter(data: List<ShoppingMallBean.ListBean>, private val onGoodsItemClickListener: GoodsItemClickListener?) : BaseQuickAdapter<ShoppingMallBean.ListBean, BaseViewHolder>(R.layout.easy_learn_task_shopping_mall_item, data) {

    override fun convert(helper: BaseViewHolder, item: ShoppingMallBean.ListBean) {
        helper.setText(R.id.tv_goods_title, item.prizeName)
        val flowLayout = helper.getView<TagFlowLayout>(R.id.id_flowlayout)
        // `TextUtils.isEmpty` is true for both null and "", so either case clears the tags.
        if (!TextUtils.isEmpty(item.prizeLabelS)) {
            var tagName: List<String>? = null
            // For example, "new,hot" becomes the two tags "new" and "hot".
            if (item.prizeLabelS.contains(",")) {
                tagName = item.prizeLabelS.split(",")
            } else {
                // A label with no comma becomes a single tag.
                tagName = listOf(item.prizeLabelS)
            }
            flowLayout.adapter = object : TagAdapter<String>(tagName) {
                override fun getView(parent: FlowLayout, position: Int, o: String): View {
                    // Each tag view is inflated against the flow layout without being attached;
                    // the TagFlowLayout adds the returned view itself.
                    val tv = LayoutInflater.from(helper.itemView.context).inflate(R.layout.easy_learn_shopping_goods_tag_item, flowLayout, false) as TextView
                    tv.text = o
                    return tv
                }
            }
        } else {
            flowLayout.removeAllViews()
        }
        helper.setText(R.id.tv_goods_price, item.creditNum.toString())
        // The unit label and the "+N" text appear only for a positive `entityNum`. For example, 3
        // shows "+3", while 0 hides the unit and sets the text to "".
        helper.setVisible(R.id.tv_goods_coupon_unit, item.entityNum > 0)
        helper.getView<TextView>(R.id.tv_goods_coupon).text = if (item.entityNum > 0) "+" + item.entityNum else ""
        // The click handler is set again on each bind, so it always forwards the item this row
        // currently shows.
        RxUtils.clicksNotRepeat(helper.getView(R.id.ll_goods_content)) { if (onGoodsItemClickListener != null) onGoodsItemClickListener.onItemClick(item) }
        // The same cover background drawable fills both `Options` slots, and the four corner
        // arguments are passed as 8, 8, 0, 0.
        ILFactory.getLoader().loadCorner(helper.getView(R.id.iv_goods), item.prizeCover, ILoader.Options(R.drawable.easy_learn_shopping_goods_cover_bg, R.drawable.easy_learn_shopping_goods_cover_bg), 8, 8, 0, 0)
    }

    interface GoodsItemClickListener {
        fun onItemClick(item: ShoppingMallBean.ListBean?)
    }
}
