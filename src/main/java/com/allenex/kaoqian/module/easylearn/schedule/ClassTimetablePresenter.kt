/*
 * Loads the day tabs and the timetable for one day for the current user's extended id, then hands
 * each result to ClassTimetableView. getDayList comes first, and the view's initDayView then calls
 * getTimetable with the chosen date. Both requests are bound to the view lifecycle, and their
 * errors go to the view through ErrorHandler.SimpleErrorBase.
 */
package com.allenex.kaoqian.module.easylearn.schedule

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.TimetableBean
import com.allenex.kaoqian.module.easylearn.bean.TimetableDayListBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

/**
 * Description：课表数据加载
 */
class ClassTimetablePresenter : BasePresenter<ClassTimetableView>() {

    var easyLearnService: EasyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    fun getDayList() {
        easyLearnService.getDayList(CommunicationSp.getUserExtendId(), 1, 20)
            .compose(RxUtils.simpleTransformer(mvpView))
            .`as`(bindLifecycle<TimetableDayListBean>())
            .subscribe({
                // The list is passed on unchanged; an empty list makes initDayView return before
                // selecting any day.
                mvpView.initDayView(it.dayList)
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    fun getTimetable(date: String) {
        easyLearnService.getTimetable(CommunicationSp.getUserExtendId(), date)
            .compose(BaseResTransformers.checkBeanResTransformer())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle<BaseBean<TimetableBean>>())
            .subscribe({
                // The content state and initTimetable run only when both obj and its typeList are
                // non-empty; otherwise the empty state is shown with its message and initTimetable
                // is not called.
                if (ObjectUtils.isNotEmpty(it.obj) && ObjectUtils.isNotEmpty(it.obj.typeList)) {
                    mvpView.showContent()
                    mvpView.initTimetable(it.obj.typeList)
                } else {
                    mvpView.showEmpty("暂无课表")
                }
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }

}
