/*
 * A base fragment for side-menu lists in the ebook reader that shows presenter data in a
 * RecyclerView under a count label. Subclasses supply the title, the count view, the RecyclerView,
 * the backing list, the adapter and the loading step. Lazy loading and retry both call getData,
 * and nofityData then writes "title·count" and redraws the adapter. Row clicks and deletes go to
 * the presenter by position. The adapter is built once in onViewCreated and then reused, and
 * onDestroyView drops the bound callback.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.adpter.OnItemAction
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuBasePresenter
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuBaseView
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuDataItemEntity
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.view.dialog.Dialog

/**
 * Description:电子书左侧菜单栏 列表基类
 */
abstract class EbookSlideMenuBaseFragment<V : EbookSlideMenuBaseView, P : EbookSlideMenuBasePresenter<V>, D : EbookSlideMenuDataItemEntity>
    : BaseMvpFragment<P>(), EbookSlideMenuBaseView,
        EbookSlideMenuBaseNotifyDataFragment {
    private lateinit var recyclerView: RecyclerView
    /**
     * Null until the first onViewCreated. It is kept when the view is destroyed, so a recreated
     * view can reuse it.
     */
    private var ebookSlideMenuNoteAdapter: BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>? = null
    private lateinit var countTextView: TextView //总笔记书签数量

    override fun onRetryClick() { //点击重试
        getData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subclass accessors are read again on every view creation, so both fields point at
        // the current view's widgets.
        countTextView = countTextView()
        recyclerView = currentRecyclerView()
        // Nothing is rebuilt only when an adapter exists and the returned RecyclerView already
        // holds one. A RecyclerView with no adapter gets a freshly built adapter, even if an older
        // one exists.
        if (ebookSlideMenuNoteAdapter != null && recyclerView.adapter != null) { //adapter和布局已经绑定
            return
        }
        // The adapter keeps the list returned by getDataSource. nofityData only calls
        // notifyDataSetChanged, so new rows show up only if they are written into that same list.
        ebookSlideMenuNoteAdapter = initAdapter(getDataSource(), object : OnItemAction {
            // The adapter position is passed to the presenter unchanged.
            override fun onClick(position: Int) {  //笔记书签列表每个item的点击
                presenter.junmpToMarkPosition(position)
            }

            override fun onDelete(position: Int) { //删除书签笔记某一条目
                presenter.deleteOneNote(position)
            }

        })
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = ebookSlideMenuNoteAdapter
    }

    override fun isNeedReload(): Boolean {
        return true
    }

    abstract fun currentTitle(): String

    abstract fun countTextView(): TextView

    abstract fun getDataSource(): MutableList<D>

    abstract fun initAdapter(datas: MutableList<D>, onItemAction: OnItemAction): BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>

    abstract fun currentRecyclerView(): RecyclerView

    abstract fun getData()

    override fun notifyData(isRefreshData: Boolean) {

    }

    override fun nofityData() {
        // With currentTitle "Notes" and a presenter dataCount of 3, the label reads "Notes·3". The
        // call needs onViewCreated to have run, because the count view is lateinit and the adapter
        // is force-unwrapped.
        countTextView.text = "${currentTitle()}·${ presenter!!.dataCount}"
        ebookSlideMenuNoteAdapter!!.notifyDataSetChanged()
    }

    override fun lazyLoadData() {
        getData()
    }

    /**
     * The dialog has a fixed width of 0.84 of the screen and is not dismissed by outside taps. The
     * clicked position is captured for the delete call.
     */
    protected fun showDeleteDialog(position: Int, title: String, warningMsg: String, corfirmBtText: String, cancleBtText: String) {
        // activity!! requires the fragment to be attached when this is called.
        Dialog.Builder(activity!!.supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener {
                    it.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, title)
                            .setText(R.id.tv_dialog_content, warningMsg)
                            .setText(R.id.btn_dialog_cancel, cancleBtText)
                            .setText(R.id.btn_dialog_confirm, corfirmBtText)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel)

                }
                .setOnViewClickListener { holder, view, dialog ->
                    when (view.id) {
                        // Only the view with id btn_dialog_cancel calls presenter.deleteItem.
                        // Clicks on the confirm and close views just fall through to the dismiss
                        // below.
                        R.id.btn_dialog_cancel -> {
                            presenter.deleteItem(position)
                        }
                    }
                    dialog.dismiss()
                }
                .create()
                .show()

    }

    /**
     * unBindCallback comes from BindCallback through EbookSlideMenuBaseNotifyDataFragment and is
     * left to subclasses.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unBindCallback()
    }
}
