/*
 * Lets the user edit a study plan made of study weekdays and rest days, and reports RESULT_OK to
 * the caller once either change succeeds. The presenter delivers a SettingsStudyTimeBean through
 * initStudyTime, which fills the two summary rows and only then wires their clicks. As a result,
 * both dialogs can rely on studyTime being assigned. The weekday dialog toggles isSelect on the
 * bean's period items and submits comma-joined ids and names. The rest-day dialog shows a
 * multi-select calendar drawn by PracticeMonthView and submits the picked days as JSON. The
 * unCheckData field on PracticeMonthView is shared across instances: it is set in initStudyTime
 * and cleared in onDestroy.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.time

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueOptionBean4
import com.allenex.kaoqian.module.easylearn.bean.SettingsStudyTimeBean
import com.allenex.kaoqian.module.easylearn.settings.study.time.practice.PracticeMonthView
import com.allenex.kaoqian.module.easylearn.util.CalendarDateUtil
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

/**
 * @describe 学习周期设置页面
 */
class SettingsStudyTimeActivity : BaseMvpActivity<SettingsStudyTimePresenter>(), SettingsStudyTimeView {
    /*待选日期选择的周几集合*/
    private var studyTimeList: String? = null

    /**
     * Stores the confirmed rest days in the bean so the next calendar dialog preselects them, and
     * derives the count from the list size.
     */
    override fun submitRestTimeSuccess(result: List<String>) {
        studyTime.rest.dayList = result
        studyTime.rest.dayCount = result.size
        findViewById<TextView>(R.id.tv_rest_time).text = "休息${studyTime.rest.dayCount}天"
        setResult(Activity.RESULT_OK)

    }

    /**
     * The ids string replaces studyTimeList, so the next weekday dialog marks these days as
     * selected. The display text is shown exactly as it was submitted.
     */
    override fun submitStudyTimeSuccess(ids: String, result: String) {
        studyTimeList = ids
        findViewById<TextView>(R.id.tv_study_time).text = result
        setResult(Activity.RESULT_OK)

    }

    /**
     * Assigned only in initStudyTime. The click handlers that read it are registered in the same
     * method, after the assignment.
     */
    lateinit var studyTime: SettingsStudyTimeBean

    /**
     * Removes the exam date from the unselectable days before the list is published to the month
     * view, so the exam day is not treated as one of them.
     */
    override fun initStudyTime(studyTime: SettingsStudyTimeBean) {
        /*去除考试当天*/
        studyTime.rest.unCheckList?.remove(studyTime.rest.examDate)

        // This is a field on the PracticeMonthView class rather than on one view, so every month
        // view reads the same list until onDestroy resets it.
        PracticeMonthView.unCheckData = studyTime.rest.unCheckList

        // Kept for the dialogs and the success callbacks, which update this same object in place.
        this.studyTime = studyTime

        /*选择的日期周*/
        val tempList = StringBuffer()

        /** 初始化周日期选择相关  */
        val stringBuffer = StringBuilder()
        // Builds the display names and ids in parallel. For example, items ("周一", 1) and ("周三", 3)
        // give "周一,周三," and "1,3,", and dropLast(1) trims the trailing comma to give "1,3". When
        // selectedPeriod is null or empty, studyTimeList keeps its previous value and the label
        // becomes empty.
        studyTime.selectedPeriod?.forEach {
            tempList.append("${it.dayName},")
            stringBuffer.append("${it.dayId},")
        }
        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            studyTimeList = stringBuffer.toString().dropLast(1)
        }
        findViewById<TextView>(R.id.tv_study_time).text =
            tempList.toString().dropLast(1)

        /** 初始化休息日期相关  */
        findViewById<TextView>(R.id.tv_rest_time).text = "休息${studyTime.rest.dayCount}天"

