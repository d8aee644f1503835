/*
 * Screen callbacks that the note presenter drives for paging and for note deletion.
 */
package com.allenex.kaoqian.module.ebook.mvp

interface EbookSlideMenuNoteView : EbookSlideMenuBaseView {
    fun loadMoreComplete()
    fun loadMoreError()
    fun loadMoreOver()
    fun deleteNoteSuccess(locationId: String)
    fun deleteNoteFailed()
}
