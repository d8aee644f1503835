/*
 * Loads all of the user's questions for the current ebook and subject in a single request, with no
 * paging. It flattens them into one list in which each catalog's header item (itemType 0) is
 * followed by its answers. Every response rebuilds the list and dataCount from scratch. A deletion
 * asks the server to remove the item, reports its locationId to the view, and then reloads the
 * whole list, so headers and counts are always recomputed from the server.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.bean.EbookQuery
import com.allenex.kaoqian.module.ebook.interfaces.ReadMenuBindCallback
import com.allenex.kaoqian.module.ebook.service.EbookSlideMenuQueryService
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class EbookSlideMenuQueryPresenter(callback: ReadMenuBindCallback?) :EbookSlideMenuBasePresenter<EbookSlideMenuQueryView>(callback) {

    val data = mutableListOf<EbookQuery.DataBean.AnswerListBean>()
    /**
     * Read once when the presenter is created, and reused for every load and delete.
     */
    private val userId = CommunicationSp.getUserId()
    val service = ServiceGenerator.createService(EbookSlideMenuQueryService::class.java)

    override fun getMarkParamsFormPosition(position: Int): String = data?.get(position)?.locationParamsAndroid ?: "0_0_0-0_0_0"
    override fun getCatalogIdFormPosition(position: Int): String = data?.get(position)!!.catalogId.toString()

    fun getBookQuerys() {
        if (!NetworkUtils.isConnected()) {
            mvpView.showNoNetwork("")
            return
        }
        callback?.let {
            service.getCurrentBookQuerys(userId, it.sildeEbookId(), it.sildeSSubjectId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .map {
                    // Cleared when a response arrives, not when the request starts, so the old
                    // list stays shown until new data replaces it.
                    dataCount = 0
                    data.clear()
                    for (i in 0..(it.data.size -1)) {
                        for (j in 0..(it.data.get(i).answerList.size -1)) {
                            val answerListBean = it.data.get(i).answerList.get(j)
                            // Each answer gets its catalog's name copied onto it, alongside the
                            // separate header item.
                            answerListBean.catalogName = it.data.get(i).name
                            val catalogId = it.data.get(i).id.toString()
                            // The numeric id is compared as a string with the callback's current
                            // catalog id.
                            if (catalogId == callback?.slideCatalogId()) {
                                it.data.get(i).answerList.get(j).currentChapter = true
                            }
                        }
                        // header item of the catalog
                        data?.add(EbookQuery.DataBean.AnswerListBean().apply {
                            itemType = 0
                            catalogName = it.data.get(i).name
                            catalogId = it.data.get(i).id
                        })
                        // Example: catalogs with 3 and 0 answers give 5 list items but a dataCount
                        // of 3.
                        dataCount += it.data.get(i).answerList.size
                        data?.addAll(it.data.get(i).answerList)
                    }
                    it
                }
                .doOnSubscribe { mvpView.showLoading() }
                .`as`(bindLifecycle())
                .subscribe({
                    // True only when the response has no catalogs at all, because each catalog
                    // adds at least a header.
                    if (data?.size == 0) {
                        mvpView.showEmpty("")
                    } else {
                        mvpView.nofityData()
                        mvpView.showContent()
                    }
                }) {
                    dealErrorShow(it, mvpView, isRefresh = false)
                }
        }

    }

    override fun deleteItem(position: Int) {
        // The server is sent both the item's id and its locationId.
        service.deleteQuery(userId, data.get(position).id.toString(), data.get(position).locationId.toString())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .`as`(bindLifecycle())
            .subscribe({
                mvpView.deleteQuerySuccess(data.get(position).locationId.toString())
                // A full reload replaces removing the item locally, so headers and dataCount come
                // from fresh data.
                getBookQuerys()
            }){
                dealErrorShow(it, mvpView, isRefresh = true)
            }
    }
}
