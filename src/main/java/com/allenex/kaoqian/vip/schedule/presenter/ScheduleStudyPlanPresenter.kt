/*
 * Fetches the study plan for a user, item and exam and delivers it to ScheduleStudyPlanView. The
 * response first flows through a loading scheduler. baseRes2ObjTransformer then strips the
 * BaseBean envelope to leave a ScheduleStudyPlanBean, before the lifecycle binding and
 * subscription.
 */
package com.allenex.kaoqian.vip.schedule.presenter

import android.annotation.SuppressLint
import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.vip.schedule.bean.ScheduleStudyPlanBean
import com.allenex.kaoqian.vip.schedule.inter.ScheduleStudyPlanView
import com.allenex.kaoqian.vip.service.ScheduleService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class ScheduleStudyPlanPresenter : BasePresenter<ScheduleStudyPlanView>() {

    private val scheduleService by lazy { ServiceGenerator.createService(ScheduleService::class.java) }

    @SuppressLint("CheckResult")
    fun getListData(userId: String, itemId: String, examId: String) {
        // Each call starts a new request; errors go to SimpleErrorBase with the view, as for the
        // calendar load in ScheduleMainPresenter.
        scheduleService.getPlanList(userId,itemId,examId)
                .compose(RxUtils.showLoadingScheduler<BaseBean<ScheduleStudyPlanBean>>(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle<ScheduleStudyPlanBean>())
                .subscribe({
                    getMvpView().showListData(it)
                }) {
                    ErrorHandler.SimpleErrorBase(getMvpView()).accept(it)
                }
    }

}
