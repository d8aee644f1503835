/*
 * Shows notes in the slide menu by giving the shared base adapter the note row layout, and by
 * creating one EbookSlideMenuNoteViewHolder for each row.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.view.View

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.EbookNote

class EbookSlideMenuNoteAdapter(private val datas: MutableList<EbookNote.NoteListBean.CatalogListBean>, onItemAction: OnItemAction?) : EbookSlideMenuBaseAdapter<EbookNote.NoteListBean.CatalogListBean>(R.layout.ebook_layout_slide_menu_note_item, datas, onItemAction) {
    override fun getViewHolder(contentView: View, onItemAction: OnItemAction?): EbookSlideMenuBaseAdapterViewHolder<EbookNote.NoteListBean.CatalogListBean> {
        // The holder receives the whole mutable list as well as its own row view.
        return EbookSlideMenuNoteViewHolder(datas, contentView, onItemAction)
    }
}
