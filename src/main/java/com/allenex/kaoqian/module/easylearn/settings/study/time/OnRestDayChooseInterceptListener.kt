/*
 * Decides which days the calendar view refuses: a day is blocked when its millisecond time is
 * before currentTimes or after endTimes, or when its date string is in days. A click on a blocked
 * day fires the abstract hook only for listed days, not for days outside the range.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.time

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

abstract class OnRestDayChooseInterceptListener(
        private val days: List<String>,
        private val currentTimes: Long,
        private val endTimes: Long,
) : CalendarView.OnCalendarInterceptListener {
    override fun onCalendarIntercept(calendar: Calendar): Boolean {
        val day: Long = calendar.timeInMillis

        return day < currentTimes || day > endTimes || days.contains(formatTime(calendar))
    }

    override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {
        if (isClick) {
            if (days.contains(formatTime(calendar))) {
                onCalendarInterceptClick()
            }
        }
    }

    abstract fun onCalendarInterceptClick()

    private fun formatTime(calendar: Calendar): String {
        val calendarMonth = calendar.month
        val calendarDay = calendar.day

        // Month and day are zero-padded to two digits so the string can match the entries in days.
        return "${calendar.year}-${if (calendarMonth < 10) "0$calendarMonth" else calendarMonth}-${if (calendarDay < 10) "0$calendarDay" else calendarDay}"
    }
}
