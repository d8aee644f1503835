/*
 * Drives the materials download screen by settling which exam, subject and sub-subject are
 * selected and loading three chained lists for them. onCreate fills any missing examId or
 * subjectId (and sSubjectId) from CommunicationSp and then calls getSubjectList. Each successful
 * load marks the selection and starts the next load: getSubjectList calls getSSubjectList, which
 * calls getMaterialTypeList, so each request uses the id the step before it settled. If a saved id
 * is not in the returned list, the first item is selected instead and its id replaces the saved
 * one.
 */
package com.allenex.kaoqian.module.download

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.service.CommonService
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.download.bean.DocumentationSSubjectItem
import com.allenex.kaoqian.module.download.bean.DocumentationTypeList
import com.allenex.kaoqian.module.download.service.DownloadService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DownloadDocumentationPresenter(var examId: String, var subjectId: String) : BasePresenter<DownloadDocumentationView>() {

    /**
     * The custom getter calls ServiceGenerator.createService on every access rather than keeping
     * one instance.
     */
    private val commonService: CommonService
        get() = ServiceGenerator.createService(CommonService::class.java)

    private val downloadService: DownloadService
        get() = ServiceGenerator.createService(DownloadService::class.java)

    /**
     * Starts empty; if no stored or fetched value replaces it, getMaterialTypeList shows the empty
     * state instead of requesting.
     */
    var sSubjectId: String = ""
    var sSubjectName: String = ""
    var sSubjectYear: String = ""

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // 携带参数跳转，直接选中
        if (examId.isNullOrEmpty()) {
            //默认选中上次看课的考试科目
            examId = CommunicationSp.getExamId()
            // The subject lookup is keyed by exam, so examId must be assigned on the line above
            // first.
            subjectId = CommunicationSp.getSubjectId(examId)
            sSubjectId = CommunicationSp.getCourseSSubjectId(subjectId)
        }
        // Covers the case where an exam was passed in without a subject, and also runs after the
        // block above.
        if (subjectId.isNullOrEmpty()){
            subjectId = CommunicationSp.getSubjectId(examId)
            sSubjectId = CommunicationSp.getCourseSSubjectId(subjectId)
        }
        DownloadManager.documentationDownloader.checkObserve()
        getSubjectList()
    }

    fun getSubjectList() {
        commonService.getSubjectList(examId)
            .subscribeOn(Schedulers.io())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .doOnSubscribe {
                // The subscribeOn(mainThread) after this call makes this callback run on the main
                // thread, while the earlier subscribeOn(io) keeps the request itself on io.
                mvpView.showLoading()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe({
                if (it != null && !it.subjectList.isNullOrEmpty()) {
                    var isExit = false
                    //默认第一个科目
                    val subjectList = it.subjectList
                    // The loop does not stop at the first match, so every subject whose id equals
                    // subjectId is marked selected.
                    subjectList?.forEach {
                        if (it.id == subjectId) {
                            it.isSelected = true
                            isExit = true
                        }
                    }
                    // Example: with subjectId "5" and returned ids "2","3", no match is found, so
                    // subject "2" is selected and subjectId becomes "2".
                    if (!isExit) {
                        subjectList?.get(0)?.let {
                            subjectId = it.id
                            it.isSelected = true
                        }
                    }
                    mvpView.initToolbar(subjectList)
                    // Started only after subjectId is settled, because the sub-subject request is
                    // keyed by it.
                    getSSubjectList()
                } else
                    mvpView.showEmpty("")
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    fun getSSubjectList() {
        downloadService.getMaterialSSubjectList(subjectId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .`as`(bindLifecycle())
            .subscribe({
                // An empty list ends the chain here, so the material types are not requested.
                if (it.isEmpty()) {
                    mvpView.showEmpty(null)
                } else {
                    var isExit = false
                    // Besides marking the match, this copies its name and year so the view can
                    // read the current sub-subject.
                    it.forEach { sSubject ->
                        if (sSubjectId == sSubject.sSubjectId) {
                            sSubject.isSelected = true
                            sSubjectName = sSubject.sSubjectName
                            sSubjectYear = sSubject.sSubjectYear
                            isExit = true
                        }
                    }
                    // Falls back to the first sub-subject and overwrites the saved id, name and
                    // year with its values.
                    if (!isExit) {
                        val firstSubject: DocumentationSSubjectItem = it[0]
                        firstSubject.isSelected = true
                        sSubjectId = firstSubject.sSubjectId
                        sSubjectName = firstSubject.sSubjectName
                        sSubjectYear = firstSubject.sSubjectYear
                    }
                    mvpView.initSeasonPop(it)
                    getMaterialTypeList()
                }
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }


    fun getMaterialTypeList() {
        // Guards the request against an unresolved id, such as the initial empty sSubjectId.
        if (subjectId.isNullOrEmpty() || sSubjectId.isNullOrEmpty()) {
            mvpView.showEmpty(null)
            return
        }
        downloadService.getMaterialTypeList(subjectId, sSubjectId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showLoadingScheduler(mvpView))
            .`as`(bindLifecycle())
            .subscribe({ t: DocumentationTypeList ->
                val list = t.typeList
                // A null or empty typeList shows the empty state, and showContent is called only
                // after the indicator is built.
                if (list.isNullOrEmpty()) {
                    mvpView.showEmpty(null)
                } else {
                    mvpView.initIndicator(list)
                    mvpView.showContent()
                }
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }

}
