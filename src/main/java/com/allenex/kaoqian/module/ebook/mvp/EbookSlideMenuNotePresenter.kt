/*
 * Loads the user's notes for the current ebook page by page and flattens them into one list in
 * which a header item (itemType 0) comes before each catalog's notes. getBookNotes(true) resets
 * the paging cursor (pageNo, lastNoteId, lastCatalogId) and the list, and later calls append the
 * next page. A page that begins in the catalog where the last one ended extends that catalog's
 * header instead of adding a new one. dataCount counts notes only, never headers. deleteItem
 * removes a note on the server, then locally, and decrements its header's childItemCount, dropping
 * the header when that reaches zero.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.bean.EbookNote
import com.allenex.kaoqian.module.ebook.bean.NoteInfo
import com.allenex.kaoqian.module.ebook.interfaces.ReadMenuBindCallback
import com.allenex.kaoqian.module.ebook.service.EbookSlideMenuNoteService
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException

class EbookSlideMenuNotePresenter(callback: ReadMenuBindCallback?) : EbookSlideMenuBasePresenter<EbookSlideMenuNoteView>(callback) {

    /**
     * Next page to request, starting at 1, raised only after a successful load that is not the
     * last page.
     */
    var pageNo = 1
    /**
     * noteId of the list's last item after a load, sent as the paging cursor; a refresh empties
     * it.
     */
    var lastNoteId = ""
    /**
     * Catalog of the most recently appended notes; 0 after a refresh, so the first note received
     * gets a header.
     */
    var lastCatalogId = 0L

    private val service = ServiceGenerator.createService(EbookSlideMenuNoteService::class.java)
    /**
     * Flat list of headers and notes; the view's positions index straight into it.
     */
    val data = mutableListOf<EbookNote.NoteListBean.CatalogListBean>()

    /**
     * A null androidLocationParams falls back to the all-zero default, but a position outside the
     * list throws from get.
     */
    override fun getMarkParamsFormPosition(position: Int): String =
        data?.get(position)?.androidLocationParams ?: "0_0_0-0_0_0"

    override fun getCatalogIdFormPosition(position: Int): String =
        data?.get(position)!!.catalogId.toString()

    /**
     * With isRefresh false, nothing is reset and no connectivity check is made, so the next page
     * is appended to what is already shown.
     */
    fun getBookNotes(isRefresh: Boolean) {
        if (isRefresh) {
            if (!NetworkUtils.isConnected()) {
                mvpView.showNoNetwork("")
                return
            }
            lastCatalogId = 0;
            lastNoteId = "";
            pageNo = 1;
            dataCount = 0;
            data?.clear();
        }
        // Without a callback, no request is made and the view is not updated.
        callback?.let { bindCallback ->
            val s = JSON.toJSONString(NoteInfo().apply {
                userId = CommunicationSp.getUserId()
                bookId = bindCallback.sildeEbookId()
                catalogId = bindCallback.slideCatalogId()
                noteId = lastNoteId
                pageSize = 20
                // Qualified with the presenter because NoteInfo has its own pageNo, which the
                // apply block would otherwise resolve to.
                pageNo = this@EbookSlideMenuNotePresenter.pageNo
            })
            service.getCurrentBookNotes(s)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .map {
                    for (i in 0..(it.noteList.size - 1)) {
                        // a new catalog starts: insert its header item
                        if (lastCatalogId != it.noteList.get(i).catalogId) {
                            // childItemCount below starts with this page's notes for the catalog.
                            lastCatalogId = it.noteList.get(i).catalogId;
                            data?.add(
                                EbookNote.NoteListBean.CatalogListBean().apply {
                                    catalogName = it.noteList.get(i).catalogName
                                    catalogId = it.noteList.get(i).catalogId
                                    itemType = 0
                                    childItemCount = it.noteList.get(i).catalogList.size
                                }
                            )
                        } else {
                            // Example: page 1 ends with 3 notes of catalog 5 and page 2 starts
                            // with 2 more, so that header's count goes from 3 to 5 with no second
                            // header.
                            data.lastOrNull { d -> d.itemType == 0 && d.catalogId == lastCatalogId }?.let { h -> h.childItemCount += it.noteList.get(i).catalogList.size }
                        }
                        // Flags notes in the catalog the reader currently has open.
                        if (it.noteList.get(i).catalogId.toString() == bindCallback.slideCatalogId()){
                            it.noteList.get(i).catalogList.forEach {
                                it.currentChapter = true
                            }
                        }
                        dataCount += it.noteList.get(i).catalogList.size;
                        data?.addAll(it.noteList.get(i).catalogList)
                    }
                    it
                }
                .doOnSubscribe { mvpView.showLoading() }
                .`as`(bindLifecycle())
                .subscribe({
                    // An empty list after a load shows the empty state, and the cursor and page
                    // number are left unchanged.
                    if (data.size == 0) {
                        mvpView.showEmpty("")
                    } else {
                        lastNoteId = data.get(data.size - 1).noteId.toString();
                        mvpView.nofityData()
                        if (!it.isLastPage) {
                            pageNo++;
                            mvpView.loadMoreComplete()
                        } else {
                            mvpView.loadMoreOver()
                        }
                        mvpView.showContent()
                    }
                }) {
                    dealErrorShow(it, mvpView, isRefresh = !isRefresh)
                }
        }
    }

    override fun deleteItem(position: Int) {
        val userId = CommunicationSp.getUserId()
        service.deleteNote(userId, (data?.get(position) as EbookNote.NoteListBean.CatalogListBean).noteId.toString())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .`as`(bindLifecycle())
            .subscribe({
                // The locationId is read before removeAt, while the position still points at the
                // deleted note.
                mvpView.deleteNoteSuccess((data?.get(position) as EbookNote.NoteListBean.CatalogListBean).locationId.toString())
                // removeAt returns the removed note, and its catalogId selects the header to
                // decrement.
                checkIsShouldDeleteTagItem(data.removeAt(position).catalogId)
                dataCount--;
                // Uses the note-only count, so a list that still holds leftover headers is still
                // reported as empty.
                if (dataCount > 0)
                    mvpView.nofityData()
                else
                    mvpView.showEmpty("")
            }) {
                // Errors of any other type are only logged, with no message to the user.
                it.printStackTrace()
                if (it is ApiException)
                    mvpView.showToast(it.msg)
            }
    }
    /**
     * Only the first header matching catalogId is touched; break ends the loop right after any
     * removal, so the shifted indices are never read. Example: count 1 becomes 0 and the header is
     * removed.
     */
    private fun checkIsShouldDeleteTagItem(catalogId: Long) {
        for (index in 0 .. data.size -1) {
            if (data.get(index).catalogId == catalogId && data.get(index).itemType == 0) {
                data.get(index).childItemCount = data.get(index).childItemCount - 1
                if (data.get(index).childItemCount == 0) {
                    data.removeAt(index)
                }
                break
            }
        }
    }
}
