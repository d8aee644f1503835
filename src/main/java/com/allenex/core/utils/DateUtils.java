package com.allenex.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static Date string2Date(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" (or a shorter date) as "yyyy.MM.dd". */
    public static String formatDate(String text) {
        Date date = string2Date(text, text != null && text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
        return date == null ? text : new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
    }

    /** Whole days from the first date to the second (0 when one is missing). */
    public static long subtractDate(Date from, Date to) {
        if (from == null || to == null) {
            return 0;
        }
        return (to.getTime() - from.getTime()) / (24L * 60 * 60 * 1000);
    }
}
