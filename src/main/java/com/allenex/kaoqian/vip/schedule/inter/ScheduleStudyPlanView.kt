/*
 * Single callback through which ScheduleStudyPlanPresenter delivers the unwrapped study plan bean
 * to its screen.
 */
package com.allenex.kaoqian.vip.schedule.inter

import com.allenex.kaoqian.vip.schedule.bean.ScheduleStudyPlanBean
import com.allenex.lib.base.mvp.IView

interface ScheduleStudyPlanView : IView {

    fun showListData(data: ScheduleStudyPlanBean)

}
