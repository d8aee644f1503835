/*
 * Shows bookmarks in the slide menu by giving the shared base adapter the mark row layout, and by
 * creating one EbookSlideMenuMarkViewHolder for each row.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.view.View

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.EbookLebal

class EbookSlideMenuMarkAdapter(private val datas: List<EbookLebal.DataBean.MarkListBean>, onItemAction: OnItemAction?) : EbookSlideMenuBaseAdapter<EbookLebal.DataBean.MarkListBean>(R.layout.ebook_layout_slide_menu_mark_item, datas, onItemAction) {
    override fun getViewHolder(contentView: View, onItemAction: OnItemAction?): EbookSlideMenuBaseAdapterViewHolder<EbookLebal.DataBean.MarkListBean> {
        // The holder gets the same list it displays, so it can compare a row's catalog with the
        // row before it.
        return EbookSlideMenuMarkViewHolder(datas, contentView, onItemAction)
    }
}
