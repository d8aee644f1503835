/*
 * Loads one weekly report's detail by sending two schedule-service requests with the same user id,
 * item id and report id: one for the report itself and one for its exam record. The two results
 * are joined into a single WeekReportDetailBean, with the exam record stored in its
 * weekReportDetailExamBean field. The joined bean is delivered under a loading indicator tied to
 * the view's lifecycle. A bean without an id is shown as the empty state rather than as detail.
 */
package com.allenex.kaoqian.vip.schedule.presenter

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.schedule.bean.WeekReportDetailBean
import com.allenex.kaoqian.vip.schedule.bean.WeekReportDetailExamBean
import com.allenex.kaoqian.vip.schedule.fragment.ScheduleWeeklyDetailFragment
import com.allenex.kaoqian.vip.service.ScheduleService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

/**
 *   周报表详情 presenter
 */
class ScheduleWeekReportDetailPresenter : BasePresenter<ScheduleWeeklyDetailFragment>() {
    private val scheduleService: ScheduleService by lazy {
        ServiceGenerator.createService(ScheduleService::class.java)
    }

    fun getWeeklyDetailData(reportId: String) {
        val detailObservable = scheduleService.getWeekReportDetail(CommunicationSp.getUserId(),
                CommunicationSp.getItemId(), reportId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .map {
                    // RxJava 2 does not allow a null result from map, so a missing body is
                    // replaced with a default bean and the stream still emits a value.
                    if (it.body == null)
                        WeekReportDetailBean()
                    else it.body
                }
        val detailExammObservable = scheduleService.getWeekReportDetailExamRecord(
                CommunicationSp.getUserId(),
                CommunicationSp.getItemId(), reportId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .map {
                    if (it.body == null)
                        WeekReportDetailExamBean()
                    else it.body
                }

        // zip waits until both requests have emitted, then pairs their results. An error from
        // either request goes straight to the error consumer, so no partial detail is shown.
        Observable.zip(
                detailObservable, detailExammObservable,
                BiFunction<WeekReportDetailBean, WeekReportDetailExamBean, WeekReportDetailBean> { t1, t2 ->
                    t1.weekReportDetailExamBean = t2
                    t1
                })
                .compose(RxUtils.showLoadingScheduler(mvpView))
                .`as`(bindLifecycle<WeekReportDetailBean>())
                .subscribe(Consumer {
                    // A successful response whose report has no id is treated as no report and
                    // shows the empty view.
                    if (it.id == null) {
                        mvpView.showEmpty("")
                    } else {
                        mvpView.showWeekReportDetailData(it)
                    }
                }, Consumer<Throwable> {
                    ErrorHandler.SimpleErrorBase(mvpView).accept(it)
                })
    }
}
