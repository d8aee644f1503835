/*
 * Binds one bookmark row in the older slide-menu list. A chapter name is shown only where a new
 * catalog starts, which the holder decides by comparing the bound row with the row before it in
 * the shared list. That list must therefore be the one the adapter displays, with marks of one
 * catalog kept together. A click reports the row position stored in the item view's tag.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.EbookLebal

class EbookSlideMenuMarkViewHolder(private val datas: List<EbookLebal.DataBean.MarkListBean>, view: View, private val onItemAction: OnItemAction?) : EbookSlideMenuBaseAdapterViewHolder<EbookLebal.DataBean.MarkListBean>(view) {
    val chapterName: TextView = view.findViewById(R.id.ebook_layout_slide_menu_mark_chapterName_tv)
    val imageLabel: ImageView = view.findViewById(R.id.ebook_layout_slide_menu_mark_label_img)
    val markContent: TextView = view.findViewById(R.id.ebook_layout_slide_menu_mark_originalText_tv)

    init {
        // Only the root item view gets this listener, so onClick receives itemView and reads the
        // position that bind set as its tag.
        view.setOnClickListener(this)
    }

    override fun bind(position: Int, data: EbookLebal.DataBean.MarkListBean) {
        itemView.tag = position
        // Only the first mark of each catalog shows the chapter name
        if (position == 0) {
            chapterName.visibility = View.VISIBLE
            chapterName.text = data.catalogName
        } else {
            // For example, catalogIds [3, 3, 5] show the name at positions 0 and 2 and hide it at
            // 1.
            if (datas[position - 1].catalogId == datas[position].catalogId) {
                chapterName.visibility = View.GONE
            } else {
                chapterName.visibility = View.VISIBLE
                chapterName.text = data.catalogName
            }
        }
        markContent.text = data.bookContent
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The action fires only when the clicked view's id is body_rl; any other id is
            // ignored.
            R.id.ebook_layout_slide_menu_mark_body_rl -> {
                onItemAction?.onClick(v.tag as Int)
            }
        }
    }
}
