/*
 * Shows a tabbed exercise screen for one exam and subject: it fetches a tag list from the book
 * assistant service and builds one pager page per tag, with a tab strip bound to the pager. The
 * host passes the exam and subject in through refreshData, which fetches at once when the fragment
 * is visible and otherwise leaves a reload flag set for the lazy load path. The inner presenter
 * sends the request and switches between loading, content, empty and error states. On success it
 * hands the response to addTag, which builds the pages and then the tab titles. Pull-to-refresh
 * and the retry button both rerun the same request with the stored exam id.
 */
package com.allenex.kaoqian.bookassistant.booksSection

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.bookassistant.R
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionHomeTagBean
import com.allenex.kaoqian.bookassistant.service.BookAssistantService
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import com.allenex.lib.view.multiple.status.CustomErrorView
import com.allenex.lib.view.pager.BasicViewPagerAdapter
import com.allenex.lib.view.pager.NoScrollViewPager
import com.allenex.lib.view.refresh.DaRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import okhttp3.MediaType
import okhttp3.RequestBody

import com.allenex.lib.network.expception.ApiException
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter
import com.allenex.lib.view.indicator.TextPagerTitleView

/**
 * Acts as its own refresh listener, so pull gestures on the refresh layout arrive in onRefresh.
 */
