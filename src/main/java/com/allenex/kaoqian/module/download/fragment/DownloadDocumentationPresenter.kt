/*
 * Loads paged handout lists for one secondary subject and handout type, tags each item with the
 * user and subject details, and drives selection and batch download. Selection state lives on the
 * loaded items themselves, and only items with status 0 can be checked, counted or downloaded.
 * Each handout added to the downloader is reported back to the server, and the view is refreshed.
 */
package com.allenex.kaoqian.module.download.fragment

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.download.service.DownloadService
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.db.bean.DocumentationDownloadInfoBean
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable

/**
 * 讲义下载
 */
class DownloadDocumentationPresenter : BasePageListPresenter<DocumentationDownloadInfoBean, DownloadDocumentationView> {

    private val TAG = "MyDownloadDocumentationPresenter"

    constructor(typeId: Int, subjectId : String, sSubjectId : String, sSubjectName : String, sSubjectYear : String) {
        this.typeId = typeId
        this.subjectId = subjectId
        this.sSubjectId = sSubjectId
        this.sSubjectName = sSubjectName
        this.sSubjectYear = sSubjectYear
    }


    var typeId: Int
    /** 课程科目ID */
    var subjectId : String
    /** 二级科目ID */
    var sSubjectId : String
    /** 二级科目名称 */
    var sSubjectName: String
    /** 考试年份 */
    var sSubjectYear: String

    /**
     * A new service proxy is created on every access.
     */
    private val service: DownloadService
        get() = ServiceGenerator.createService(DownloadService::class.java)



    /**
     * 获取分页数据
     */
    override fun getPageDataObserver(page: Int): Observable<PageInterface<DocumentationDownloadInfoBean>> {
        // Requests 20 items per page, then unwraps the response envelope before the items are
        // stamped.
        return service.getMaterialList(sSubjectId, typeId, page, 20)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .map {
                // Copies the current user id and the subject fields passed to the constructor onto
                // every item, so saved download records carry them.
                for (item in it.list){
                    item.userId = CommunicationSp.getUserId()
                    item.subjectId = subjectId
                    item.sSubjectId = sSubjectId
                    item.sSubjectName = sSubjectName
                    item.sSubjectYear = sSubjectYear
                }
                return@map it as PageInterface<DocumentationDownloadInfoBean>
            }
    }


    /** 下载记录 */
    fun documentationDownloadRecord(datumId: String) {
        // Runs without a loading indicator and is tied to the lifecycle. Both the result and any
        // failure are only logged.
        service.documentationDownloadRecord(datumId)
            .compose(RxUtils.noShowLoadingNoShowContentTransformer())
            .`as`(bindLifecycle())
            .subscribe({
                L.d(TAG, it)
            }, {
                L.e(TAG, it)
            })
    }

    /** 获取选中的讲义列表 **/
    fun getCheckedDocumentations(): List<DocumentationDownloadInfoBean> = data.filter { it.status == 0.toByte() && it.isChecked }


    /** 获取未下载讲义数量 **/
    fun getDocumentationUnDownloadCount(): Int = data.filter { it.status == 0.toByte() }.size


    /** 全选或取消全选 **/
    fun checkedAll(check: Boolean) {
        for (item in data) {
            // Items not at status 0 keep their checked flag, but getCheckedDocumentations skips
            // them. For example, with items (status 0, checked), (status 0, unchecked) and (status
            // 1, checked), it returns one item, while the undownloaded count is two.
            if (item.status == 0.toByte()) item.isChecked = check
        }
        mvpView.checkedChanged()
        mvpView.notifyDataSetChanged()
    }

    /** 下载选中讲义 */
    fun downloadChecked() {
        DownloadManager.documentationDownloader.download(getCheckedDocumentations(), object : DownloadCallback() {
            override fun added(any: Any) {
                // The string form of the callback value is sent as the datum id for each handout
                // added to the downloader.
                documentationDownloadRecord(any.toString())
                mvpView.notifyDataSetChanged()
            }
        })
    }

}
