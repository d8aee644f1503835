/*
 * Callbacks through which ScheduleMainPresenter hands calendar, day-list, status-update and
 * update-record results to its screen, each already typed as the unwrapped beans rather than the
 * network envelope.
 */
package com.allenex.kaoqian.vip.schedule.inter

import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import com.allenex.kaoqian.vip.schedule.bean.ScheduleMainItemBean
import com.allenex.kaoqian.vip.schedule.bean.UpdateRecordListBean
import com.allenex.lib.base.mvp.IView
import java.text.ParseException

interface ScheduleMainView : IView {

    /**
     * Declared to throw ParseException, so implementations may fail while reading the items;
     * refresh arrives unchanged from getCalendarData.
     */
    @Throws(ParseException::class)
    fun showCalendarData(data: MutableList<ScheduleMainItemBean>, refresh: Boolean)

    fun showListData(currentDate: String, data: List<ScheduleListItemBean>)

    fun courseUpdateStatusSuccess()

    fun showUpdateRecordListData(data: List<UpdateRecordListBean>)

}
