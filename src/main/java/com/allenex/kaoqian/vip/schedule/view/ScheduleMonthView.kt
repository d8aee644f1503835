/*
 * Draws each day cell of the haibin CalendarView month grid. MonthView calls these hooks with the
 * cell's top-left x and y, and every shape is placed from mItemWidth and mItemHeight.
 */
package com.allenex.kaoqian.vip.schedule.view

import android.content.Context
import android.graphics.Canvas
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

/**
 * 日程日历：选中日画圆底，有日程的日子在日期下方画一个点
 */
class ScheduleMonthView(context: Context) : MonthView(context) {

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        // Centred in the cell with a radius of a third of the cell width, e.g. 30 px for a 90-px
        // cell.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, mItemWidth / 3f, mSelectedPaint)
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // The 4-px dot sits a sixth of the cell height above the bottom edge: for a 120-px cell,
        // its centre is 100 px below y.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 6f, 4f, mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        // One paint for every day, whatever its month, selection or scheme; hasScheme and
        // isSelected are not read.
        canvas.drawText(calendar.day.toString(), x + mItemWidth / 2f, y + mTextBaseLine, mCurMonthTextPaint)
    }
}
