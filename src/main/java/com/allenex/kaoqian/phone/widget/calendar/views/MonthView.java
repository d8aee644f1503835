/*
 * Draws one month as a seven by six grid and turns taps into a picked day. year and month (1-12)
 * are the state the methods share: setDate and move change them, and onDraw and onTouchEvent each
 * rebuild the month's first day with first(), so drawing and hit testing place the days the same
 * way. selectedDay stays marked across redraws until paging clears it.
 */
package com.allenex.kaoqian.phone.widget.calendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allenex.kaoqian.phone.widget.calendar.cons.DPMode;

import java.util.Calendar;

/**
 * Month grid of the daily test: seven columns from Sunday, today and the picked day marked. Paging
 * reports the new month (1-12) to OnDateChangeListener; a tap in SINGLE mode reports "yyyy-M-d".
 */
public class MonthView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DPMode mode = DPMode.SINGLE;
    private int year, month, selectedDay;
    private boolean todayDisplay, festivalDisplay;
    private String subjectId, examId;
    private OnDateChangeListener onDateChangeListener;
    private OnDatePickedListener onDatePickedListener;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 keeps month in 1-12.
        month = now.get(Calendar.MONTH) + 1;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(36);
    }

    public void setDPMode(DPMode mode) {
        this.mode = mode;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
        invalidate();
    }

    public void setTodayDisplay(boolean todayDisplay) {
        this.todayDisplay = todayDisplay;
    }

    public void setFestivalDisplay(boolean festivalDisplay) {
        this.festivalDisplay = festivalDisplay;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setExmaId(String examId) {
        this.examId = examId;
    }

    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener) {
        this.onDatePickedListener = onDatePickedListener;
    }

    public void moveBack() {
        move(-1);
    }

    public void moveForwad() {
        move(1);
    }

    private void move(int step) {
        // Counts months from year 0 so that integer division wraps the year: December 2024 forward
        // gives 24300, which is 2025 and month 1; January 2024 back gives 24287, which is 2023 and
        // month 12.
        int index = year * 12 + month - 1 + step;
        setDate(index / 12, index % 12 + 1);
        // Cleared after the month changes so that no day stays marked in the new month.
        selectedDay = 0;
        if (onDateChangeListener != null) {
            onDateChangeListener.onDateChange(year, month);
        }
    }

    private Calendar first() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day, so only the date set next counts.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar first = first();
        // DAY_OF_WEEK is 1 for Sunday, so offset counts the empty cells before day 1, for example
        // 3 for a month starting on Wednesday.
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1, days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        float cellW = getWidth() / 7f, cellH = getHeight() / 6f;
        for (int day = 1; day <= days; day++) {
            // With offset 3, day 5 is cell 7, which is row 1, column 0. The largest cell is 6 + 31
            // - 1 = 36, which is still in row 5.
            int cell = offset + day - 1;
            boolean today = todayDisplay && now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) == day;
            // A picked day wins over today's red, and today's red wins over grey.
            paint.setColor(day == selectedDay ? Color.parseColor("#FF2B8CF7") : today ? Color.RED : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), cellW * (cell % 7 + 0.5f), cellH * (cell / 7 + 0.6f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mode == DPMode.SINGLE && getWidth() > 0 && getHeight() > 0) {
            // In a 700 by 600 view, a tap at (250, 130) is row 1, column 2, which is cell 9.
            int cell = (int) (event.getY() / (getHeight() / 6f)) * 7 + (int) (event.getX() / (getWidth() / 7f));
            // Undoes the offset: with offset 3, cell 9 is day 7. Cells before day 1 or after the
            // last day fail the range check.
            int day = cell - (first().get(Calendar.DAY_OF_WEEK) - 1) + 1;
            if (day >= 1 && day <= first().getActualMaximum(Calendar.DAY_OF_MONTH)) {
                setSelectedDay(day);
                if (onDatePickedListener != null) {
                    onDatePickedListener.onDatePicked(year + "-" + month + "-" + day);
                }
            }
        }
        // Returning true for ACTION_DOWN as well is what lets the view receive the later
        // ACTION_UP.
        return true;
    }

    public interface OnDateChangeListener {
        void onDateChange(int year, int month);
    }

    public interface OnDatePickedListener {
        void onDatePicked(String selectedDate);
    }
}
