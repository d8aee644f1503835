/*
 * Loads the marks of the current book from the network, flattens them into one list for the slide
 * menu and tells the view which state to show. Each catalog group becomes a header entry with
 * itemType 0, followed by that catalog's marks. The adapter reads the shared data list by position
 * through the two lookup overrides and through deleteItem. After a delete succeeds, the list is
 * reloaded. The isLoadDataNow flag keeps loads from overlapping.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.bean.EbookLebal
import com.allenex.kaoqian.module.ebook.bean.EbookLebal.DataBean.MarkListBean
import com.allenex.kaoqian.module.ebook.interfaces.ReadMenuBindCallback
import com.allenex.kaoqian.module.ebook.service.EbookSlideMenuLebalService
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException
import com.uber.autodispose.ObservableSubscribeProxy

class EbookSlideMenuMarkPresenter(callback: ReadMenuBindCallback?) : EbookSlideMenuBasePresenter<EbookSlideMenuMarkView>(callback) {

    /**
     * Set just before the request starts and cleared on success or on error. A call made while a
     * load is running returns without sending a request.
     */
    private var isLoadDataNow = false
    private val userId = CommunicationSp.getUserId()
    private val service: EbookSlideMenuLebalService
    val data: MutableList<MarkListBean>

    init {
        this.service = ServiceGenerator.createService(EbookSlideMenuLebalService::class.java)
        this.data = mutableListOf()
    }

    /**
     * Falls back to a fixed default location string when the entry at this position has no Android
     * location params.
     */
    override fun getMarkParamsFormPosition(position: Int): String {
        return if (data[position].locationParamsAndroid != null) data[position].locationParamsAndroid else "0_0_0-0_0_0"
    }

    override fun getCatalogIdFormPosition(position: Int): String = data[position].catalogId.toString()

    fun getBookLebals() {
        // With no connection the view shows the no-network state and the in-flight flag stays
        // untouched.
        if (!NetworkUtils.isConnected()) {
            mvpView.showNoNetwork("")
            return
        }
        if (isLoadDataNow) {
            return
        }
        // If there is no callback, nothing is requested and the flag is not set.
        val menuCallback = callback
        if (menuCallback != null) {
            isLoadDataNow = true
            val singleString = service.getCurrentBookLebals(userId, menuCallback.sildeEbookId())
            singleString.compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.io2MainSchedulers())
                    .map { ebookLebal: EbookLebal ->
                        dataCount = 0
                        // The list is rebuilt from scratch on every response, so the reload after
                        // a delete does not duplicate entries.
                        data.clear()
                        if (ebookLebal.data != null && ebookLebal.data.size > 0) {
                            val catalogsL = ebookLebal.data.size
                            for (j in 0 until catalogsL) {
                                // copy the catalog info onto every mark and flag marks of the current chapter
                                for (k in 0 until ebookLebal.data[j].markList.size) {
                                    ebookLebal.data[j].markList[k].catalogId = ebookLebal.data[j].catalogId
                                    ebookLebal.data[j].markList[k].catalogName = ebookLebal.data[j].catalogName
                                    // Compares as strings because the callback supplies the
                                    // current catalog id as a String.
                                    if (ebookLebal.data[j].catalogId.toString() == menuCallback.slideCatalogId()) {
                                        ebookLebal.data[j].markList[k].setCurrentChapter(true)
                                    }
                                }
                                // catalog header item followed by its marks
                                val bean = MarkListBean()
                                bean.catalogName = ebookLebal.data[j].catalogName
                                bean.catalogId = ebookLebal.data[j].catalogId
                                // A header entry carries only the catalog name and id.
                                bean.itemType = 0
                                data.add(bean)
                                // dataCount counts marks only, not headers. For example, two
                                // catalogs with 3 and 2 marks give 7 list entries but a dataCount
                                // of 5.
                                dataCount = dataCount + ebookLebal.data[j].markList.size
                                data.addAll(ebookLebal.data[j].markList)
                            }
                        }
                        ebookLebal
                    }
                    .doOnSubscribe { mvpView.showLoading() }
                    .`as`<ObservableSubscribeProxy<EbookLebal>>(bindLifecycle<EbookLebal>())
                    .subscribe({ bookLebals ->
                        isLoadDataNow = false
                        // A bookMarkCount of zero shows the empty state even when catalog data was
                        // returned.
                        if (bookLebals.bookMarkCount == 0 || bookLebals.data == null || bookLebals.data.size == 0) {
                            mvpView.showEmpty("")
                        } else {
                            mvpView.nofityData()
                            mvpView.showContent()
                        }
                    }) { e ->
                        isLoadDataNow = false
                        dealErrorShow(e, mvpView, null, false)
                    }
        }

    }

    override fun deleteItem(position: Int) {
        // The position must still point at the same mark when the response arrives, because the id
        // is read from data again on success.
        service.deleteLebal(userId, data[position].locationId.toString())
                .compose(BaseResTransformers.baseRes2ObjTransformer<String>())
                .compose(RxUtils.io2MainSchedulers())
                .`as`<ObservableSubscribeProxy<String>>(bindLifecycle<String>())
                .subscribe({
                    mvpView.deleteLebalSuccess(data[position].locationId.toString())
                    // Reloads so that the headers, marks and dataCount match the server.
                    getBookLebals()
                }) { throwable ->
                    throwable.printStackTrace()
                    // Only API errors reach the user as a toast. Other failures are only printed.
                    if (throwable is ApiException) {
                        mvpView.showToast(throwable.msg)
                    }
                }
    }
}
