/*
 * Loads the monthly exam paper list for one subject, plus the list of exam subjects, and hands
 * both to the list fragment. The base list presenter pulls papers through getDataObservable, and
 * setSubjectId switches the subject and reloads. getSubjectList runs as a separate request and
 * passes its result to initAnsweredSubject.
 */
package com.allenex.kaoqian.vip.exam

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.bean.MonthExamPaperListResponse
import com.allenex.kaoqian.vip.service.ExamService
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.nopage.BaseListPresenter
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MonthExamListPresenter : BaseListPresenter<MonthExamPaperListResponse.PaperBean, MonthExamListFragment>() {

    /**
     * Starts from the subject stored in CommunicationSp, so the first load works before
     * setSubjectId is ever called.
     */
    private var subjectId: String = CommunicationSp.getSubjectId()

    private val examService: ExamService by lazy { ServiceGenerator.createService(ExamService::class.java) }

    fun setSubjectId(subjectId: String) {
        // Must be assigned before getData, because getDataObservable reads subjectId when it
        // builds the request.
        this.subjectId = subjectId
        getData()
    }

    fun getSubjectList() {
        examService.getExamSubjectList(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId()).compose(RxUtils.showLoadingScheduler(mvpView))
                .compose(BaseResTransformers.checkBeanResTransformer())
                .`as`(bindLifecycle())
                .subscribe(Consumer { mvpView.initAnsweredSubject(it.obj) }, getErrorHandler(mvpView))
    }

    /**
     * User and item ids are read from CommunicationSp on every load. baseRes2ObjTransformer turns
     * the response into the NoPageInterface the base list expects.
     */
    override fun getDataObservable(): Observable<NoPageInterface<MonthExamPaperListResponse.PaperBean>> =
            examService.getMonthExamList(CommunicationSp.getUserId(), CommunicationSp.getItemId(), subjectId).observeOn(Schedulers.io()).compose(BaseResTransformers.baseRes2ObjTransformer())

}
