/*
 * Loads data for the main schedule screen through a lazily created ScheduleService and pushes each
 * result to the attached ScheduleMainView. Every request is tied to the presenter's lifecycle
 * through bindLifecycle before subscribing. The calendar response passes through
 * baseRes2ObjTransformer to strip the BaseBean envelope. The day list skips the network when the
 * date is not among the given dates. The update-record pages read their ids from CommunicationSp
 * instead of taking them as parameters.
 */
package com.allenex.kaoqian.vip.schedule.presenter

import android.annotation.SuppressLint
import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import com.allenex.kaoqian.vip.schedule.bean.ScheduleMainItemBean
import com.allenex.kaoqian.vip.schedule.bean.UpdateRecordListSuperBean
import com.allenex.kaoqian.vip.schedule.inter.ScheduleMainView
import com.allenex.kaoqian.vip.service.ScheduleService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class ScheduleMainPresenter : BasePresenter<ScheduleMainView>() {

    /**
     * Created on the first request, then reused for every later call from this presenter.
     */
    private val scheduleService by lazy { ServiceGenerator.createService(ScheduleService::class.java) }

    @SuppressLint("CheckResult")
    fun getCalendarData(userId: String, itemId: String, examId: String, refresh: Boolean) {
        // Shows the view's loading state, then unwraps BaseBean into the item list; errors go to
        // SimpleErrorBase, which is given the view.
        scheduleService.getPlanStatusListByRange(userId, itemId, examId)
                .compose(RxUtils.showLoadingScheduler<BaseBean<List<ScheduleMainItemBean>>>(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle<List<ScheduleMainItemBean>>())
                .subscribe({
                    // Copied into a mutable list because the view's signature asks for
                    // MutableList.
                    getMvpView().showCalendarData(it.toMutableList(), refresh)
                }) {
                    ErrorHandler.SimpleErrorBase(getMvpView()).accept(it)
                }
    }

    @SuppressLint("CheckResult")
    fun getListData(userId: String, itemId: String, examId: String, currentDate: String, list: List<String>) {
        // list holds the date strings worth querying; if currentDate is absent, no request is sent
        // and the view gets an empty list for that date.
        if (list.contains(currentDate)) {
            scheduleService.courseDayPlanList(userId, itemId, examId, currentDate)
                    .compose(RxUtils.noShowLoadingNoShowContentTransformer<List<ScheduleListItemBean>>())
                    .`as`(bindLifecycle<List<ScheduleListItemBean>>())
                    .subscribe({
                        getMvpView().showListData(currentDate, it)
                    }) {
                        ErrorHandler.SimpleErrorBase(getMvpView()).accept(it)
                    }
        } else {
            getMvpView().showListData(currentDate, ArrayList())
        }
    }

    @SuppressLint("CheckResult")
    fun courseUpdateStatus(userId: String, type: Int, id: Long) {
        // Shows a dialog loading indicator, and failures surface as a toast. The raw BaseBean is
        // kept, so success only signals completion.
        scheduleService.courseUpdateStatus(userId, type, id)
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler<BaseBean<Any>>(getMvpView()))
                .`as`(bindLifecycle<BaseBean<Any>>())
                .subscribe({
                    getMvpView().courseUpdateStatusSuccess()
                }) {
                    ErrorHandler.ToastErrorHandler(getMvpView()).accept(it)
                }
    }

    /**
     * Number of records requested per page in getPageDataObserver.
     */
    private val pageSize: Int = 20

    @SuppressLint("CheckResult")
    fun getPageDataObserver(
            page: Int
    ) {
        // Ids come from CommunicationSp, not from the caller, so they reflect whatever is stored
        // there when the call is made.
        scheduleService.getCoursePlanUpdateTipList(
                userId = CommunicationSp.getUserId(),
                itemId = CommunicationSp.getItemId(),
                examId = CommunicationSp.getExamId(),
                pageNo = page,
                pageSize = pageSize)
                .compose(RxUtils.noShowLoadingNoShowContentTransformer<UpdateRecordListSuperBean>())
                .`as`(bindLifecycle<UpdateRecordListSuperBean>())
                .subscribe {
                    // The view receives only the list taken from the page wrapper, not the wrapper
                    // itself.
                    getMvpView().showUpdateRecordListData(it.getPlanUpdateTipList())
                }
    }

}
