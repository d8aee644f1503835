/*
 * Shows the book catalog in the reader's side menu: a header with cover, name, author and read
 * percent, above an expandable group list. createPresenter builds the presenter and an adapter
 * over its showData list, and onViewCreated wraps that adapter with
 * RecyclerViewExpandableItemManager. When the presenter delivers a CataLog, showCataLog fills the
 * header and calls notifyData(false), which redraws the list and expands the presenter's chosen
 * group. Clicks and reader-state queries are forwarded to the SlideMenuCatalogItemCallBack set by
 * bindCallback. With no callback bound, ids fall back to "" and isSlideAnimEnd to false.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.adpter.EbookSlideMenuCatalogAdapter
import com.allenex.kaoqian.module.ebook.bean.CataLog
import com.allenex.kaoqian.module.ebook.interfaces.BindCallback
import com.allenex.kaoqian.module.ebook.interfaces.SlideMenuCatalogItemCallBack
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuCatalogPresenter
import com.allenex.kaoqian.module.ebook.mvp.EbookSlideMenuCatalogView
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils

class EbookSlideMenuCatalogFragment : BaseMvpFragment<EbookSlideMenuCatalogPresenter>(), BindCallback, EbookSlideMenuCatalogView, EbookSlideMenuCatalogAdapter.OnCatalogItemClick, EbookSlideMenuBaseNotifyDataFragment {
    //目录
    var adapter: EbookSlideMenuCatalogAdapter? = null //可扩展头部的adapter
    /**
     * Set by bindCallback and cleared by unBindCallback. While null, every forward below is
     * skipped or returns its fallback.
     */
    private var callback: SlideMenuCatalogItemCallBack? = null //左滑菜单回调
    lateinit var itemManager: RecyclerViewExpandableItemManager //可扩展头部的manager
    private val expandableRecyclerViewListener = MyExpandableReclerViewListener()
    private lateinit var recyclerViewAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun <T : Any?> bindCallback(callback: T) {
        // This is an unchecked cast, so passing a callback of another type throws
        // ClassCastException here.
        this.callback = callback as SlideMenuCatalogItemCallBack
    }

    override fun unBindCallback() {
        this.callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing null starts the manager with no saved expand or collapse state.
        itemManager = RecyclerViewExpandableItemManager(null)
        itemManager.setOnGroupExpandListener(expandableRecyclerViewListener)
        itemManager.setOnGroupCollapseListener(expandableRecyclerViewListener)
        // adapter!! relies on createPresenter having already built the adapter. The RecyclerView
        // gets the wrapper, which is kept so onDestroyView can release it.
        recyclerViewAdapter = itemManager.createWrappedAdapter(adapter!!)
        requireView().findViewById<RecyclerView>(R.id.ebook_slide_menu_catalog_rv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.ebook_slide_menu_catalog_rv).adapter = recyclerViewAdapter
        requireView().findViewById<RecyclerView>(R.id.ebook_slide_menu_catalog_rv).setHasFixedSize(false)
        // The manager is attached to the same RecyclerView that now holds its wrapped adapter.
        itemManager.attachRecyclerView(requireView().findViewById<RecyclerView>(R.id.ebook_slide_menu_catalog_rv))
    }

    override fun onRetryClick() {
        //重试
        presenter.getCataLog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both the manager and the wrapper are released with the view, and the next onViewCreated
        // creates new ones around the same adapter field.
        itemManager.release()
        WrapperAdapterUtils.releaseAll(recyclerViewAdapter)
    }

    override fun getStatusId(): Int {
        return R.id.ebook_slide_menu_catalog_status_view
    }

    override fun getLayoutRes(): Int {
        return R.layout.ebook_fragment_slide_menu_catalog
    }

    override fun isNeedReload(): Boolean {
        return true
    }

    override fun createPresenter(): EbookSlideMenuCatalogPresenter {
        val p = EbookSlideMenuCatalogPresenter()
        // The adapter shares the presenter's showData list, so presenter updates to it appear
        // after notifyDataSetChanged.
        adapter = EbookSlideMenuCatalogAdapter(p.showData)
        adapter!!.onCatalogItemClick = this
        return p
    }

    override fun onSlideCatalogBookId(): String {
        //左滑菜单的目录
        return callback?.onSlideCatalogBookId() ?: ""
    }

    override fun isSlideAnimEnd(): Boolean {
        //左侧滑动动画是否执行完毕
        return callback?.isSlideAnimEnd() ?: false
    }

    override fun showCataLog(data: CataLog) { //显示目录数据
        // isVisible is false while there is no view, so this return also keeps requireView below
        // from throwing.
        if (!isVisible) {
            return
        }
        ILFactory.getLoader().loadCorner(requireView().findViewById<ImageView>(R.id.ebook_slide_menu_catalog_book_img), data.bookCover, 10, ILoader.Options.defaultOptions())
        requireView().findViewById<TextView>(R.id.ebook_slide_menu_catalog_bookname_tv).text = data.bookName
        requireView().findViewById<TextView>(R.id.ebook_slide_menu_catalog_authorName_tv).text = data.bookAuthor
        // A readPercent of 45 is shown as "45%".
        requireView().findViewById<TextView>(R.id.ebook_slide_menu_catalog_readPercent_tv).text = "${data.readPercent}%"
        notifyData(false)
    }


    override fun onItemClick(catalogId: String) { //目录点击  跟随当前阅读器
        callback?.onItemClick(catalogId)
    }

    override fun onClickItemClick(catalogId: String) { //目录第几章点击 跟随当前阅读器
        // Forwards to the callback's onClockItemClick under that name.
        callback?.onClockItemClick(catalogId)
    }

    override fun currentReadCatalogId(): String { //当前阅读的目录id
        return callback?.currentReadCatalogId() ?: ""
    }

    override fun onFirstLevelItemClick(catalogId: String) { //父级节点的跳转
        callback?.onFirstLevelItemClick(catalogId)
    }

    /**
     * Returns the same value as currentReadCatalogId, with "" when no callback is bound.
     */
    override fun readCatalogId(): String {
        //当前阅读的目录id
        return callback?.currentReadCatalogId() ?: ""
    }

    override fun notifyData(isRefreshData: Boolean) {
        // true reloads the catalog through the presenter. false only redraws the current showData
        // and reapplies the expansion.
        if (isRefreshData) { //刷新数据
            presenter?.getCataLog()
        } else {
            adapter?.notifyDataSetChanged()
            // -1 means no group to expand. A value of 2, for example, expands the third group of
            // the wrapped list.
            if (presenter!!.shouldExpandGroupPosition != -1) {
                itemManager.expandGroup(presenter!!.shouldExpandGroupPosition)
            }
        }


    }

    /**
     * One instance is registered as both the expand listener and the collapse listener on
     * itemManager.
     */
    inner class MyExpandableReclerViewListener : RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {
        override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {
            // Only expansions reported with fromUser true reach the scroll adjustment.
            if (fromUser) {
                adjustScrollPositionOnGroupExpanded(groupPosition)
            }
        }

        private fun adjustScrollPositionOnGroupExpanded(groupPosition: Int) {}
        override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {
        }

    }
}
