/*
 * Binds one note row of the slide menu. It shows the user's note, the selected passage (or the
 * note again when no passage was selected) and a chapter heading only on the first note of each
 * catalog. The holder is the click listener for both the whole row and its delete button. bind
 * writes the row position into both views' tags, and onClick reads that tag back and hands it to
 * OnItemAction, so a row must be bound before its clicks mean anything.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.EbookNote

/**
 * datas is read by index in bind to compare neighbouring rows, so it must be in the same order as
 * the positions passed to bind.
 */
class EbookSlideMenuNoteViewHolder(
    private val datas: MutableList<EbookNote.NoteListBean.CatalogListBean>,
    view: View,
    private val onItemAction: OnItemAction?
) : EbookSlideMenuBaseAdapterViewHolder<EbookNote.NoteListBean.CatalogListBean>(view) {

    val chapterName: TextView = view.findViewById(R.id.ebook_layout_slide_menu_note_chapterName_tv)
    private val myText: TextView = view.findViewById(R.id.ebook_layout_slide_menu_note_myText_tv)
    private val originalText: TextView = view.findViewById(R.id.ebook_layout_slide_menu_note_originalText_tv)
    val lebalImg: ImageView = view.findViewById(R.id.ebook_layout_slide_menu_note_label_img)
    private val delete: TextView = view.findViewById(R.id.ebook_layout_slide_menu_note_delete_tv)

    init {
        view.setOnClickListener(this)
        delete.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(position: Int, data: EbookNote.NoteListBean.CatalogListBean) {
        itemView.tag = position
        myText.text = data.userNoteContent

        if (!TextUtils.isEmpty(data.selectedContent)) {
            originalText.text = data.selectedContent
        } else {
            originalText.text = data.userNoteContent
        }

        // position 0 is checked first, so datas[-1] is never read; e.g. catalogIds [3, 3, 5] show
        // the heading on rows 0 and 2 and hide it on row 1.
        if (position == 0 || datas[position - 1].catalogId != datas[position].catalogId) {
            chapterName.visibility = View.VISIBLE
            chapterName.text = data.catalogName
        } else {
            chapterName.visibility = View.GONE
        }
        // The delete view gets its own copy of the position because its clicks arrive with the
        // delete view, not the row, as v.
        delete.tag = position
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ebook_layout_slide_menu_note_itemview -> {
                val position = v.tag as Int
                onItemAction?.onClick(position)
            }
            R.id.ebook_layout_slide_menu_note_delete_tv -> {
                val position = v.tag as Int
                onItemAction?.onDelete(position)
            }
        }
    }
}
