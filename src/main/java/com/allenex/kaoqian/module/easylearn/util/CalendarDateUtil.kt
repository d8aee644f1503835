/*
 * Converts between "yyyy-MM-dd" strings and the calendar library's Calendar objects, which hold a
 * year, a month from 1 to 12 and a day. Parsing goes through one shared formatter. A string that
 * cannot be parsed is logged and gives null for the single-date functions, or is left out of the
 * result for the list version. The formatting functions zero-pad the month and the day but not the
 * year.
 */
package com.allenex.kaoqian.module.easylearn.util

import com.haibin.calendarview.Calendar

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * 日历工具类
 */
object CalendarDateUtil {

    /**
     * Uses the default time zone and locale. It is also lenient, so "2023-13-05" parses as
     * 2024-01-05 instead of failing.
     */
    private val mDateFormat = SimpleDateFormat("yyyy-MM-dd")

    fun getSchemeCalendar(dateStr: String): Calendar? {
        val calendar = Calendar()
        try {
            val utilDate = mDateFormat.parse(dateStr)
            val instance = java.util.Calendar.getInstance()
            instance.time = utilDate
            calendar.year = instance[java.util.Calendar.YEAR]
            // java.util.Calendar months start at 0, so +1 gives the library's 1 to 12 range.
            calendar.month = instance[java.util.Calendar.MONTH] + 1
            calendar.day = instance[java.util.Calendar.DATE]
            // The scheme "1" marks the date. The list overload below leaves the scheme unset.
            calendar.scheme = "1"
            return calendar
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    fun getSchemeCalendarYesterday(dateStr: String): Calendar? {
        val calendar = Calendar()
        try {
            val utilDate = mDateFormat.parse(dateStr)
            val instance = java.util.Calendar.getInstance()
            instance.time = utilDate
            // Subtracting a day rolls across month and year, so "2024-03-01" gives 2024-02-29 and
            // "2024-01-01" gives 2023-12-31.
            instance.add(java.util.Calendar.DATE,-1);
            calendar.year = instance[java.util.Calendar.YEAR]
            calendar.month = instance[java.util.Calendar.MONTH] + 1
            calendar.day = instance[java.util.Calendar.DATE]
            calendar.scheme = "1"
            return calendar
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Needs at least three numeric parts separated by "-"; otherwise an index or number format
     * exception is thrown. Only the date fields are set, so the hour, minute, second and
     * millisecond stay at the current time. Calling it at 14:30 with "2024-05-01" gives 1 May 2024
     * at 14:30 local time.
     */
    fun getTimes(date: String): Long{
        val split = date.split("-")

        val cl = java.util.Calendar.getInstance()

        cl.set(java.util.Calendar.YEAR, split[0].toInt())

        cl.set(java.util.Calendar.MONTH, split[1].toInt()-1)

        cl.set(java.util.Calendar.DAY_OF_MONTH, split[2].toInt())

        return cl.timeInMillis
    }

    fun getRestDaysPeriodJson(calendars: MutableList<Calendar>): List<String>{
        val data = ArrayList<String>()
        calendars.forEach {
            // Pads single digits: month 3 gives "03" and month 12 gives "12", so the result is,
            // for example, "2024-03-07".
            val month = if(it.month >9) it.month.toString() else "0"+ it.month
            val day = if(it.day > 9) it.day.toString() else "0"+ it.day
            val dateStr = it.year.toString()+"-" + month + "-"+ day
            data.add(dateStr)
        }
        return data
    }

    /**
     * The result can be shorter than the input, because entries that fail to parse are dropped.
     */
    fun getSchemeCalendar(dateStr: List<String>): List<Calendar> {
        val data = ArrayList<Calendar>(dateStr.size)
        dateStr.forEach {
            val calendar = Calendar()
            try {
                val utilDate = mDateFormat.parse(it)
                val instance = java.util.Calendar.getInstance()
                instance.time = utilDate
                calendar.year = instance[java.util.Calendar.YEAR]
                calendar.month = instance[java.util.Calendar.MONTH] + 1
                calendar.day = instance[java.util.Calendar.DATE]
                data.add(calendar)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return data
    }

    /**
     * Same formatting as getRestDaysPeriodJson, for one date.
     */
    fun getCalendarToDate(calendars: Calendar): String{
        val month = if(calendars.month >9) calendars.month.toString() else "0"+ calendars.month
        val day = if(calendars.day > 9) calendars.day.toString() else "0"+ calendars.day
        return calendars.year.toString()+"-" + month + "-"+ day
    }
}