        /*学习日期选择*/
        RxUtils.clicksNotRepeat(findViewById<ConstraintLayout>(R.id.cl_study_time_choose)) {
            // Registered here rather than in initView because the dialog reads studyTime, which
            // does not exist until this point.
            showTeacherChooseDialog()
        }
        /*休息日期选择*/
        RxUtils.clicksNotRepeat(findViewById<ConstraintLayout>(R.id.cl_rest_time_choose)) {
            showRestTimeCalendarViewDialog()
        }

    }

    override fun createPresenter(): SettingsStudyTimePresenter {
        return SettingsStudyTimePresenter()
    }

    override fun getStatusId(): Int {
        return R.id.msv_study_time
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_settings_study_time_activity
    }

    /**
     * initView runs after super.onCreate so that the toolbar set up by the base class is
     * available.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Asks the presenter for the study time data again.
     */
    override fun onRetryClick() {
        presenter.getStudyTime()
    }

    private fun initView() {

        toolbar.setTitleText("学习时间")

    }

    /**
     * Each period item's isSelect is re-derived from studyTimeList when the dialog opens. This
     * discards toggles made in an earlier dialog that was closed without confirming.
     */
    private fun showTeacherChooseDialog() {
        /*日期集合*/
        val dataList = studyTime.period
        dataList.forEach {
            // This is a substring test on the comma string; for example, studyTimeList "1,3" and
            // dayId 3 gives true.
            it.isSelect = studyTimeList?.contains(it.dayId.toString()) == true
        }
        Dialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.dialogue_options_multiple_choice_inflate)
            .setCancelableOutside(true)
            .setScreenWidthAspect(1F)
            .setGravity(Gravity.BOTTOM)
            .setDialogAnimationRes(R.style.layoutReportStyle)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    holder.getView<RecyclerView>(R.id.rv_option).apply {

                        // Four columns, so seven weekdays lay out as rows of 4 and 3.
                        layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)

                        // The adapter wraps the bean's own period list, so toggles change the bean
                        // directly, not a copy.
                        adapter = object : BaseQuickAdapter<DialogueOptionBean4, BaseViewHolder>(
                            R.layout.dialogue_options_learning_multiple_choice_item, studyTime.period
                        ) {

                            override fun convert(helper: BaseViewHolder, item: DialogueOptionBean4) {
                                helper.getView<TextView>(R.id.tv_learn_date).apply {
                                    text = item.dayName
                                    this.isSelected = item.isSelect
                                    this.setOnClickListener {
                                        // Flips both the model and the view. notifyDataSetChanged
                                        // then rebinds every cell from the model.
                                        item.isSelect = !item.isSelect
                                        this.isSelected = item.isSelect

                                        notifyDataSetChanged()
                                    }

                                }

                            }
                        }

                    }


                }
            })
            .addOnClickListener(R.id.tv_option_positive)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                    when (view.id) {
                        R.id.tv_option_positive -> {

                            // Keeps period order. For example, selecting ids 1 and 5 produces
                            // "1,5", with the names joined the same way. With nothing selected, a
                            // toast is shown and the dialog stays open.
                            val filter = studyTime.period.filter { it.isSelect }
                            if (filter.isNotEmpty()) {
                                /*dayIds*/
                                val idsStr = StringBuilder()
                                /*chooseList*/
                                val choseStr = StringBuilder()
                                filter.forEachIndexed { index, dayId ->
                                    if (index == filter.size - 1) {
                                        idsStr.append(dayId.dayId)
                                        choseStr.append(dayId.dayName)
                                    } else {
                                        idsStr.append(dayId.dayId).append(",")
                                        choseStr.append(dayId.dayName).append(",")
                                    }
                                }
                                presenter.submitSettingsStudyTime(idsStr.toString(), choseStr.toString())

                                // The dialog closes as soon as the request is sent; the label only
                                // updates later, in submitStudyTimeSuccess.
                                dialog.dismiss()
                            } else {
                                showToast("请选择学习日期")
                            }
                        }
                    }
                }

            })
            .create()
            .show()
    }

    private fun showRestTimeCalendarViewDialog() {

        // Despite its name, examTime holds the time of nowDate. It is the cutoff for marking past
        // rest days and is passed to the intercept listener together with the exam date's time.
        val examTime = CalendarDateUtil.getTimes(studyTime.rest.nowDate)
        val examDate = CalendarDateUtil.getTimes(studyTime.rest.examDate)


        Dialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.easy_learn_settings_study_date_rest_choose_dialog)
            .setCancelableOutside(true)
                .setScreenWidthAspect(1F)
            .setGravity(Gravity.BOTTOM)
            .setDialogAnimationRes(R.style.layoutReportStyle)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    // Starts from the stored counts. The rest count is then kept live by the
                    // multi-select listener below.
                    holder.setText(R.id.tv_date_rest, studyTime.rest.dayCount.toString())
                    holder.setText(R.id.tv_count_down, studyTime.rest.remainCount.toString())


                    val calendarView = holder.getView<CalendarView>(R.id.calendarView)
                    val tvDate = holder.getView<TextView>(R.id.tv_month_day)
                    val ivLeft = holder.getView<View>(R.id.tv_month_left)
                    val ivRight = holder.getView<View>(R.id.tv_month_right)

                    /*考试前一天*/
                    val schemeCalendarYesterday = CalendarDateUtil.getSchemeCalendarYesterday(studyTime.rest.examDate)

                    // With a valid exam date, selection is limited to 1 January 2020 through the
                    // day before the exam. Otherwise no range is set.
                    if (schemeCalendarYesterday != null) {
                        //设置最大日期
                        calendarView.setRange(
                            2020,
                            1,
                            1,
                            schemeCalendarYesterday.year,
                            schemeCalendarYesterday.month,
                            schemeCalendarYesterday.day
                        )

                    }


                    // PracticeMonthView does the cell drawing and reads the unCheckData list
                    // published in initStudyTime.
                    calendarView.setMonthView(PracticeMonthView::class.java)
                    ivLeft.setOnClickListener {
                        calendarView.scrollToPre(true)
                    }
                    ivRight.setOnClickListener {
                        calendarView.scrollToNext(true)

                    }

                    // The arrows are disabled at the range ends: left at January 2020, and right
                    // at the month of the day before the exam.
                    calendarView.setOnMonthChangeListener { bYear, bMonth ->
                        ivLeft.isEnabled = !(bYear == 2020 && bMonth == 1)
                        if (schemeCalendarYesterday != null) {
                            ivRight.isEnabled = !(bYear == schemeCalendarYesterday.year && bMonth == schemeCalendarYesterday.month)
                        }
                        tvDate.text = "${bYear}年${bMonth}月"
                    }

                    // curSize is the number currently selected, so the counter follows every tap.
                    calendarView.setOnCalendarMultiSelectListener(object : CalendarView.OnCalendarMultiSelectListener {
                        override fun onCalendarMultiSelect(calendar: Calendar?, curSize: Int, maxSize: Int) {
                            holder.setText(R.id.tv_date_rest, curSize.toString())
                        }

                        override fun onCalendarMultiSelectOutOfRange(calendar: Calendar?) {
                        }

                        override fun onMultiSelectOutOfSize(calendar: Calendar?, maxSize: Int) {
                        }
                    })

                    // Passes a separate copy of the unselectable days to the intercept listener.
                    val dayList = mutableListOf<String>()
                    studyTime.rest.unCheckList.forEach {
                        dayList.add(it)
                    }

                    calendarView.setOnCalendarInterceptListener(object :
                        OnRestDayChooseInterceptListener(dayList, examTime, examDate) {
                        // Runs when the listener blocks a tap on a day, telling the user that rest
                        // is not advised near the exam.
                        override fun onCalendarInterceptClick() {
                            showToast("临近考试时间不建议休息哦")
                        }

                    })

                    // Posting delays the scroll until after the calendar has been laid out.
                    calendarView.post {
                        calendarView.scrollToCurrent()
                    }

                    // Restores the saved rest days as the initial multi-selection.
                    studyTime.rest.dayList?.let {
                        val calendarArray = CalendarDateUtil.getSchemeCalendar(it)
                        calendarView.putMultiSelect(*calendarArray.toTypedArray())
                    }

                    // 标记已经过去的休息日期
                    studyTime.rest.dayList?.apply {
                        // Rest days earlier than nowDate's time are collected after trimming
                        // whitespace. They are registered as scheme dates, keyed by
                        // Calendar.toString(), so the month view can draw them as already passed.
                        val passList = this.filter { day -> CalendarDateUtil.getTimes(day.trim()) < examTime }

                        val schemeMap = HashMap<String, Calendar>()
                        passList.forEach { scheme ->
                            CalendarDateUtil.getSchemeCalendar(scheme)?.let { c ->
                                schemeMap[c.toString()] = c
                            }
                        }
                        calendarView.setSchemeDate(schemeMap)
                    }


                    // Sets the title for the starting month directly, since the month change
                    // listener only updates it on later changes.
                    tvDate.text = "${calendarView.curYear}年${calendarView.curMonth}月"
                }

            })
            .addOnClickListener(R.id.iv_close, R.id.tv_option_negative, R.id.tv_option_positive)
            .setOnViewClickListener(object : OnViewClickListener {
                // Close, cancel and confirm all dismiss the dialog. Only confirm submits the
                // current multi-selection, serialized by getRestDaysPeriodJson, and the counts and
                // label update later through submitRestTimeSuccess.
                override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {

                    if (view.id == R.id.tv_option_positive) {
                        presenter.submitSettingsRestTime(
                            CalendarDateUtil.getRestDaysPeriodJson(
                                holder.getView<CalendarView>(R.id.calendarView).multiSelectCalendars

                                )
                        )
                    }




                    dialog.dismiss()
                }

            })
            .create()
            .show()
    }

    /**
     * Clears the shared list so that the PracticeMonthView field no longer holds this screen's
     * data after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        PracticeMonthView.unCheckData = null
    }

}
