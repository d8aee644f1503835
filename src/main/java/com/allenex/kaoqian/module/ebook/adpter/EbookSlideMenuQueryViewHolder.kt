/*
 * Binds one question row: its title, its content, the knowledge names after a fixed prefix, and a
 * chapter heading shown only where the catalogId differs from the previous row. The holder is the
 * row's click listener. onClick forwards the position that bind stored in the tag to OnItemAction.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.EbookQuery

class EbookSlideMenuQueryViewHolder(
    private val datas: MutableList<EbookQuery.DataBean.AnswerListBean>,
    view: View,
    private val onItemAction: OnItemAction?
) : EbookSlideMenuBaseAdapterViewHolder<EbookQuery.DataBean.AnswerListBean>(view) {

    val chapterName: TextView = view.findViewById(R.id.ebook_layout_slide_menu_query_chapterName_tv)
    val questionTitle: TextView = view.findViewById(R.id.ebook_layout_slide_menu_query_questionContent_tv)
    val imageLabel: ImageView = view.findViewById(R.id.ebook_layout_slide_menu_query_label_img)
    val markContent: TextView = view.findViewById(R.id.ebook_layout_slide_menu_query_originalText_tv)
    val knowLedgeName: TextView = view.findViewById(R.id.ebook_layout_slide_menu_query_knowledge_tv)

    init {
        view.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(position: Int, data: EbookQuery.DataBean.AnswerListBean) {
        itemView.tag = position
        questionTitle.text = data.title
        markContent.text = data.content
        knowLedgeName.text = "考点：${data.knowledgeNames}"

        // Same heading rule as notes: catalogIds [7, 7, 8] show the heading on rows 0 and 2 only.
        if (position == 0 || datas[position - 1].catalogId != datas[position].catalogId) {
            chapterName.visibility = View.VISIBLE
            chapterName.text = data.catalogName
        } else {
            chapterName.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only a clicked view with this id is handled; the position is read from the tag that
            // bind set on itemView.
            R.id.ebook_layout_slide_menu_query_body_rl -> {
                onItemAction?.onClick(v.tag as Int)
            }
        }
    }

}
