/*
 * Supplies one page of the user's exam learning records to the shared paged-list base class, which
 * calls getPageDataObserver with a page number and consumes the returned stream.
 */
package com.allenex.kaoqian.module.course.learnRecord

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.course.api.CourseService
import com.allenex.kaoqian.module.course.data.ExamRecordBean
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable

class LearnHistoryExamPresenter : BasePageListPresenter<ExamRecordBean.ListBean, LearnHistoryExamFragment>() {
    private val service = ServiceGenerator.createService(CourseService::class.java)
    override fun getPageDataObserver(page: Int): Observable<PageInterface<ExamRecordBean.ListBean>> {
        // Page number and a page size of 20 are sent as strings, and the subject comes from the
        // attached fragment, so mvpView must be attached before any page is requested.
        return service.getExamLearnList(
                CommunicationSp.getUserId(),
                mvpView.subjectId,
                "$page", "20", "", 1
        ).compose(BaseResTransformers.baseRes2ObjTransformer())
                .map {
                    it
                }
    }
}
