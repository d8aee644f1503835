/*
 * Supplies pages of course-plan update records to the paged-list base presenter, which calls
 * getPageDataObserver with a page number. Each call asks the schedule service for that page, 20
 * items at a time, scoped by the stored user, item and exam ids.
 */
package com.allenex.kaoqian.vip.schedule.presenter

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.schedule.bean.UpdateRecordListBean
import com.allenex.kaoqian.vip.schedule.fragment.ScheduleUpdateRecordListFragment
import com.allenex.kaoqian.vip.service.ScheduleService
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable

class UpdateRecordListPresenter :
        BasePageListPresenter<UpdateRecordListBean, ScheduleUpdateRecordListFragment>() {
    private val pageSize = 20
    private val scheduleService: ScheduleService by lazy {
        ServiceGenerator.createService(ScheduleService::class.java)
    }

    @Suppress("CheckResult")
    override fun getPageDataObserver(page: Int): Observable<PageInterface<UpdateRecordListBean>> {
        // The ids are read from CommunicationSp on every call, so any change there applies from
        // the next page load. The base transformer turns the response into the page object the
        // base presenter consumes.
        return scheduleService.getCoursePlanUpdateTipList(CommunicationSp.getUserId(),
                CommunicationSp.getItemId(), CommunicationSp.getExamId(), page, pageSize)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
    }


}
