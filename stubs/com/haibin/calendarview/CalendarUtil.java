// Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.haibin.calendarview;

/** Day arithmetic on calendar days. */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    public static Calendar getPreCalendar(Calendar calendar) {
        return addDays(calendar, -1);
    }

    public static Calendar getNextCalendar(Calendar calendar) {
        return addDays(calendar, 1);
    }

    static Calendar addDays(Calendar calendar, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(calendar.getTimeInMillis());
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return Calendar.of(c);
    }
}
