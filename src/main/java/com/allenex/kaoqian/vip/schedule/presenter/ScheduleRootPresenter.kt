/*
 * Requests a printable course plan address for a given year and month and hands the resulting
 * string to ScheduleRootView. The service is created lazily on first use, and the call is bound to
 * the presenter's lifecycle.
 */
package com.allenex.kaoqian.vip.schedule.presenter

import android.annotation.SuppressLint
import com.allenex.kaoqian.vip.schedule.inter.ScheduleRootView
import com.allenex.kaoqian.vip.service.ScheduleService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.ServiceGenerator

class ScheduleRootPresenter : BasePresenter<ScheduleRootView>() {

    private val scheduleService by lazy { ServiceGenerator.createService(ScheduleService::class.java) }

    @SuppressLint("CheckResult")
    fun getCoursePlanPrintAddress(userId: String, itemId: String, examId: String, year: Int, month: Int) {
        // year and month are forwarded as given; a dialog loading indicator shows during the call,
        // and failures are toasted through ToastErrorHandler.
        scheduleService.getCoursePlanPrintAddress(userId, itemId, examId, year, month)
                .compose(RxUtils.simpleDialogLoadingTransformer<String>(getMvpView()))
                .`as`(bindLifecycle<String>())
                .subscribe({
                    getMvpView().showCoursePlanPrintAddress(it)
                }) {
                    ErrorHandler.ToastErrorHandler(getMvpView()).accept(it)
                }
    }
}
