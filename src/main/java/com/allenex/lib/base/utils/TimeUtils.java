package com.allenex.lib.base.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration formatting. Date strings use "yyyy-MM-dd HH:mm:ss" unless a format is
 * given; play positions use "HH:mm:ss" (or "mm:ss").
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String[] CHINESE_WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private TimeUtils() {
    }

    private static DateFormat getDefaultFormat() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
    }

    // ---------------------------------------------------------------- dates

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString() {
        return millis2String(System.currentTimeMillis(), getDefaultFormat());
    }

    public static String getNowString(DateFormat format) {
        return millis2String(System.currentTimeMillis(), format);
    }

    public static String millis2String(long millis) {
        return millis2String(millis, getDefaultFormat());
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Milliseconds of the date string, or -1 when it cannot be parsed.
     */
    public static long string2Millis(String time) {
        return string2Millis(time, getDefaultFormat());
    }

    /**
     * Milliseconds of the date string, or -1 when it cannot be parsed.
     */
    public static long string2Millis(String time, DateFormat format) {
        Date date = string2Date(time, format);
        return date == null ? -1 : date.getTime();
    }

    /**
     * The date of the string, or null when it cannot be parsed.
     */
    public static Date string2Date(String time) {
        return string2Date(time, getDefaultFormat());
    }

    /**
     * The date of the string, or null when it cannot be parsed.
     */
    public static Date string2Date(String time, DateFormat format) {
        if (time == null) {
            return null;
        }
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * Whether the date falls on the day that is dayOffset days from today: 0 is today, 1 tomorrow,
     * -1 yesterday. A null date gives false.
     */
    public static boolean isToday4Num(Date date, int dayOffset) {
        if (date == null) {
            return false;
        }
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether nowTime is not later than endTime.
     */
    public static boolean isEffectiveDate(Date nowTime, Date endTime) {
        if (nowTime == null || endTime == null) {
            return false;
        }
        return !nowTime.after(endTime);
    }

    /**
     * The date moved by distanceDay days, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getOldDate(Date date, int distanceDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, distanceDay);
        return getDefaultFormat().format(calendar.getTime());
    }

    /**
     * The weekday of the time as 周一 ... 周日.
     */
    public static String getChineseWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return CHINESE_WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The day of the time as "M月d日 周X", for example "5月12日 周三".
     */
    public static String timeStampDay2String(long millis) {
        String day = new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(millis));
        return day + " " + getChineseWeek(millis);
    }

    /**
     * A short label for a "yyyy-MM-dd HH:mm:ss" time: "HH:mm" today, "昨天 HH:mm" yesterday,
     * "MM-dd HH:mm" earlier this year and "yyyy-MM-dd HH:mm" before that. An unparsable string is
     * returned as it is.
     */
    public static String getFriendlyTimeSpanByNow3(String time) {
        Date date = string2Date(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar now = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (isToday4Num(date, 0)) {
            return hm;
        }
        if (isToday4Num(date, -1)) {
            return "昨天 " + hm;
        }
        if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    // ---------------------------------------------------------------- durations

    /**
     * The span between the two times in Chinese units, with at most precision units from the
     * largest non-zero one: for example 3 725 000 ms with precision 4 gives "1小时2分钟5秒".
     * Units are 天, 小时, 分钟, 秒 and 毫秒; a zero span gives "0秒".
     */
    public static String getFitTimeSpan(long millis1, long millis2, int precision) {
        long span = Math.abs(millis1 - millis2);
        if (precision <= 0) {
            return "";
        }
        precision = Math.min(precision, 5);
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        long[] unitLen = {86400000L, 3600000L, 60000L, 1000L, 1L};
        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (int i = 0; i < units.length && used < precision; i++) {
            if (span >= unitLen[i]) {
                long mode = span / unitLen[i];
                span -= mode * unitLen[i];
                builder.append(mode).append(units[i]);
                used++;
            } else if (builder.length() > 0) {
                used++;
            }
        }
        return builder.length() == 0 ? "0秒" : builder.toString();
    }

    /**
     * Milliseconds of a "HH:mm:ss" or "mm:ss" position (seconds may have decimals); 0 when the
     * string is empty or malformed.
     */
    public static long getLongMills(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        try {
            double seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part.trim());
            }
            return Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The position as "HH:mm:ss", for example 3 725 000 ms gives "01:02:05".
     */
    public static String getStringMills(long millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60);
    }

    /**
     * Like {@link #getStringMills(long)}, but "mm:ss" when the hour part is zero.
     */
    public static String getStringMillsHideHour(long millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        if (totalSeconds < 3600) {
            return String.format(Locale.ROOT, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
        }
        return getStringMills(millis);
    }

    public static String getStringMillsHideHour(int millis) {
        return getStringMillsHideHour((long) millis);
    }

    /**
     * The duration as "HH:mm:ss", or "mm:ss" when under an hour.
     */
    public static String formatMillsToHourMinSec(long millis) {
        return formatMillsToHourMinSec(millis, false);
    }

    /**
     * The duration as "HH:mm:ss"; with showZeroHour false, durations under an hour drop the hour
     * part ("mm:ss").
     */
    public static String formatMillsToHourMinSec(long millis, boolean showZeroHour) {
        return showZeroHour ? getStringMills(millis) : getStringMillsHideHour(millis);
    }

    /**
     * Seconds as a Chinese duration, leaving out leading zero units: 65 gives "1分5秒", 3725 gives
     * "1小时2分5秒", and 0 gives "0秒". Fractions of a second are dropped.
     */
    public static String getExamTimeStr(float seconds) {
        long total = (long) Math.max(seconds, 0);
        long hour = total / 3600;
        long minute = total / 60 % 60;
        long second = total % 60;
        StringBuilder builder = new StringBuilder();
        if (hour > 0) {
            builder.append(hour).append("小时");
        }
        if (hour > 0 || minute > 0) {
            builder.append(minute).append("分");
        }
        builder.append(second).append("秒");
        return builder.toString();
    }
}
