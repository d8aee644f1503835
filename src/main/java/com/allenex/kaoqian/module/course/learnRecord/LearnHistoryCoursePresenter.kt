/*
 * Supplies each page of course learning records. For a page number it calls the course service
 * with the stored user id and the fragment's subjectId, unwraps the response, and passes the
 * result on typed as a page.
 */
package com.allenex.kaoqian.module.course.learnRecord

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.course.api.CourseService
import com.allenex.kaoqian.module.course.data.CourseLearnRecordBean
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable

class LearnHistoryCoursePresenter : BasePageListPresenter<CourseLearnRecordBean.RecordListBean, LearnHistoryCourseFragment>() {
    private var service: CourseService = ServiceGenerator.createService(CourseService::class.java)
    override fun getPageDataObserver(page: Int): Observable<PageInterface<CourseLearnRecordBean.RecordListBean>> {
        // The page is sent as text with a fixed size of 20, so page 2 sends "2" and "20".
        return service.getCourseLearnList(CommunicationSp.getUserId(), mvpView.subjectId, "" + page, "20", "", 1)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map{ it -> //PageInterface 是分页接口
                    it
                }
    }
}
