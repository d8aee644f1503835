/*
 * Shows the reader's bookmarks in the slide menu as a list, with the base fragment handling
 * layout, status view and list wiring through the overridden hooks. The presenter owns the list:
 * getDataSource hands its data to the adapter, and getData asks the presenter to load bookmarks.
 * Row clicks come back through OnEbookSlideMenuItemClickCallback. Jumping goes to the presenter,
 * deleting goes through the base class's dialog, and a confirmed delete is forwarded to the bound
 * ReadMenuBindCallback. The callback must be bound before the presenter is created, because
 * createPresenter passes whatever value it holds at that moment.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.adpter.EbookSlideMenuMarkAdapterNew
import com.allenex.kaoqian.module.ebook.adpter.EbookSlideMenuMarkItemDecoration
import com.allenex.kaoqian.module.ebook.adpter.OnEbookSlideMenuItemClickCallback
import com.allenex.kaoqian.module.ebook.adpter.OnItemAction
import com.allenex.kaoqian.module.ebook.bean.EbookLebal
import com.allenex.kaoqian.module.ebook.interfaces.ReadMenuBindCallback
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuMarkPresenter
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuMarkView
import com.allenex.lib.view.multiple.status.MultipleStatusView

class EbookSlideMenuMarkFragment : EbookSlideMenuBaseFragment<EbookSlideMenuMarkView, EbookSlideMenuMarkPresenter, EbookLebal.DataBean.MarkListBean>(), EbookSlideMenuMarkView, OnEbookSlideMenuItemClickCallback {

    private var callback: ReadMenuBindCallback? = null

    /**
     * The cast is checked at run time, so passing null or anything that isn't a
     * ReadMenuBindCallback throws instead of binding.
     */
    override fun <T : Any?> bindCallback(callback: T) {
        this.callback = callback as ReadMenuBindCallback
    }

    override fun unBindCallback() {
        callback = null
    }

    override fun currentRecyclerView(): RecyclerView {
        // requireView throws if the fragment's view isn't created yet; the decoration is added to
        // the same RecyclerView that is looked up and returned on the next line.
        requireView().findViewById<RecyclerView>(R.id.ebook_slide_menu_mark_rc).addItemDecoration(EbookSlideMenuMarkItemDecoration())
        return requireView().findViewById(R.id.ebook_slide_menu_mark_rc)
    }

    override fun getDataSource(): MutableList<EbookLebal.DataBean.MarkListBean> {
        return getPresenter().data
    }

    override fun initAdapter(
        datas: MutableList<EbookLebal.DataBean.MarkListBean>,
        onItemAction: OnItemAction
    ): EbookSlideMenuMarkAdapterNew {
        // Uses the presenter's own list rather than the datas argument, and passes this fragment
        // as the receiver of row clicks.
        return EbookSlideMenuMarkAdapterNew(getDataSource(), this)
    }

    override fun getData() {
        getPresenter().getBookLebals()
    }

    override fun getStatusId(): Int {
        return R.id.ebook_slide_menu_mark_status_view
    }

    override fun createPresenter(): EbookSlideMenuMarkPresenter {
        return EbookSlideMenuMarkPresenter(callback)
    }

    override fun getLayoutRes(): Int = R.layout.ebook_fragment_slide_menu_mark

    override fun onKnowledgesClick(position: Int) {

    }

    override fun onDeleteClick(position: Int) {
       showDeleteDialog(position,"确定要删除该书签么","删除后将无法恢复","再想想","确定删除")
    }

    override fun onUserContentClick(position: Int) {

    }

    override fun onBookContentClick(position: Int) {
        presenter.junmpToMarkPosition(position)
    }

    override fun deleteLebalSuccess(locationId: String) {
        callback?.deleteMarkWithLocationId(locationId)
    }

    override fun countTextView(): TextView {
        return requireView().findViewById(R.id.ebook_slide_menu_mark_title)
    }

    override fun showEmpty(message: String?) {
        mainStatusView.showEmpty(R.layout.ebook_slide_mark_empty_view, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

    /**
     * Falls back to an empty id when no reader callback is bound.
     */
    override fun currentReadCatalogId(): String = callback?.slideCatalogId() ?: ""

    override fun currentTitle(): String = "书签"
}
