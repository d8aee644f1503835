/*
 * Activity showing a single-selection month calendar with back and forward buttons and a
 * year-month header label. initView configures the MonthView and registers this activity as its
 * date-change and date-picked listener. Month changes rewrite the label, and a picked date string
 * is shown in a toast bar. initInject injects the presenter through the app component.
 */
package com.allenex.kaoqian.phone.views.daytest;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenex.core.utils.ToastBarUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.widget.calendar.cons.DPMode;
import com.allenex.kaoqian.phone.widget.calendar.views.MonthView;

/**
 * 每日一练
 */
public class DayTestActivity extends BaseMvpActivity<DayTestView, DayTestPresenter> implements DayTestView, MonthView.OnDateChangeListener, MonthView.OnDatePickedListener {
    @BindView(R.id.day_test_calendar_view)
    MonthView monthView;
    @BindView(R.id.day_test_calenfar_month_num_tv)
    TextView day_test_calenfar_month_num_tv;

    @Override
    protected void initView() {
        mToolbar.setTitleText("每日一练");
        // Year, month, day and the subject and exam ids are fixed literals, not read from the
        // clock or an intent. The calendar therefore always opens on the same month with the same
        // day selected.
        int year = 2017;
        int month = 5;
        int day = 17;
        String subjectid = "1";
        String examid = "1";
        // The label is the year followed by 年 and the month followed by 月, with no zero padding.
        // onDateChange rebuilds it the same way.
        day_test_calenfar_month_num_tv.setText(year + "年" + month + "月");
        monthView.setDPMode(DPMode.SINGLE);
        monthView.setSelectedDay(day);
        monthView.setTodayDisplay(true);
        monthView.setSubjectId(subjectid);
        monthView.setExmaId(examid);
        monthView.setDate(year, month);
        monthView.setFestivalDisplay(false);
        monthView.setOnDateChangeListener(this);
        monthView.setOnDatePickedListener(this);

    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_day_test;
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }


    @Override
    public void onDateChange(int year, int month) {
        day_test_calenfar_month_num_tv.setText(year + "年" + month + "月");
    }

    @Override
    public void onDatePicked(String selectedDate) {
        ToastBarUtils.show(this, selectedDate);
    }

    @Override
    @OnClick({R.id.day_test_calendar_back_iv,R.id.day_test_calendar_forward_iv})
    public void onClick(View view) {
        // Only the two arrow ids are wired through @OnClick, and any other id falls through the
        // switch with no effect.
        switch (view.getId()) {
            case R.id.day_test_calendar_back_iv:
                monthView.moveBack();
                break;
            case R.id.day_test_calendar_forward_iv:
                monthView.moveForwad();
                break;
        }
    }

    @Override
    public void showError(String message) {

    }
}
