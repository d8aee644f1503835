/*
 * Drives the ebook note list. Each action sends an EbookService request with the user id from
 * CommunicationSp, switches it to the main thread and binds it to the view's lifecycle. Results
 * are then passed to the NoteView. Every failure goes to one handler that shows a toast.
 * getPageDataObserver gives the paging code an observable for each page.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.bean.ReportListBean
import com.allenex.kaoqian.lib.communication.note.NotePresenter
import com.allenex.kaoqian.lib.communication.note.NoteView
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.bean.EbookNoteListBean
import com.allenex.kaoqian.module.ebook.service.EbookService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable
import org.json.JSONObject

class EbookNoteListPresenter : NotePresenter<EbookNoteListBean.NoteListBean, NoteView<EbookNoteListBean.NoteListBean>>() {

    private var ebookService: EbookService = ServiceGenerator.createService(EbookService::class.java)
    /**
     * The single error handler for every request here: it shows the throwable's message as a toast
     * and does nothing else.
     */
    private val errorHandle = object : ErrorHandler.BaseError() {
        override fun handler(throwable: Throwable) {
            mvpView.showToast(throwable.message)
        }
    }

    /**
     * Posts a reply to note noteId. A loading dialog is shown while the request runs and hidden
     * when it ends. On success the view is told which list position received the comment.
     */
    override fun replyContent(position: Int, noteId: Int, content: String) {
        ebookService.addNoteEbookComment(content, noteId.toString(), CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .compose(RxUtils.io2MainSchedulers())?.`as`(bindLifecycle())?.subscribe({
                    mvpView.addCommentSuccess(position)
                }, errorHandle)
    }

    /**
     * 删除笔记
     */
    override fun delComment(delPosition: Int, noteId: String) {
        // The view is told about the position before the request is sent, so this call happens
        // even if the deletion later fails.
        mvpView.delNotePosition(delPosition)
        ebookService.delteNotesEbook(noteId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())?.`as`(bindLifecycle())?.subscribe({
                    // The response's obj is parsed as JSON and its locationId is passed to the
                    // view. getString throws if that key is missing.
                    mvpView.delSuccess(JSONObject(it.obj).getString("locationId"))
                }, errorHandle)
    }

    /**
     * 举报笔记
     */
    override fun reportContent(reportId: Int, commonId: String) {
        ebookService.reportNoteEbook(reportId.toString(), commonId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())?.`as`(bindLifecycle())?.subscribe({
                    mvpView.reportSuccess()
                }, errorHandle)
    }

    /**
     * 直接进行一次网络请求获得了举报的列表数据
     */
    override fun getComplaintType(commonId: String) {
        ebookService.getComplaintType()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())?.`as`(bindLifecycle())?.subscribe({
                    // commonId is passed through unchanged, so the view can link the loaded
                    // complaint types to the item being reported.
                    mvpView.initReportData(it, commonId)
                }, errorHandle)
    }

    fun supprortNoteEbook(type: String, noteId: String) {
        // A successful response is ignored, so only failures reach the user, through errorHandle.
        ebookService.supportNoteEbook(type, noteId, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())?.`as`(bindLifecycle())
                ?.subscribe({

                }, errorHandle)
    }

    override fun getPageDataObserver(page: Int): Observable<PageInterface<EbookNoteListBean.NoteListBean>> {
        val observable: Observable<PageInterface<EbookNoteListBean.NoteListBean>>
        // Picks the request by whether the view has locations. For example, page 2 with locations
        // calls eBookNoteLocationList(initNoteLocationRequest(2)). Without locations,
        // eBookNoteList(initNoteRequest(2)) is used.
        if (mvpView.hasLocations()){
            val locationRequest = mvpView.initNoteLocationRequest(page)
            observable = ebookService.eBookNoteLocationList(locationRequest).compose(RxUtils.simpleTransformer(mvpView))
                    .compose(RxUtils.io2MainSchedulers()).map {
                        it
                    }
        }else{
            val request = mvpView.initNoteRequest(page)
            observable = ebookService.eBookNoteList(request).compose(RxUtils.simpleTransformer(mvpView))
                    .compose(RxUtils.io2MainSchedulers()).map {
                        it
                    }
        }
        return observable

    }
}
