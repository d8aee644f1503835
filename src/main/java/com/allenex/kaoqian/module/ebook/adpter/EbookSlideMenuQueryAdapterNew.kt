/*
 * Renders a mixed list of catalog title rows (type 0) and question rows (type 1) through the
 * multi-item quick adapter. A title row is coloured when its catalog matches the one being read,
 * which is asked of the callback on every bind. A question row shows a read or answer status, the
 * title, one answer and the book text. Each clickable view stores the adapter position in its tag
 * so the callback receives a position. Every item is cast to AnswerListBean, so the list must hold
 * only that type even though it is typed as MultiItemEntity.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.EbookQuery
import com.allenex.lib.base.utils.SpannableStringUtils

class EbookSlideMenuQueryAdapterNew(data: List<MultiItemEntity>, private val onClickCallback: OnEbookSlideMenuItemClickCallback) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // 0: catalog title row, 1: question row
        addItemType(0, R.layout.ebook_layout_slide_item_title)
        addItemType(1, R.layout.ebook_layout_slide_query_item)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {

        // Any item of another class makes this cast throw ClassCastException.
        val data = item as EbookQuery.DataBean.AnswerListBean
        when (data.itemType) {
            0 -> {
                helper.setText(R.id.ebook_slide_menu_item_title, data.catalogName)
                // The id is compared as text, e.g. "12" matches catalogId 12; a null or empty id
                // never highlights a row.
                val currentCatalogId = onClickCallback.currentReadCatalogId()
                if (!TextUtils.isEmpty(currentCatalogId) && currentCatalogId == data.catalogId.toString()) {
                    helper.setTextColor(
                        R.id.ebook_slide_menu_item_title,
                        ContextCompat.getColor(
                            helper.itemView.context,
                            R.color.ebook_read_bottom_setting_bg_color_select_stroke
                        )
                    )
                } else {
                    // The default colour must be set explicitly because a recycled holder may
                    // still carry the highlight from an earlier row.
                    helper.setTextColor(
                        R.id.ebook_slide_menu_item_title,
                        ContextCompat.getColor(
                            helper.itemView.context,
                            R.color.search_result_answer_title
                        )
                    )
                }
            }
            else -> {
                // Branch order matters: readStatus 1 with answerStatus 1 gives the unread label
                // and answerDate; otherwise answerStatus 0 gives the expected time and endDate;
                // every other case, e.g. readStatus 0 with answerStatus 1, hides the status row.
                when {
                    data.readStatus == 1 && data.answerStatus == 1 -> {        //未读
                        helper.setVisible(R.id.ebook_layout_slide_menu_query_originalText_tv, true)
                        helper.setVisible(R.id.ebook_layout_slide_menu_query_ll_status, true)
                        helper.setText(R.id.ebook_layout_slide_menu_query_tv_status, "【未读】")
                        helper.setText(R.id.ebook_layout_slide_menu_query_tv_repay_time, data.answerDate)
                    }
                    data.answerStatus == 0 -> {      //未回答
                        // setGone with false removes the answer text from the layout, so the
                        // unanswered row takes no space for it.
                        helper.setGone(R.id.ebook_layout_slide_menu_query_originalText_tv, false)
                        helper.setVisible(R.id.ebook_layout_slide_menu_query_ll_status, true)
                        helper.setText(R.id.ebook_layout_slide_menu_query_tv_status, "预计回答时间")
                        helper.setText(R.id.ebook_layout_slide_menu_query_tv_repay_time, data.endDate)
                    }
                    else -> {      //已读
                        helper.setVisible(R.id.ebook_layout_slide_menu_query_originalText_tv, true)
                        helper.setGone(R.id.ebook_layout_slide_menu_query_ll_status, false)
                    }
                }

                // Only essence 1 passes the title to SpannableStringUtils.initPic together with
                // the essence icon; any other value sets the plain title.
                if (data.essence == 1) {   //精华
                    SpannableStringUtils.initPic(helper.getView(R.id.ebook_layout_slide_menu_query_questionContent_tv), data.title, R.mipmap.icon_search_answer_essence)
                } else {
                    helper.setText(R.id.ebook_layout_slide_menu_query_questionContent_tv, data.title)
                }

                if (!TextUtils.isEmpty(data.oneAnswer)) {
                    helper.setText(R.id.ebook_layout_slide_menu_query_originalText_tv, data.oneAnswer)
                }
                helper.setText(R.id.ebook_layout_slide_menu_query_knowledge_tv, data.ebookText)

                // The position is stored in the tag at bind time and read back on click. It is an
                // adapter position, which counts title rows too, so the callback must index the
                // same full list.
                helper.getView<View>(R.id.ebook_layout_slide_menu_query_originalText_tv)
                    .apply {
                        tag = helper.adapterPosition
                    }.apply {
                        setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                onClickCallback.onUserContentClick(v!!.tag as Int)
                            }
                        })
                    }
                // Taps on the book text go to onBookContentClick, while both the answer text and
                // the question title go to onUserContentClick.
                helper.getView<View>(R.id.ebook_layout_slide_menu_query_knowledge_tv)
                    .apply {
                        tag = helper.adapterPosition
                    }.apply {
                        setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                onClickCallback.onBookContentClick(v!!.tag as Int)
                            }
                        })
                    }
                helper.getView<View>(R.id.ebook_layout_slide_menu_query_questionContent_tv)
                    .apply {
                        tag = helper.adapterPosition
                    }.apply {
                        setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                onClickCallback.onUserContentClick(v!!.tag as Int)
                            }
                        })
                    }
                // Delete also reports the adapter position, so removing an item must use that
                // full-list index.
                helper.getView<View>(R.id.ebook_layout_slide_menu_query_delete_tv)
                    .apply {
                        tag = helper.adapterPosition
                    }.apply {
                        setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                onClickCallback.onDeleteClick(v!!.tag as Int)
                            }
                        })
                    }
            }
        }

    }


}
