/*
 * Lists the reader's notes in the slide menu with paged loading, on top of the shared slide-menu
 * base fragment. The presenter owns the rows: getData requests the first batch with true, and
 * reaching the end of the list calls onLoadMoreRequested, which asks for more with false. The
 * presenter then reports the outcome through loadMoreComplete, loadMoreOver or loadMoreError,
 * which switch the adapter's load-more footer state. Clicks open a note's detail page, jump to its
 * place in the book or confirm deletion, and deletions are forwarded by location id to the bound
 * ReadMenuBindCallback.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.adpter.EbookSlideMenuNoteAdapterNew
import com.allenex.kaoqian.module.ebook.adpter.OnEbookSlideMenuItemClickCallback
import com.allenex.kaoqian.module.ebook.adpter.OnItemAction
import com.allenex.kaoqian.module.ebook.bean.EbookNote
import com.allenex.kaoqian.module.ebook.interfaces.ReadMenuBindCallback
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuNotePresenter
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuNoteView
import com.allenex.lib.base.view.list.page.PageLoadMoreView
import com.allenex.lib.router.Router

class EbookSlideMenuNoteFragment : EbookSlideMenuBaseFragment<EbookSlideMenuNoteView, EbookSlideMenuNotePresenter, EbookNote.NoteListBean.CatalogListBean>(),
    EbookSlideMenuNoteView, OnEbookSlideMenuItemClickCallback, BaseQuickAdapter.RequestLoadMoreListener {
    private var callback: ReadMenuBindCallback? = null
    /**
     * Set only in initAdapter; the three load-more methods below throw if the presenter reports a
     * result before the adapter exists.
     */
    private lateinit var mAdapter: BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>

    companion object {
        const val SHOW_MORE_END_COUNT = 10
    }

    override fun <T : Any?> bindCallback(callback: T) {
        this.callback = callback as ReadMenuBindCallback
    }

    override fun unBindCallback() {
        callback = null
    }

    override fun getDataSource(): MutableList<EbookNote.NoteListBean.CatalogListBean> {
        return getPresenter().data
    }

    override fun initAdapter(
        datas: MutableList<EbookNote.NoteListBean.CatalogListBean>,
        onItemAction: OnItemAction
    ): BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        mAdapter = EbookSlideMenuNoteAdapterNew(getDataSource(), this)
        mAdapter.setEnableLoadMore(true)
        mAdapter.setLoadMoreView(PageLoadMoreView())
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // last row comes into view; the lookup needs the fragment's view to exist already.
        mAdapter.setOnLoadMoreListener(this, currentRecyclerView())
        return mAdapter

    }

    override fun currentRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.ebook_slide_menu_note_rc)
    }

    override fun createPresenter(): EbookSlideMenuNotePresenter {
        return EbookSlideMenuNotePresenter(callback)
    }

    override fun getData() {
        getPresenter().getBookNotes(true)
    }

    override fun getStatusId(): Int = R.id.ebook_slide_menu_note_status_view

    override fun getLayoutRes(): Int {
        return R.layout.ebook_fragment_slide_menu_note
    }

    override fun onKnowledgesClick(position: Int) {

    }

    override fun onDeleteClick(position: Int) {
        showDeleteDialog(position,"确定要删除该笔记么","删除后将无法恢复","再想想","确定删除")
    }

    override fun onUserContentClick(position: Int) {
        // The slide menu is closed before leaving for the note detail screen; a position outside
        // the presenter's list throws IndexOutOfBoundsException.
        callback?.closeSlideMenu()
        Router.goToNoteEbookDetail(
            activity, "${presenter.data[position].noteId}",
            100
        )
    }

    override fun onBookContentClick(position: Int) {
        presenter.junmpToMarkPosition(position)
    }

    override fun onLoadMoreRequested() {
        presenter.getBookNotes(false)
    }

    override fun loadMoreOver() {
        // Marks that no more pages exist, so the adapter stops requesting more.
        mAdapter.loadMoreEnd()
    }

    override fun loadMoreComplete() {
        mAdapter.loadMoreComplete()
    }

    override fun loadMoreError() {
        // Puts the footer in its failed state; tapping it there calls onLoadMoreRequested again.
        mAdapter.loadMoreFail()
    }

    override fun deleteNoteSuccess(locationId: String) {
        callback?.deleteMarkWithLocationId(locationId)
    }

    override fun deleteNoteFailed() {

    }

    override fun countTextView(): TextView {
        return requireView().findViewById(R.id.ebook_slide_menu_note_title)
    }

    override fun currentReadCatalogId(): String = callback?.slideCatalogId() ?: ""

    override fun currentTitle(): String = "笔记"
}
