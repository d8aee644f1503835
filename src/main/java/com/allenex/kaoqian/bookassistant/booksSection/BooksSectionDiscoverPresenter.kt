/*
 * Loads the discover screen with two chained requests that share one service instance. The tools
 * request runs first, and its result, or its failure, decides the isToolsListEmpty flag passed to
 * the banner request. The banner step shows the empty state only when tools and all three ad lists
 * are empty. Otherwise it shows the global ads as a banner and the two subject ad lists merged
 * into one book list. Both subscriptions are bound to the view's lifecycle.
 */
package com.allenex.kaoqian.bookassistant.booksSection

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionDiscoverBannerBean
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionDiscoverIconBean
import com.allenex.kaoqian.bookassistant.service.BookAssistantService
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

class BooksSectionDiscoverPresenter : BasePresenter<BooksSectionDiscoverView>() {
    private var examId: Long = 0
    private var subjectId: Long = 0//行业和科目id
    private val service = ServiceGenerator.createService(BookAssistantService::class.java)
    /**
     * Stores the ids that both request maps read, then starts the tools request; the banner
     * request only begins after tools finish.
     */
    fun getData(examId: Long, subjectId: Long) {
        this.examId = examId
        this.subjectId = subjectId
        getToolsList()
    }

    /**
     * isToolsListEmpty carries the tools outcome into the emptiness decision below.
     */
    private fun getBannerList(isToolsListEmpty: Boolean) {
        var map: MutableMap<String, Any> = HashMap(16)
        map.put("Action", "GetAdvertisingList")
        map.put("MemberId", CommunicationSp.getUserId());
        map.put("CategoryId", examId)
        map.put("SubjectId", subjectId)
        map.put("PlatformCode", "12")
        map.put("DeviceType", "1")

        val string = JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST", "https://book.service.example/interface/v1/book/mini/index", map))
        val bannerAndRecommend = service.getAdvertisingList(RequestBody.create(MediaType.parse("application/json"), string))
        // The subscribeOn closest to the source wins, so the network call runs on io. The later
        // main-thread subscribeOn makes doOnSubscribe call showLoading on the UI thread.
        bannerAndRecommend
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mvpView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe(Consumer { bookBannerBean: BooksSectionDiscoverBannerBean ->
                    if (ObjectUtils.isEmpty(bookBannerBean.getGlobalAd()) && ObjectUtils.isEmpty(bookBannerBean.getSubjectAd()) && ObjectUtils.isEmpty(bookBannerBean.getSubjectSecondAd()) && isToolsListEmpty) {
                        mvpView.showEmpty("小奥还没来得及准备内容，敬请期待")
                    } else {
                        mvpView.showContent()
                        mvpView.bannerList(bookBannerBean.getGlobalAd())
                        // Subject ads come first, followed by second-level subject ads; a null or
                        // empty list is skipped.
                        val resultList = ArrayList<BooksSectionDiscoverBannerBean.SubjectAdBean>()
                        if (ObjectUtils.isNotEmpty(bookBannerBean.getSubjectAd()))
                            resultList.addAll(bookBannerBean.getSubjectAd())
                        if (ObjectUtils.isNotEmpty(bookBannerBean.getSubjectSecondAd()))
                            resultList.addAll(bookBannerBean.getSubjectSecondAd())
                        mvpView.booksListData(resultList)
                    }
                }, object : ErrorHandler.BaseViewError(mvpView) {
                    override fun netError(e: Throwable?) {
                        mvpView.showNoNetwork("网络开小差了，请检查网络链接")
                    }

                    override fun otherError(e: Throwable?) {
                        mvpView.showError("获取内容失败")
                    }

                    override fun dataError(error: ApiException?) {
                        mvpView.showError("获取内容失败")
                    }
                })
    }

    private fun getToolsList() {
        var map: MutableMap<String, Any> = HashMap(16)
        map.put("Action", "GetBookSupportingServices")
        map.put("CategoryId", examId)
        map.put("SubjectId", subjectId)
        map.put("PlatformCode", "12")
        map.put("DeviceType", "1")


        val string = JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST", "https://book.service.example/interface/v1/book/mini/index", map))
        val toolsListAndEmptyMessage = service.getBookSupportingServices(RequestBody.create(MediaType.parse("application/json"), string))
        toolsListAndEmptyMessage.compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mvpView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe(Consumer { toolsList: BooksSectionDiscoverIconBean ->
                    mvpView.showContent()
                    // Tools are displayed straight away, before the banner response arrives.
                    mvpView.toolsIconList(toolsList.getServiceList())

                    // The tools outcome is passed on so the banner step can judge emptiness for
                    // the whole screen.
                    getBannerList(toolsList.getServiceList().isEmpty())
                }, object : ErrorHandler.BaseError() {
                    // Any tools failure counts as an empty tools list, so the banner request still
                    // runs and alone decides between content and empty.
                    override fun handler(error: Throwable?) {
                        getBannerList(true)
                    }
                })
    }
}
