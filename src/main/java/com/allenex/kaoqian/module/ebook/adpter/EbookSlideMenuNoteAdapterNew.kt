/*
 * Shows notes grouped under chapter headings, using one list with two row kinds. Item type 0 is a
 * heading, tinted when its catalog is the one being read; type 1 is a note showing the selected
 * book text, the user's note and a delete button. Each item's itemType chooses the layout
 * registered in init. The adapter keeps no state of its own. Each click on one of the three note
 * views calls a different callback method with the row's adapter position, and the callback also
 * provides the current catalog id.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.EbookNote

class EbookSlideMenuNoteAdapterNew(data: List<MultiItemEntity>,private val onClickCallback:OnEbookSlideMenuItemClickCallback) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // 0: catalog title row, 1: note row
        addItemType(0,R.layout.ebook_layout_slide_item_title)
        addItemType(1,R.layout.ebook_layout_slide_note_item)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Every item, headings included, must be a CatalogListBean, or this cast throws
        // ClassCastException.
        item as EbookNote.NoteListBean.CatalogListBean
        if(item.itemType==0){
            helper.setText(R.id.ebook_slide_menu_item_title,item.catalogName)
            // The current id is fetched twice and compared as a string with catalogId. For
            // example, "7" matches catalogId 7 and gets the highlight colour. A null or empty
            // current id always gives the default colour.
            if(!TextUtils.isEmpty(onClickCallback.currentReadCatalogId()) && onClickCallback.currentReadCatalogId()==item.catalogId.toString()){
                helper.setTextColor(R.id.ebook_slide_menu_item_title,ContextCompat.getColor(helper.itemView.context,R.color.ebook_read_bottom_setting_bg_color_select_stroke))
            }else{
                helper.setTextColor(R.id.ebook_slide_menu_item_title,ContextCompat.getColor(helper.itemView.context,R.color.search_result_answer_title))
            }
        }else{
            helper.setText(R.id.ebook_layout_slide_menu_note_originalText_tv,item.selectedContent)
            helper.setText(R.id.ebook_layout_slide_menu_note_myText_tv,item.userNoteContent)
            // Each clickable view keeps the row's adapter position as its tag. That position
            // counts heading rows, so the callback indexes the same mixed list.
            helper.getView<View>(R.id.ebook_layout_slide_menu_note_originalText_tv).tag=helper.adapterPosition
            helper.getView<View>(R.id.ebook_layout_slide_menu_note_originalText_tv).setOnClickListener({
                onClickCallback.onBookContentClick(it.tag as Int)
            })
            helper.getView<View>(R.id.ebook_layout_slide_menu_note_myText_tv).tag=helper.adapterPosition
            helper.getView<View>(R.id.ebook_layout_slide_menu_note_myText_tv).setOnClickListener({
                // A tap on the user's own note text goes to a separate callback from a tap on the
                // quoted book text.
                onClickCallback.onUserContentClick(it.tag as Int)
            })
            helper.getView<View>(R.id.ebook_layout_slide_menu_note_delete_tv).tag=helper.adapterPosition
            // Delete reports only the position. Removing the row from the list is left to the
            // callback.
            helper.getView<View>(R.id.ebook_layout_slide_menu_note_delete_tv).setOnClickListener({
                onClickCallback.onDeleteClick(it.tag as Int)
            })

        }
    }
}
