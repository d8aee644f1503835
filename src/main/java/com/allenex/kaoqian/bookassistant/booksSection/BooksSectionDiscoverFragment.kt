/*
 * Shows a discover page for one exam and subject, made of a banner carousel, a row of up to five
 * tool icons and a list of recommended books. Each section is hidden when its data is empty.
 * refreshData stores the ids and marks the page as needing a reload, but only requests data at
 * once if the fragment is visible to the user. The presenter fills the page through bannerList,
 * toolsIconList and booksListData. Pull-to-refresh and retry re-request data with the stored ids,
 * and taps on items with a non-empty link are handed to Router.executorProtocol.
 */
package com.allenex.kaoqian.bookassistant.booksSection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.bookassistant.R
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionDiscoverBannerBean
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionDiscoverIconBean
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.router.Router
import com.allenex.lib.view.multiple.status.CustomErrorView
import com.allenex.lib.view.refresh.DaRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * @Description: 发现页面
 */
class BooksSectionDiscoverFragment : BaseMvpFragment<BooksSectionDiscoverPresenter>(), BooksSectionDiscoverView, OnRefreshListener {
    /**
     * Zero means no exam or subject has been chosen yet; lazyLoadData sends no request while
     * either id is still zero or negative.
     */
    private var examId: Long = 0
    private var subjectId: Long = 0
    /**
     * Starts true so the first visible load fetches data; lazyLoadData clears it and refreshData
     * sets it again, and isNeedReload() reports it.
     */
    private var isNeedReload = true
    /**
     * Assigned in initView, so calling bannerList before onViewCreated would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var bannerView:ConvenientBanner<BooksSectionDiscoverBannerBean.GlobalAdBean>
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so requireView() inside initView returns the inflated
        // layout.
        initView(view)
    }
    override fun getLayoutRes() = R.layout.books_section_discover_fragment
    override fun getStatusId() = R.id.multiple_status_view
    override fun createPresenter(): BooksSectionDiscoverPresenter {
        return BooksSectionDiscoverPresenter()
    }
    fun initView(view: View) {
        bannerView = view.findViewById(R.id.books_section_discover_fragment_cb)
        // Load-more is turned off below, so onRefresh is reached only through the pull-down
        // gesture, with this fragment as the listener.
        requireView().findViewById<SmartRefreshLayout>(R.id.books_section_discover_fragment_swipe_refresh).setRefreshHeader(DaRefreshHeader(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.books_section_discover_fragment_swipe_refresh).setRefreshFooter(ClassicsFooter(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.books_section_discover_fragment_swipe_refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.books_section_discover_fragment_swipe_refresh).setOnRefreshListener(this)

    }

    /**
     * Entry point for switching exam or subject. For example, refreshData(3, 7) on a hidden
     * fragment only stores the ids and sets the flag, and loading waits until the page is visible.
     */
    fun refreshData(examId: Long, subjectId: Long) {
        this.examId = examId
        this.subjectId = subjectId
        isNeedReload = true

        // When the page is not visible, the request is deferred and isNeedReload stays true.
        if (isVisibleToUser) {
            lazyLoadData()
        }
    }

    override fun lazyLoadData() {
        // Cleared before the id check, so a call made while an id is still 0 does not retry until
        // refreshData sets the flag again.
        isNeedReload = false
        // Both ids must be positive. For example, examId 5 with subjectId 0 sends no request and
        // leaves the page as it was.
        if (examId > 0 && subjectId > 0) {
            presenter.getData(examId, subjectId)
        }

    }

