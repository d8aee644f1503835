/*
 * Checks whether a millisecond timestamp falls in the current week, day or month, using the
 * device's default calendar, locale and time zone.
 */
package com.allenex.kaoqian.module.exam.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static boolean isThisWeek(long time){
        Calendar calendar = Calendar.getInstance();
        // Week numbers follow the default locale's first-day-of-week and minimal-days rules.
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.WEEK_OF_YEAR) == currentWeek;
    }

    public static boolean isToday(long time){
        return isThisTime(time,"yyyy-MM-dd");
    }
    public static boolean isThisMonth(long time){
        return isThisTime(time,"yyyy-MM");
    }
    /**
     * Formats the given time and now with the same pattern and compares the strings, so "yyyy-MM"
     * matches any moment in the same calendar month of the same year.
     */
    private static boolean isThisTime(long time,String formart) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(formart);
        String param = sdf.format(date);//参数时间
        String now = sdf.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }
}
