/*
 * Screen contract for showing a course plan print address or an error text.
 */
package com.allenex.kaoqian.vip.schedule.inter

import com.allenex.lib.base.mvp.IView

interface ScheduleRootView : IView {

    fun showCoursePlanPrintAddress(address: String)

    fun showErrorData(string: String)

}
