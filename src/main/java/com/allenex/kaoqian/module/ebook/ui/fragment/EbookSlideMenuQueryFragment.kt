/*
 * Lists the reader's questions and answers for the book in the slide menu, built on the shared
 * slide-menu base fragment. The presenter holds the rows and loads them all in one request from
 * getData, with no paging. Tapping a row's user content closes the menu and opens that question's
 * detail page. Tapping the book content asks the presenter to jump to that place in the text.
 * Confirmed deletes come back through deleteQuerySuccess and are passed to the bound
 * ReadMenuBindCallback by location id.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.adpter.EbookSlideMenuQueryAdapterNew
import com.allenex.kaoqian.module.ebook.adpter.OnEbookSlideMenuItemClickCallback
import com.allenex.kaoqian.module.ebook.adpter.OnItemAction
import com.allenex.kaoqian.module.ebook.bean.EbookQuery
import com.allenex.kaoqian.module.ebook.interfaces.ReadMenuBindCallback
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuQueryPresenter
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuQueryView
import com.allenex.lib.router.Router

class EbookSlideMenuQueryFragment : EbookSlideMenuBaseFragment<EbookSlideMenuQueryView, EbookSlideMenuQueryPresenter, EbookQuery.DataBean.AnswerListBean>(), EbookSlideMenuQueryView, OnEbookSlideMenuItemClickCallback {

    private var callback: ReadMenuBindCallback? = null

    override fun <T : Any?> bindCallback(callback: T) {
        // Throws if the argument is null or not a ReadMenuBindCallback; the presenter only
        // receives the callback if this runs before createPresenter.
        this.callback = callback as ReadMenuBindCallback
    }

    override fun unBindCallback() {
        callback = null
    }

    override fun getDataSource(): MutableList<EbookQuery.DataBean.AnswerListBean> {
        return getPresenter().data
    }

    override fun initAdapter(
        datas: MutableList<EbookQuery.DataBean.AnswerListBean>,
        onItemAction: OnItemAction
    ): BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        // Uses the presenter's list rather than the datas argument, and makes this fragment the
        // receiver of row clicks.
        return EbookSlideMenuQueryAdapterNew(getDataSource(), this)
    }

    override fun getData() {
        getPresenter().getBookQuerys()
    }

    override fun currentRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.ebook_slide_menu_query_rc)
    }

    override fun getStatusId(): Int = R.id.ebook_slide_menu_mark_query_view
    override fun createPresenter(): EbookSlideMenuQueryPresenter {
        return EbookSlideMenuQueryPresenter(callback)
    }

    override fun getLayoutRes(): Int = R.layout.ebook_fragment_slide_menu_query

    override fun onKnowledgesClick(position: Int) {

    }

    override fun onDeleteClick(position: Int) {
        showDeleteDialog(position,"确定要删除该答疑么","删除后将无法恢复","再想想","确定删除")
    }

    override fun onUserContentClick(position: Int) {
        callback?.closeSlideMenu()
        // The subject id is null when no callback is bound; the answer id is taken from the
        // presenter's list at this position and sent as a string.
        Router.queryDetialEbook(300, callback?.sildeSSubjectId(), "${presenter.data[position].id}", 5, "1")
    }

    override fun onBookContentClick(position: Int) {
        presenter.junmpToMarkPosition(position)
    }

    override fun deleteQuerySuccess(locationId: String) {
        callback?.deleteMarkWithLocationId(locationId)
    }

    override fun countTextView(): TextView {
        return requireView().findViewById(R.id.ebook_slide_menu_query_title)
    }

    override fun currentReadCatalogId(): String = callback?.slideCatalogId() ?: ""

    override fun currentTitle(): String = "答疑"
}
