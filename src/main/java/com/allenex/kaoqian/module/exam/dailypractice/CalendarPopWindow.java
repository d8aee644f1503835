/*
 * Shows a month calendar in a popup so the user can pick a practice day, and marks the days that
 * have recorded answers. The host screen creates it with a presenter, calls setSelecetedDate and
 * showPopupWindow, and asks the presenter for records. The results come back through
 * updateMyRecord. Each month change asks the presenter for that month's records, and a clicked day
 * is handed to the presenter before the popup dismisses itself. Day markers build up in mMyrecord
 * until cleanMyRecord empties both the map and the view.
 */
package com.allenex.kaoqian.module.exam.dailypractice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.dailypractice.MyRecordResponse;
import com.allenex.lib.base.utils.StringUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class CalendarPopWindow extends BasePopupWindow implements ICalendarView, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {
    /**
     * Parses the "yyyy-MM-dd" strings used for the selected date and for the record lists; it is
     * static, so every popup shares one instance.
     */
    public static  DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    CalendarView mCalendarView;
    CalendarLayout mCalendarLayout;
    RelativeLayout mRelativeTool;
    TextView mTextMonthDay;
    private View mLeftBtn;
    private View mRightBtn;
    /**
     * Year the year-selector opens at; it follows the last selected day.
     */
    private  int mYear;
    private final DailyPracticePresenter mPresenter;

    public CalendarPopWindow(Context context, DailyPracticePresenter presenter) {
        super(context);
        mPresenter = presenter;
        // BasePopup 3.x takes the content view through setContentView.
        setContentView(onCreateContentView());

    }

    private ViewGroup mRoot;

    public View onCreateContentView() {
        return mRoot = (ViewGroup) createPopupById(R.layout.exam_calendar_view_pager);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The view lookups and listeners are set up here, not in the constructor, so they run when
        // the popup requests its show animation; until then the view fields stay null.
        TranslateAnimation animation = new TranslateAnimation(1.0F, 1.0F, 0.0F, 1.0F);
        animation.setDuration(300);
        initView();
        return animation;

    }

    private void initView() {
        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        // java.util.Calendar months count from 0, while the calendar view counts from 1, hence the
        // +1; selection ends at today, so future days cannot be picked.
        int month = calendar.get(java.util.Calendar.MONTH)+1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        mCalendarView.setRange(2010, 1, 1, year, month, day);

        mLeftBtn = findViewById(R.id.tv_month_left);
        mRightBtn = findViewById(R.id.tv_month_right);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCalendarView != null) {
                    mCalendarView.scrollToPre(true);
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCalendarView != null) {
                    mCalendarView.scrollToNext(true);
                }
            }
        });

        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only expands a collapsed layout; a tap while expanded switches to
                // the year picker and shows the year in place of "year-month".
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });

        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mYear = mCalendarView.getCurYear();
       mTextMonthDay.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
    }

    /**
     * Markers keyed by the library Calendar's toString form; a repeated day replaces its earlier
     * entry.
     */
    Map<String, Calendar> mMyrecord = new HashMap<String, Calendar>();
    @Override
    public void updateMyRecord(MyRecordResponse response){
        if(response==null){
            return;
        }
        // Both fields are comma-separated yyyy-MM-dd lists; entries that fail to parse are
        // skipped. Correct days get scheme "true" and wrong days get "false", and because the
        // wrong list is applied second, a day in both lists ends up as "false".
        if(!StringUtils.isEmpty(response.getRight())){
            String[] dats = response.getRight().split(",");
            for (String date : dats) {
                Calendar sc = getSchemeCalendar(date,true);
                if(sc!=null){
                    mMyrecord.put(sc.toString(),sc);
                }
            }
        }

        if(!StringUtils.isEmpty(response.getError())){
            String[] dats = response.getError().split(",");
            for (String date : dats) {
                Calendar sc = getSchemeCalendar(date,false);
                if(sc!=null){
                    mMyrecord.put(sc.toString(),sc);
                }
            }
        }
        // The whole accumulated map is pushed each time, so markers from earlier months stay
        // visible.
        mCalendarView.setSchemeDate(mMyrecord);
    }

    @Override
    public void setSelecetedDate(String mDate) {
        // Before initView has run there is no view to scroll, so the call is ignored; a string
        // that cannot be parsed is only logged and the calendar keeps its position.
        if(mCalendarView==null){
            return;
        }
        try {
            Date date = mDateFormat.parse(mDate);
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(java.util.Calendar.YEAR);
            int month = calendar.get(java.util.Calendar.MONTH)+1;
            int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
            mCalendarView.scrollToCalendar(year, month, day,false);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // mYear tracks every selection, including scrolls. Only a real tap loads that day's
        // question and closes the popup.
        mYear = calendar.getYear();
        if(isClick){
            DateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                // The library Calendar's toString is parsed with the compact yyyyMMdd pattern,
                // which is why a local format shadows the static one.
                Date date = mDateFormat.parse(calendar.toString());
                mPresenter.setDate(date);
                mPresenter.getQuestion();
                dismiss();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null when the string does not parse; the scheme text "true" or "false" records
     * whether the day counts as correct.
     */
    private Calendar getSchemeCalendar(String datStr,boolean isRight){
        Calendar calendar = new Calendar();
        try {
            Date date = mDateFormat.parse(datStr);
            java.util.Calendar calendar1 = java.util.Calendar.getInstance();
            calendar1.setTime(date);
            calendar.setYear(calendar1.get(java.util.Calendar.YEAR));
            calendar.setMonth(calendar1.get(java.util.Calendar.MONTH)+1);
            calendar.setDay(calendar1.get(java.util.Calendar.DAY_OF_MONTH));
            calendar.setScheme(isRight+"");
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onYearChange(int year) {
        
    }

    /**
     * Builds the first day of the shown month with a zero-padded month: month 3 gives year +
     * "-03-01", month 11 gives year + "-11-01". It then asks the presenter for that month's
     * records.
     */
    @Override
    public void onMonthChange(int year, int month) {
        mTextMonthDay.setText(year + "年" + month + "月");
        StringBuffer buffer = new StringBuffer();
        buffer.append(year);
        if(month<10){
            buffer.append("-0");
            buffer.append(month);
        }else{
            buffer.append("-");
            buffer.append(month);
        }
        buffer.append("-01");
        if(mPresenter!=null){mPresenter.getRecord(buffer.toString());}

    }

    /**
     * Needs initView to have run first, since it calls the calendar view directly.
     */
    public void cleanMyRecord() {
        mMyrecord.clear();
        mCalendarView.clearSchemeDate();
    }

}
