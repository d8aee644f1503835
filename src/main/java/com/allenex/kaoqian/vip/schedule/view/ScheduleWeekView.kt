/*
 * Week-row version of the month cell drawing: WeekView passes only the cell's x, so every shape is
 * placed from a top of 0.
 */
package com.allenex.kaoqian.vip.schedule.view

import android.content.Context
import android.graphics.Canvas
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView

/**
 * 日程日历：选中日画圆底，有日程的日子在日期下方画一个点
 */
class ScheduleWeekView(context: Context) : WeekView(context) {

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        // Same centred circle as the month view, with a radius of a third of the cell width, but
        // centred vertically on the row itself.
        canvas.drawCircle(x + mItemWidth / 2f, 0 + mItemHeight / 2f, mItemWidth / 3f, mSelectedPaint)
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        // For a 120-px-tall row, the dot's centre lands 100 px below the row top.
        canvas.drawCircle(x + mItemWidth / 2f, 0 + mItemHeight - mItemHeight / 6f, 4f, mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        // mTextBaseLine is measured from the row top; every day uses the current-month paint.
        canvas.drawText(calendar.day.toString(), x + mItemWidth / 2f, 0 + mTextBaseLine, mCurMonthTextPaint)
    }
}
