package com.allenex.kaoqian.module.easylearn.settings.study.time.practice

/**
 * Month page of the rest-day calendar. The calendar stand-in draws the grid itself; this class
 * carries the days that may not be picked (unCheckData, "yyyy-MM-dd"), which the screen sets
 * before the calendar is shown and clears when it leaves.
 */
class PracticeMonthView {
    companion object {
        @JvmStatic
        var unCheckData: List<String>? = null
    }
}
