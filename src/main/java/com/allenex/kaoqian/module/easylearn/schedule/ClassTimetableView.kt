/*
 * Callbacks through which the presenter delivers the day tabs and one day's timetable groups to
 * the screen.
 */
package com.allenex.kaoqian.module.easylearn.schedule

import com.allenex.kaoqian.module.easylearn.bean.TimetableBean
import com.allenex.kaoqian.module.easylearn.bean.TimetableDayListBean
import com.allenex.lib.base.mvp.IView

/**
 * Description：课表加载展示
 */
interface ClassTimetableView : IView {

    fun initTimetable(typeList: List<TimetableBean.TypeListBean>)

    fun initDayView(dayList:List<TimetableDayListBean.DayListBean>)

}
