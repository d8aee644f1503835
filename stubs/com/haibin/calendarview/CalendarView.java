// Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month grid (Sunday first, six weeks) under a bar of weekday names. Tapping a day selects it, or,
 * in multi-select mode (on once a multi-select listener is set or days are put in), toggles it.
 * Days outside the range are grey and cannot be chosen; days with a scheme get a dot. Inside a
 * shrunk CalendarLayout only one week is shown; showYearSelectLayout shows the months of a year.
 * setMonthView / setWeekView are kept for callers but the grid is always drawn by this view.
 */
public class CalendarView extends View {

    /**
     * Weekday labels are fixed in Chinese and the week always starts on Sunday here, while the
     * library lets the week start be set to Monday or Saturday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar today = Calendar.of(java.util.Calendar.getInstance());
    private Calendar selected = today;
    private int shownYear = today.getYear();
    private int shownMonth = today.getMonth();
    private Calendar weekStart;
    private boolean weekMode;
    private boolean yearMode;
    private Calendar min = date(1971, 1, 1);
    private Calendar max = date(2055, 12, 31);
    private final Map<String, Calendar> schemes = new HashMap<>();
    private boolean multiMode;
    private final List<Calendar> multiSelected = new ArrayList<>();
    private Class<?> monthViewClass;
    private Class<?> weekViewClass;

    private OnCalendarSelectListener selectListener;
    private OnCalendarMultiSelectListener multiSelectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnWeekChangeListener weekChangeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    /** Days for which onCalendarIntercept is true cannot be chosen; a tap on one is reported. */
    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // Only View reads the attribute set, so colours, text sizes, range and select mode given
        // in XML are ignored here, while the library applies them.
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private boolean inRange(Calendar c) {
        return c.getTimeInMillis() >= min.getTimeInMillis() && c.getTimeInMillis() <= max.getTimeInMillis();
    }

    private Calendar clampToRange(Calendar c) {
        return c.getTimeInMillis() < min.getTimeInMillis() ? min : c.getTimeInMillis() > max.getTimeInMillis() ? max : c;
    }

    private static int monthIndex(int year, int month) {
        return year * 12 + month - 1;
    }

    private static Calendar startOfWeek(Calendar c) {
        java.util.Calendar u = java.util.Calendar.getInstance();
        u.setTimeInMillis(c.getTimeInMillis());
        return CalendarUtil.addDays(c, 1 - u.get(java.util.Calendar.DAY_OF_WEEK));
    }

    /** The cells on screen: 42 days of the shown month's grid, or the 7 days of the shown week. */
    private List<Calendar> cells() {
        Calendar first = weekMode ? weekStart : startOfWeek(date(shownYear, shownMonth, 1));
        List<Calendar> list = new ArrayList<>();
        for (int i = 0; i < (weekMode ? 7 : 42); i++) {
            list.add(CalendarUtil.addDays(first, i));
        }
        return list;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        min = date(minYear, minYearMonth, minYearDay);
        max = date(maxYear, maxYearMonth, maxYearDay);
        Calendar first = date(shownYear, shownMonth, 1);
        Calendar shown = clampToRange(first);
        if (!shown.equals(first)) {
            showMonth(shown.getYear(), shown.getMonth());
        }
        invalidate();
    }

    public void setMonthView(Class<?> cls) {
        monthViewClass = cls;
    }

    public void setWeekView(Class<?> cls) {
        weekViewClass = cls;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public List<Calendar> getCurrentMonthCalendars() {
        boolean week = weekMode;
        weekMode = false;
        List<Calendar> list = cells();
        weekMode = week;
        return list;
    }

    public List<Calendar> getCurrentWeekCalendars() {
        Calendar first = weekMode ? weekStart : startOfWeek(selected);
        List<Calendar> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(CalendarUtil.addDays(first, i));
        }
        return list;
    }

