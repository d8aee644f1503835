/*
 * Adapter for question rows in the slide menu; it supplies only the layout, the list and a query
 * view holder to the base adapter.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.view.View

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.EbookQuery

class EbookSlideMenuQueryAdapter(
    private val datas: MutableList<EbookQuery.DataBean.AnswerListBean>,
    onItemAction: OnItemAction?
) : EbookSlideMenuBaseAdapter<EbookQuery.DataBean.AnswerListBean>(R.layout.ebook_layout_slide_menu_query_item,
    datas = datas,
    onItemAction = onItemAction
) {

    /**
     * Each holder gets the same datas list so it can compare a row's catalogId with the previous
     * row.
     */
    override fun getViewHolder(contentView: View, onItemAction: OnItemAction?): EbookSlideMenuBaseAdapterViewHolder<EbookQuery.DataBean.AnswerListBean> {
        return EbookSlideMenuQueryViewHolder(datas, contentView, onItemAction)
    }
}
