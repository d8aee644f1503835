/*
 * Supplies the paper list for one subject, season and paper type to the no-page list base class,
 * requesting it from EasyLearnService and unwrapping the response body.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ExamPaperList
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.view.list.nopage.BaseListPresenter
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.base.view.list.page.PageListView
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.Observable

class ExamPaperListPresenter(
        private val subjectId: String,
        private val seasonId: String,
        private val paperTypeId: String
) : BaseListPresenter<ExamPaperList.PaperListBean, PageListView<ExamPaperList.PaperListBean>>() {
    private val service = ServiceGenerator.createService(EasyLearnService::class.java)
    override fun getDataObservable(): Observable<NoPageInterface<ExamPaperList.PaperListBean>> {
        // A request needs both seasonId and paperTypeId to be non-empty, while subjectId is not
        // checked; otherwise an ExamPaperList with an empty paperList is emitted at once, so the
        // result is an empty list with no network call.
        return if (seasonId.isNotEmpty() && paperTypeId.isNotEmpty()) {
            service.paperList(CommunicationSp.getUserId(), subjectId, seasonId, paperTypeId, CommunicationSp.getUserExtendId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
        } else {
            val emptyPaperList = ExamPaperList()
            emptyPaperList.paperList = emptyList()
            Observable.just<NoPageInterface<ExamPaperList.PaperListBean>>(emptyPaperList)
        }
    }
}