    /** The multi-selected days in date order. */
    public List<Calendar> getMultiSelectCalendars() {
        List<Calendar> list = new ArrayList<>(multiSelected);
        Collections.sort(list, new Comparator<Calendar>() {
            @Override
            public int compare(Calendar a, Calendar b) {
                return Long.compare(a.getTimeInMillis(), b.getTimeInMillis());
            }
        });
        return list;
    }

    public void putMultiSelect(Calendar... calendars) {
        multiMode = true;
        for (Calendar c : calendars) {
            if (c != null && !multiSelected.contains(c)) {
                multiSelected.add(c);
            }
        }
        invalidate();
    }

    /** Marks the days in the map (keyed by Calendar.toString()), replacing earlier marks. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        for (Calendar c : schemeDates.values()) {
            schemes.put(c.toString(), c);
        }
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        multiSelectListener = listener;
        // Setting this listener switches on multi-select in this stub; in the library the mode
        // comes from setSelectMultiMode or the select_mode attribute.
        multiMode = true;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    /** Shows the twelve months of the year; tapping one shows that month. */
    public void showYearSelectLayout(int year) {
        yearMode = true;
        setYearShown(year);
        invalidate();
    }

    private void setYearShown(int year) {
        int old = shownYear;
        shownYear = year;
        if (old != year && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        setYearShown(year);
        shownMonth = month;
        if (weekMode) {
            weekStart = startOfWeek(selected.getYear() == year && selected.getMonth() == month ? selected : date(year, month, 1));
        }
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        invalidate();
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        showMonth(c.getYear(), c.getMonth());
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, isClick);
        }
        invalidate();
    }

    /**
     * The smoothScroll flag is ignored and the page changes at once, as it also is in
     * scrollToCalendar; in the library, true animates the pager.
     */
    public void scrollToPre(boolean smoothScroll) {
        page(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        page(1);
    }

    private void page(int step) {
        if (yearMode) {
            setYearShown(shownYear + step);
            invalidate();
        } else if (weekMode) {
            Calendar start = CalendarUtil.addDays(weekStart, 7 * step);
            if (CalendarUtil.addDays(start, 6).getTimeInMillis() < min.getTimeInMillis() || start.getTimeInMillis() > max.getTimeInMillis()) {
                return;
            }
            weekStart = start;
            if (!multiMode) {
                Calendar day = getCurrentWeekCalendars().contains(today) ? today : clampToRange(start);
                selected = day;
                showMonth(day.getYear(), day.getMonth());
                weekStart = start;
                if (selectListener != null) {
                    selectListener.onCalendarSelect(day, false);
                }
            }
            if (weekChangeListener != null) {
                weekChangeListener.onWeekChange(getCurrentWeekCalendars());
            }
            invalidate();
        } else {
            int index = monthIndex(shownYear, shownMonth) + step;
            if (index < monthIndex(min.getYear(), min.getMonth()) || index > monthIndex(max.getYear(), max.getMonth())) {
                return;
            }
            int year = index / 12;
            int month = index % 12 + 1;
            if (multiMode) {
                showMonth(year, month);
            } else {
                Calendar day = today.getYear() == year && today.getMonth() == month ? today : date(year, month, 1);
                select(clampToRange(day), false);
            }
        }
    }

    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        yearMode = false;
        Calendar c = date(year, month, day);
        if (multiMode || !inRange(c)) {
            showMonth(year, month);
        } else {
            select(c, false);
        }
    }

    /** Called by CalendarLayout: one week (of the selected day) instead of the month. */
    void setWeekMode(boolean week) {
        weekMode = week;
        if (week) {
            weekStart = startOfWeek(selected.getYear() == shownYear && selected.getMonth() == shownMonth
                    ? selected : date(shownYear, shownMonth, 1));
        }
        requestLayout();
        invalidate();
    }

    /**
     * Bar and row heights are fixed dp values here, not the sizes the library takes from its
     * layout attributes.
     */
    private float barHeight() {
        return 28 * density;
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (barHeight() + rowHeight() * (weekMode ? 1 : 6));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        if (yearMode) {
            textPaint.setColor(0xFF333333);
            canvas.drawText(shownYear + "年", getWidth() / 2f, barHeight() / 2 - textOffset, textPaint);
            float w = getWidth() / 3f;
            float h = rowHeight() * 6 / 4;
            for (int i = 0; i < 12; i++) {
                boolean current = shownYear == today.getYear() && i + 1 == today.getMonth();
                textPaint.setColor(current ? 0xFFFF5722 : 0xFF333333);
                canvas.drawText((i + 1) + "月", w * (i % 3) + w / 2, barHeight() + h * (i / 3) + h / 2 - textOffset, textPaint);
            }
            return;
        }
        textPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * i + cellWidth / 2, barHeight() / 2 - textOffset, textPaint);
        }
        List<Calendar> cells = cells();
        for (int i = 0; i < cells.size(); i++) {
            Calendar c = cells.get(i);
            float cx = cellWidth * (i % 7) + cellWidth / 2;
            float cy = barHeight() + rowHeight() * (i / 7) + rowHeight() / 2;
            boolean chosen = multiMode ? multiSelected.contains(c) : c.equals(selected);
            if (chosen) {
                fillPaint.setColor(0xFF2196F3);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight()) * 0.4f, fillPaint);
            }
            boolean blocked = !inRange(c) || (interceptListener != null && interceptListener.onCalendarIntercept(c));
            int color = chosen ? 0xFFFFFFFF : blocked ? 0xFFDDDDDD : c.equals(today) ? 0xFFFF5722
                    : (!weekMode && c.getMonth() != shownMonth) ? 0xFFBBBBBB : 0xFF333333;
            textPaint.setColor(color);
            canvas.drawText(String.valueOf(c.getDay()), cx, cy - textOffset, textPaint);
            Calendar scheme = schemes.get(c.toString());
            if (scheme != null) {
                // A scheme text of "false" gives a red dot and any other text an orange one; the
                // library leaves scheme drawing to the app's month and week view classes.
                fillPaint.setColor("false".equals(scheme.getScheme()) ? 0xFFF44336 : 0xFFFF9800);
                canvas.drawCircle(cx, cy + rowHeight() * 0.32f, 2.5f * density, fillPaint);
            }
        }
    }

    /**
     * Only taps are handled, so a horizontal swipe does not page months or weeks here, unlike the
     * library, whose views sit in swipeable pagers.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || event.getY() < barHeight()) {
            return super.onTouchEvent(event);
        }
        if (yearMode) {
            int col = (int) (event.getX() / (getWidth() / 3f));
            int row = (int) ((event.getY() - barHeight()) / (rowHeight() * 6 / 4));
            int month = Math.min(11, row * 3 + Math.min(2, col)) + 1;
            yearMode = false;
            shownMonth = 0;
            showMonth(shownYear, month);
            return true;
        }
        int col = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
        int row = (int) ((event.getY() - barHeight()) / rowHeight());
        List<Calendar> cells = cells();
        if (row * 7 + col < cells.size()) {
            onDayClick(cells.get(row * 7 + col));
        }
        performClick();
        return true;
    }

    private void onDayClick(Calendar c) {
        if (!inRange(c)) {
            if (multiMode && multiSelectListener != null) {
                multiSelectListener.onCalendarMultiSelectOutOfRange(c);
            } else if (!multiMode && selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
            interceptListener.onCalendarInterceptClick(c, true);
            return;
        }
        if (multiMode) {
            if (!multiSelected.remove(c)) {
                multiSelected.add(c);
            }
            if (multiSelectListener != null) {
                // The size limit is reported as Integer.MAX_VALUE and onMultiSelectOutOfSize is
                // never called here, while the library caps multi-select at the size set by
                // setMaxMultiSelectSize.
                multiSelectListener.onCalendarMultiSelect(c, multiSelected.size(), Integer.MAX_VALUE);
            }
            invalidate();
        } else {
            Calendar start = weekStart;
            select(c, true);
            if (weekMode) {
                weekStart = start;
            }
        }
    }
}