    override fun isNeedReload(): Boolean {
        return isNeedReload
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. A null or empty list
     * hides both the section title and the RecyclerView.
     */
    override fun booksListData(booksList: MutableList<BooksSectionDiscoverBannerBean.SubjectAdBean>?) {
        if (ObjectUtils.isNotEmpty(booksList)) {
            requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv_books).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.books_section_discover_fragment_recycler_view).visibility = View.VISIBLE
            // Turned off so the list does not handle nested scroll gestures itself.
            requireView().findViewById<RecyclerView>(R.id.books_section_discover_fragment_recycler_view).isNestedScrollingEnabled= false
            requireView().findViewById<RecyclerView>(R.id.books_section_discover_fragment_recycler_view).adapter = object : BaseQuickAdapter<BooksSectionDiscoverBannerBean.SubjectAdBean, BaseViewHolder>(R.layout.books_section_discover_fragment_book_list_item, booksList) {
                @SuppressLint("SetTextI18n")
                override fun convert(helper: BaseViewHolder, item: BooksSectionDiscoverBannerBean.SubjectAdBean) {
                    // Each row shows the item's icon, title and description; the check button is
                    // the only clickable part.
                    ILFactory.getLoader().loadNet(helper.getView(R.id.books_section_discover_book_list_iv), item.icon)
                    helper.setText(R.id.books_section_discover_book_list_tv_name, item.title)
                    helper.setText(R.id.books_section_discover_book_list_tv_describe, item.description)
                    helper.getView<TextView>(R.id.books_section_discover_book_list_tv_check)
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // An empty link makes the tap do nothing.
                                    if (item.appLinkUrl.isNotEmpty()) {
                                        Router.executorProtocol(item.appLinkUrl)
                                    }
                                }

                            })
                }
            }

        } else {
            requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv_books).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.books_section_discover_fragment_recycler_view).visibility = View.GONE
        }
    }

    /**
     * The refresh spinner is stopped before the list is checked, so it also ends when no banners
     * come back.
     */
    override fun bannerList(list: MutableList<BooksSectionDiscoverBannerBean.GlobalAdBean>?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.books_section_discover_fragment_swipe_refresh).finishRefresh()
        if (ObjectUtils.isNotEmpty(list)) {
            bannerView.visibility = View.VISIBLE
            bannerView.setPageIndicator(intArrayOf(R.drawable.banner_indicator_unselected_shape, R.drawable.banner_indicator_selected_white_shape))
            // Indicator dots and looping (set below) apply only with more than one page. With a
            // single banner there are no dots and no loop.
            bannerView.setPointViewVisible(list!!.size > 1)
            bannerView.setPages(object : CBViewHolderCreator {
                override fun getLayoutId(): Int {
                    return R.layout.books_section_discover_fragment_banner_item
                }

                // initView caches the ImageView for the page, and updateUI loads the image with
                // 10dp rounded corners into it.
                override fun createHolder(itemView: View): Holder<BooksSectionDiscoverBannerBean.GlobalAdBean> {
                    return object : Holder<BooksSectionDiscoverBannerBean.GlobalAdBean>(itemView) {
                        private var iv: ImageView? = null
                        override fun initView(itemView: View) {
                            iv = itemView.findViewById(R.id.iv_banner)
                        }

                        override fun updateUI(data: BooksSectionDiscoverBannerBean.GlobalAdBean) {
                            ILFactory.getLoader().loadCorner(iv, data.icon, SizeUtils.dp2px(10f))
                            // The listener is set again on every updateUI, so a reused holder
                            // always opens the link of the data it currently shows.
                            iv!!.setOnClickListener {
                                if (data.appLink.isNotEmpty()) {
                                    Router.executorProtocol(data.appLink)
                                }
                            }
                        }
                    }
                }
            }, list)
            bannerView.setCanLoop(list.size > 1)
            // Auto-paging starts after the pages and loop setting are applied.
            bannerView.startTurning()
        } else {
            bannerView.visibility = View.GONE
        }
    }

    /**
     * The layout has five fixed slots, tv0/iv0 through tv4/iv4. All are first made INVISIBLE,
     * keeping their space, and then the first items are filled in order. With 3 items, slots 0 to
     * 2 show and slots 3 and 4 stay blank but still take up room. Items after index 4 match no
     * branch and are ignored.
     */
    @SuppressLint("SetTextI18n")
    override fun toolsIconList(list: MutableList<BooksSectionDiscoverIconBean.ServiceListBean>?) {
        if (ObjectUtils.isNotEmpty(list)) {
            requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.books_section_discover_fragment_tools).visibility = View.VISIBLE
            //初始化
            requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv0).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv0).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv1).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv1).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv2).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv2).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv3).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv3).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv4).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv4).visibility = View.INVISIBLE
            // Each pass of the loop captures its own i, so each slot's click reads list[i] from
            // the same list object when it is tapped.
            for (i in 0 until list!!.size) {
                when (i) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv0).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv0).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv0).text = list[i].serviceName
                        ILFactory.getLoader().loadNet(requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv0), list[i].icon)
                        requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv0).setOnClickListener {
                            // A slot whose linkUrl is empty still shows but does nothing when
                            // tapped.
                            if (list[i].linkUrl.isNotEmpty()) {
                                Router.executorProtocol(list[i].linkUrl)
                            }
                        }
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv1).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv1).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv1).text = list[i].serviceName
                        ILFactory.getLoader().loadNet(requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv1), list[i].icon)
                        requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv1).setOnClickListener {
                            if (list[i].linkUrl.isNotEmpty()) {
                                Router.executorProtocol(list[i].linkUrl)
                            }
                        }
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv2).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv2).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv2).text = list[i].serviceName
                        ILFactory.getLoader().loadNet(requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv2), list[i].icon)
                        requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv2).setOnClickListener {
                            if (list[i].linkUrl.isNotEmpty()) {
                                Router.executorProtocol(list[i].linkUrl)
                            }
                        }
                    }
                    3 -> {
                        requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv3).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv3).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv3).text = list[i].serviceName
                        ILFactory.getLoader().loadNet(requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv3), list[i].icon)
                        requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv3).setOnClickListener {
                            if (list[i].linkUrl.isNotEmpty()) {
                                Router.executorProtocol(list[i].linkUrl)
                            }
                        }
                    }
                    4 -> {
                        requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv4).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv4).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv4).text = list[i].serviceName
                        ILFactory.getLoader().loadNet(requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv4), list[i].icon)
                        requireView().findViewById<ImageView>(R.id.books_section_discover_fragment_iv4).setOnClickListener {
                            if (list[i].linkUrl.isNotEmpty()) {
                                Router.executorProtocol(list[i].linkUrl)
                            }
                        }
                    }
                }
            }
        } else {
            // A null or empty list hides both the tools title and the icon row.
            requireView().findViewById<TextView>(R.id.books_section_discover_fragment_tv).visibility = View.GONE
            requireView().findViewById<View>(R.id.books_section_discover_fragment_tools).visibility = View.GONE
        }

    }

    //刷新数据
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Requests with the stored ids without the positivity check that lazyLoadData applies. The
        // spinner is stopped as soon as the request is issued rather than when data arrives, and
        // bannerList stops it again later.
        if (presenter != null) {
            presenter.getData(examId, subjectId)
            requireView().findViewById<SmartRefreshLayout>(R.id.books_section_discover_fragment_swipe_refresh).finishRefresh()
        }
    }
    /**
     * Retries with the last stored ids after the base class handles the retry.
     */
    override fun onRetryClick() {
        super.onRetryClick()
        if (presenter != null) {
            presenter.getData(examId, subjectId)
        }
    }
    /**
     * The error view is created once and reused. Each call updates its message, swaps in this
     * section's error image and shows it filling the status container.
     */
    override fun showError(message: String?) {
        if (customErrorView == null) {
            customErrorView = CustomErrorView(mainStatusView.context)
        }
        customErrorView.setMessage(message)
        customErrorView.findViewById<ImageView>(R.id.app_view_iv).setImageResource(R.mipmap.books_section_error_img)
        mainStatusView.showError(customErrorView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }
}
