/*
 * Supplies pages of weekly reports to the paged-list base presenter, which calls
 * getPageDataObserver with a page number. Each call asks the schedule service for that page, 20
 * reports at a time, filtered by the stored user, item and exam ids.
 */
package com.allenex.kaoqian.vip.schedule.presenter

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.schedule.bean.WeeklyListBean
import com.allenex.kaoqian.vip.schedule.fragment.ScheduleWeeklyListFragment
import com.allenex.kaoqian.vip.service.ScheduleService
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable

/**
 *   周报表列表 presenter
 */
class WeeklyListPresenter : BasePageListPresenter<WeeklyListBean, ScheduleWeeklyListFragment>() {
    private val pageSize = 20
    private val scheduleService: ScheduleService by lazy {
        ServiceGenerator.createService(ScheduleService::class.java)
    }

    @Suppress("CheckResult")
    override fun getPageDataObserver(page: Int): Observable<PageInterface<WeeklyListBean>> {
        // The page number is passed through unchanged together with the fixed size. The base
        // transformer turns the response into the page object the list presenter expects.
        return scheduleService.getWeekReportList(CommunicationSp.getUserId(),
                CommunicationSp.getItemId(), CommunicationSp.getExamId(), page, pageSize)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
    }

}