class BooksSectionExerciseFragment : BaseMvpFragment<BooksSectionExerciseFragment.BooksSectionExercisePresenter>(), OnRefreshListener {
    /**
     * Both ids start at zero and change only through refreshData; each request and router call
     * reads their values at the moment it runs.
     */
    private var examId = 0L
    private var subjectId = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setOnClickListener()
    }

    fun initView() {
        view?.findViewById<SmartRefreshLayout>(R.id.books_section_exercise_smart_refresh)?.let {
            it.setRefreshHeader(DaRefreshHeader(context))
            it.setRefreshFooter(ClassicsFooter(context))
            // Load-more is switched off, so only the pull-down header triggers onRefresh.
            it.setEnableLoadMore(false)
            it.setOnRefreshListener(this)
        }
    }

    fun setOnClickListener() {
        // The ids are read inside each click lambda rather than when the listener is set, so taps
        // made after refreshData use the newest exam and subject.
        view?.findViewById<ImageView>(R.id.books_section_exercise_fragment_iv0)?.setOnClickListener {
            Router.goToScanQRCode()
        }
        view?.findViewById<ImageView>(R.id.books_section_exercise_fragment_iv1)?.setOnClickListener {
            Router.goToBookAssistantCamera(examId, subjectId)
        }
        view?.findViewById<ImageView>(R.id.books_section_exercise_fragment_iv2)?.setOnClickListener {
            // This route takes the exam id as text but the subject id as a number, while the
            // collection route below takes both as text plus a fixed 1.
            Router.goToMyWrongQuestionMain(examId.toString(), subjectId)
        }
        view?.findViewById<ImageView>(R.id.books_section_exercise_fragment_iv3)?.setOnClickListener {
            Router.goToCollection(examId.toString(), subjectId.toString(), 1)
        }
    }

    override fun getLayoutRes(): Int = R.layout.books_section_exercise_fragment

    override fun getStatusId(): Int = R.id.multiple_status_view

    override fun createPresenter(): BooksSectionExercisePresenter = BooksSectionExercisePresenter()

    /**
     * isNeedReload reports this flag to the base fragment; lazyLoadData clears it and refreshData
     * sets it again whenever new ids arrive.
     */
    private var needReload = true
    fun refreshData(examId: Long, subjectId: Long) {
        this.examId = examId
        this.subjectId = subjectId
        needReload = true
        // While hidden, no request is sent here and the flag stays set, so the new ids are fetched
        // through lazyLoadData later.
        if (isVisibleToUser)
            presenter.getExerciseTag(this.examId)
    }

    override fun lazyLoadData() {
        needReload = false
        presenter?.getExerciseTag(examId)
    }

    override fun isNeedReload(): Boolean {
        return needReload
    }

    inner class BooksSectionExercisePresenter : BasePresenter<IView>() {

        fun getExerciseTag(examId: Long) {
            // The exam id is sent as the category id, and the platform and device codes are fixed
            // strings.
            val params = HashMap<String, Any>(14)
            params["Action"] = "GetHomeTag"
            params["CategoryId"] = examId
            params["PlatformCode"] = "12"
            params["DeviceType"] = "1"
            // ParamsProvider wraps the map together with the method and endpoint, and the result
            // is serialised to JSON to become the POST body.
            val jsonParams = JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST", "https://books.api.example/interface/v1/book/mini/index", params))
            val body = RequestBody.create(MediaType.parse("application/json"), jsonParams)
            // The first subscribeOn moves the network call to the io scheduler. The later
            // subscribeOn(mainThread) sits below doOnSubscribe, so showLoading runs on the main
            // thread, and observeOn delivers results there as well.
            ServiceGenerator.createService(BookAssistantService::class.java)
                    .getHomeTag(body)
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        mvpView.showLoading()
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle())
                    .subscribe({
                        // An empty or null tag list counts as no content and shows the empty view
                        // instead of building pages.
                        if (ObjectUtils.isNotEmpty(it.tagList)) {
                            mvpView.showContent()
                            addTag(it)
                        } else {
                            mvpView.showEmpty("小奥还没来得及准备内容，敬请期待")
                        }
                    }, object : ErrorHandler.BaseViewError(mvpView) {
                        // On a network failure both the tab strip and the il view are hidden; the
                        // two other error paths hide only the tab strip and leave il visible.
                        override fun netError(throwable: Throwable?) {
                            showNoNetwork("网络开小差了，请检查网络链接")
                            view?.findViewById<MagicIndicator>(R.id.books_section_exercise_magic_indicator)?.visibility = View.GONE
                            view?.findViewById<View>(R.id.books_section_exercise_il)?.visibility = View.GONE
                        }

                        override fun dataError(dataError: ApiException?) {
                            showError("获取内容失败")
                            view?.findViewById<MagicIndicator>(R.id.books_section_exercise_magic_indicator)?.visibility = View.GONE
                            view?.findViewById<View>(R.id.books_section_exercise_il)?.visibility = View.VISIBLE
                        }

                        override fun otherError(tr: Throwable?) {
                            showError("获取内容失败")
                            view?.findViewById<MagicIndicator>(R.id.books_section_exercise_magic_indicator)?.visibility = View.GONE
                            view?.findViewById<View>(R.id.books_section_exercise_il)?.visibility = View.VISIBLE
                        }
                    })
        }

    }

    /**
     * The presenter calls this only after checking that tagList is not empty. It stops the refresh
     * header first, so the header closes on every successful load.
     */
    fun addTag(bean: BooksSectionHomeTagBean) {
        view?.findViewById<SmartRefreshLayout>(R.id.books_section_exercise_smart_refresh)?.finishRefresh()
        if (ObjectUtils.isEmpty(bean)) {
            showEmpty("")
        } else {
            // A new adapter is built on each load and replaces the old one, so pages from an
            // earlier exam are dropped.
            val adapter = BasicViewPagerAdapter(activity, childFragmentManager)
            view?.findViewById<MagicIndicator>(R.id.books_section_exercise_magic_indicator)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.books_section_exercise_il)?.visibility = View.VISIBLE
            // Pages follow list order with one page per tag. Type 3 opens a practice test page and
            // any other type opens a chapter practice page, each given the exam, subject and tag
            // ids. For tags typed 1, 3, 2 the pages are chapter, test, chapter.
            for (it in bean.tagList) {
                if (it.type == 3) {
                    val bundle = Bundle().apply {
                        putLong("examId", examId)
                        putLong("subjectId", subjectId)
                        putInt("tagId", it.tagId)
                    }
                    // Tab titles are left blank here because the navigator draws its own titles
                    // from tagName.
                    adapter.addTab("", BooksSectionPracticeTestFragment::class.java, bundle)
                } else {
                    val bundle = Bundle().apply {
                        putLong("examId", examId)
                        putLong("subjectId", subjectId)
                        putInt("tagId", it.tagId)
                    }
                    adapter.addTab("", BooksSectionChapterPracticeFragment::class.java, bundle)
                }
            }
            view?.findViewById<NoScrollViewPager>(R.id.books_section_exercise_view_pager)?.adapter = adapter
            setUpVpIndicator(bean.tagList)
        }
    }

    /**
     * The title count equals tagList.size, which matches the page count addTag built from the same
     * list, so title i always belongs to page i.
     */
    private fun setUpVpIndicator(tagList: List<BooksSectionHomeTagBean.TagListBean>) {
        view?.findViewById<MagicIndicator>(R.id.books_section_exercise_magic_indicator)?.let {
            val commonNavigator = CommonNavigator(context)

            commonNavigator.adapter = object : AbsSimpleNavigatorAdapter() {
                override fun getCount(): Int {
                    return tagList.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                    val titleView = TextPagerTitleView(context)
                    titleView.text = tagList[index].tagName
                    // Tapping a title moves the pager to the page at the same index.
                    titleView.setOnClickListener { view?.findViewById<NoScrollViewPager>(R.id.books_section_exercise_view_pager)?.currentItem = index }
                    return titleView
                }

            }
            it.navigator = commonNavigator
            view?.findViewById<MagicIndicator>(R.id.books_section_exercise_magic_indicator)?.navigator
            // Binding passes pager scroll and selection changes to the indicator, so the
            // highlighted title follows swipes.
            ViewPagerHelper.bind(view?.findViewById<MagicIndicator>(R.id.books_section_exercise_magic_indicator), view?.findViewById<NoScrollViewPager>(R.id.books_section_exercise_view_pager))
        }
    }

    /**
     * The null check covers refresh gestures that arrive before the presenter exists. The header
     * is closed right after the request is sent, and addTag closes it again on success.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (presenter != null) {
            presenter.getExerciseTag(examId)
            view?.findViewById<SmartRefreshLayout>(R.id.books_section_exercise_smart_refresh)?.finishRefresh()
        }
    }

    /**
     * Retry reuses the stored exam id, so it repeats the last value set by refreshData, or zero if
     * none was set.
     */
    override fun onRetryClick() {
        super.onRetryClick()
        presenter?.getExerciseTag(examId)
    }

    /**
     * The custom error view is created once from the status view's context and then reused. Each
     * call updates the message, swaps in the section error image and shows the view filling the
     * status area.
     */
    override fun showError(message: String?) {
        if (customErrorView == null) {
            val mainStatusView = mainStatusView
            val context = mainStatusView.context
            customErrorView = CustomErrorView(context)
        }
        customErrorView.setMessage(message)
        customErrorView.findViewById<ImageView>(R.id.app_view_iv)?.setImageResource(R.mipmap.books_section_error_img)
        mainStatusView.showError(customErrorView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
