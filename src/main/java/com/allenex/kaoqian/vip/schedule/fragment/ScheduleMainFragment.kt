/*
 * Shows a schedule as a calendar plus a ViewPager with one page per date, and opens study-proposal
 * and update-record dialogs. The presenter answers getCalendarData through showCalendarData: with
 * refresh false it builds the adapter, calendar range and listeners, with refresh true it only
 * re-marks plan days and reloads the list. Picking a day runs switchDay, which moves the pager and
 * requests that day's list; showListData caches the reply in listMap and maps pages to dates in
 * dataPosMap. Swiping calls onPageSelected, which moves the calendar by one day.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.schedule.adapter.ScheduleViewPagerAdapter
import com.allenex.kaoqian.vip.schedule.bean.ScheduleListItemBean
import com.allenex.kaoqian.vip.schedule.bean.ScheduleMainItemBean
import com.allenex.kaoqian.vip.schedule.bean.UpdateRecordListBean
import com.allenex.kaoqian.vip.schedule.inter.ScheduleMainView
import com.allenex.kaoqian.vip.schedule.presenter.ScheduleMainPresenter
import com.allenex.kaoqian.vip.schedule.view.ScheduleMonthView
import com.allenex.kaoqian.vip.schedule.view.ScheduleWeekView
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.multiple.status.MultipleStatusView
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarUtil
import com.haibin.calendarview.CalendarView
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.allenex.lib.router.Router

/**
 * desc:便携课表主页
 */
class ScheduleMainFragment : BaseMvpFragment<ScheduleMainPresenter>(), ScheduleMainView, ViewPager.OnPageChangeListener {
    /**
     * Set on every showCalendarData call; switchViewPager and showListData read it, so they must
     * not run before the first calendar reply arrives.
     */
    private lateinit var mViewPagerData: MutableList<ScheduleMainItemBean>
    /**
     * Created only in the refresh-false branch of showCalendarData; until then showListData still
     * caches replies but has no adapter to refresh.
     */
    private var scheduleViewPagerAdapter: ScheduleViewPagerAdapter? = null
    /**
     * setYearAndMonth invokes it with the month (1-12) first and the year second; while it is
     * unset, setYearAndMonth does nothing at all.
     */
    lateinit var mListener: (index: Int, year: Int) -> Unit
    /**
     * Format of every dateStr, mCurrentDate and listMap key; dates are matched as strings, so
     * server dates must use this same yyyy-MM-dd form or lookups such as switchViewPager find
     * nothing.
     */
    private val mDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val startDateFormat: DateFormat = SimpleDateFormat("从MM月dd日开始", Locale.CHINA)
    /**
     * Pager position of mCurrentDate; onPageSelected compares a new position against it to tell a
     * forward swipe from a backward one.
     */
    private var mViewPagerIndex: Int = 0
    /**
     * Keys are pager positions and values yyyy-MM-dd dates; showListData writes the current
     * position and its neighbours.
     */
    private var dataPosMap = HashMap<Int, String>()  //存储ViewPager每页的日数据
    /**
     * Rebuilt by initCalendarData from items with isHavePlan set, and sent with every getListData
     * request.
     */
    private var havePlanDateList = mutableListOf<String>()  //有课表的日期集合
    /**
     * Every dateStr of the latest calendar reply; showCalendarData checks mCurrentDate against it
     * before clamping.
     */
    private var allPlanDateList = mutableListOf<String>()  //全部日期集合
    /**
     * Midnight millis of the first and last dateStr, set during the full setup; while both are 0,
     * setSpecifyCalendar rejects any date after the epoch because endTime >= timeDate fails.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Starts as today's date in mDateFormat; switchDay replaces it, and the full setup may clamp
     * it to an end of the data range.
     */
    private var mCurrentDate =
        TimeUtils.getNowString(mDateFormat)  //当前展示的日期
    /**
     * Read only by initView, so setScheduleIndex has an effect only when called before
     * onViewCreated.
     */
    private var mScheduleIndex = 0//底部tab itemIndex
    /**
     * Cache of list replies keyed by yyyy-MM-dd; entries are never removed, and a newer reply for
     * a date replaces the older one.
     */
    private val listMap = HashMap<String, List<ScheduleListItemBean>>()
    /**
     * Cleared at the end of the full setup; from then on each onResume asks for a refreshed
     * calendar.
     */
    private var isFirstIn = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Set this before the calendar data arrives: setYearAndMonth skips both the callback and the
     * header label while mListener is uninitialized.
     */
    fun setListener(listener: (index: Int, year: Int) -> Unit) {
        mListener = listener
    }

    fun setScheduleIndex(mScheduleIndex: Int) {
        this.mScheduleIndex = mScheduleIndex
    }

    /**
     * Each time the fragment is shown again, page data is requested with getPageDataObserver(1);
     * hiding does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter.getPageDataObserver(1)
        }
    }

    /**
     * The calendar request uses refresh false, so its reply runs the full setup in
     * showCalendarData; page data is requested here only when mScheduleIndex is 0.
     */
    private fun initView() {
        if (mScheduleIndex==0){
            presenter.getPageDataObserver(1)
        }

        presenter.getCalendarData(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId(), false)

    }

    override fun getStatusId(): Int {
        return R.id.vip_schedule_status
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_schedule_main
    }


    /**
     * Repeats the first-load request, so the reply goes through the refresh-false branch again.
     */
    override fun onRetryClick() {
        presenter.getCalendarData(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId(), false)
    }

    override fun createPresenter(): ScheduleMainPresenter {
        return ScheduleMainPresenter()
    }

    /**
     * With refresh false it builds the pager, calendar views, date range and listeners, then
     * selects a day; with refresh true it only re-marks plan days and reloads mCurrentDate's list,
     * keeping the existing adapter and range.
     */
    @Throws(ParseException::class)
    override fun showCalendarData(data: MutableList<ScheduleMainItemBean>, refresh: Boolean) {
        //排空日期
        if (data.isEmpty()) {
            // An empty reply becomes one placeholder day at mCurrentDate with no plan, so the
            // pager gets one page and the range shrinks to that single day.
            val bean = ScheduleMainItemBean()
            bean.isHavePlan = false
            bean.dateStr = mCurrentDate
            data.add(bean)
        }
        mViewPagerData = data
        showContent()
        if (refresh) {
            // Plan days are re-marked first so havePlanDateList is current when it goes out with
            // the list request.
            initCalendarData(data)
            presenter.getListData(
                CommunicationSp.getUserId(),
                CommunicationSp.getItemId(),
                CommunicationSp.getExamId(),
                mCurrentDate,
                havePlanDateList
            )
        } else {
            // One page per calendar item; the click listener below receives the tapped day's item
            // list and the index of the tapped item.
            scheduleViewPagerAdapter = ScheduleViewPagerAdapter(data.size)
            scheduleViewPagerAdapter?.apply {
                setListener { view, listData, posIndex ->
                    listData[posIndex].apply {
                        when (view.id) {
                            R.id.item_vip_schedule_con -> {
                                // 按条目类型跳转
                                when (type) {
                                    // Types 1, 2 and 5 use courseExamLiveStudyProposalDialog,
                                    // types 3 and 4 bookHandoutStudyProposalDialog; doNextAction
                                    // shows the dialog only when studyProposal is non-empty and
                                    // otherwise navigates at once. Any other type does nothing.
                                    1 -> {
                                        doNextAction(listData[posIndex],
                                            { scheduleListItemBean -> toCourse(scheduleListItemBean) }, { courseExamLiveStudyProposalDialog(it) })
                                    }
                                    2 -> {
                                        doNextAction(listData[posIndex],
                                            { scheduleListItemBean -> goToExam(scheduleListItemBean) }, { courseExamLiveStudyProposalDialog(it) })
                                    }
                                    3 -> {
                                        doNextAction(listData[posIndex],
                                            { scheduleListItemBean -> goToBook(scheduleListItemBean) }, { bookHandoutStudyProposalDialog(it) })
                                    }
                                    4 -> {
                                        doNextAction(listData[posIndex],
                                            { scheduleListItemBean -> toHandout(scheduleListItemBean) }, { bookHandoutStudyProposalDialog(it) })
                                    }
                                    5 -> {
                                        // A live item whose liveRealState is "2" only shows a
                                        // toast, both here and in the dialog's confirm handler.
                                        if ("2" == liveRealState) {
                                            ToastUtils.showShort(getString(R.string.vip_schedule_making_reply))
                                        } else {
                                            doNextAction(listData[posIndex],
                                                { scheduleListItemBean -> toLive(scheduleListItemBean) }, { courseExamLiveStudyProposalDialog(it) })
                                        }
                                    }
                                }
                            }
                            // The progress view reacts only for an exam (type 2) with studyStatus
                            // 1 and haveReport 1; for every other item the click is ignored.
                            R.id.item_vip_schedule_progress -> {
                                //考试查看上次答题情况
                                if (type == 2 && studyStatus == 1 && haveReport == 1) {
                                    toLastExamPaper(listData[posIndex])
                                }
                            }
                        }
                    }
                }
            }

            requireView().findViewById<ViewPager>(R.id.vip_schedule_viewPager).apply {
                adapter = scheduleViewPagerAdapter
                // ViewPager raises a limit below 1 to 1, so the neighbouring pages are still
                // built, matching showListData filling dataPosMap for both neighbours.
                offscreenPageLimit = 0
            }
            // The fragment's own onPageSelected turns swipes into one-day calendar moves.
            requireView().findViewById<ViewPager>(R.id.vip_schedule_viewPager)
                .addOnPageChangeListener(this)

            // Sets the header from the calendar's current month before any day is selected.
            setYearAndMonth(
                requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).curMonth,
                requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).curYear
            )

            // The custom week and month views are installed before initCalendarData calls
            // setSchemeDate.
            requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar)
                .setWeekView(ScheduleWeekView::class.java)
            requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).setMonthView(
                ScheduleMonthView::class.java
            )
            // Also fills havePlanDateList and allPlanDateList, which the clamping check and
            // switchDay below rely on.
            initCalendarData(data)

            // From here on onResume requests refreshed data instead of skipping.
            isFirstIn = false
            //上个月切换
            requireView().findViewById<ImageView>(R.id.vip_schedule_calander_pre)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar) != null) {
                            requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar)
                                .scrollToPre(true)
                        }
                    }
                })

            //下个月切换
            requireView().findViewById<ImageView>(R.id.vip_schedule_calander_next)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar) != null) {
                            requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar)
                                .scrollToNext(true)
                        }
                    }
                })

            //设置日期区间
            val startDateStr = data[0].dateStr
            // The first and last items are taken as the range ends, so data is expected in
            // ascending date order; with one item both ends are the same day.
            val endDateStr = data[data.size - 1].dateStr
            // If either end date is empty, no range, selection or calendar listener is set up at
            // all.
            if (!startDateStr.isNullOrEmpty() && !endDateStr.isNullOrEmpty()) {
                val startCalendar =
                    Calendar.getInstance().apply {
                        time = TimeUtils.string2Date(startDateStr, mDateFormat)
                    }
                // Midnight millis of the range ends, used by setSpecifyCalendar for its inclusive
                // range check.
                startTime = mDateFormat.parse(startDateStr).time
                val endCalendar =
                    Calendar.getInstance().apply { time = TimeUtils.string2Date(endDateStr, mDateFormat) }
                endTime = mDateFormat.parse(endDateStr).time
                // java.util.Calendar months run 0-11 while this calendar view takes 1-12, hence
                // the +1: MONTH 2 is passed as 3.
                requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).setRange(
                    startCalendar[Calendar.YEAR],
                    startCalendar[Calendar.MONTH] + 1,
                    startCalendar[Calendar.DATE],
                    endCalendar[Calendar.YEAR],
                    endCalendar[Calendar.MONTH] + 1, endCalendar[Calendar.DATE]
                )

                //这种情况下，只能显示data中的默认日期
                if (!allPlanDateList.contains(mCurrentDate)) {
                    val currentMillis =
                        TimeUtils.string2Millis(mCurrentDate, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                    val fistMillis =
                        TimeUtils.string2Millis(data.first().dateStr, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                    val lastMillis =
                        TimeUtils.string2Millis(data.last().dateStr, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                    // Clamping applies only when mCurrentDate is not a data date: one before the
                    // first item becomes the first date, one after the last becomes the last, and
                    // a missing date inside the range stays as it is. With items for days 5 to 20
                    // of a month and today on day 25, mCurrentDate becomes day 20.
                    when {
                        currentMillis < fistMillis -> {
                            mCurrentDate = data.first().dateStr
                        }
                        currentMillis > lastMillis -> {
                            mCurrentDate = data.last().dateStr
                        }
                    }
                }
                // Loads the list for the possibly clamped date and moves the pager to its page.
                switchDay(mCurrentDate)
                // Uses the calendar's own curYear, curMonth and curDay, not mCurrentDate.
                requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).scrollToCalendar(
                    requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).curYear, requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).curMonth, requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).curDay
                )
                // The initial arrow state comes from the currently shown week.
                setWeekBtnStatus(
                    requireView().findViewById<CalendarView>(
                        R.id.vip_schedule_calendar
                    ).currentWeekCalendars, startDateStr, endDateStr
                )

                //月变化时按钮的状态
                setYearAndMonth(
                        requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).selectedCalendar.month,
                    requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).selectedCalendar.year
                )
                // In month view the arrows depend on whether the shown month is the first or last
                // month of the range.
                requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar)
                    .setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
                        override fun onMonthChange(year: Int, month: Int) {
                            setYearAndMonth(month, year)
                            setMonthBtnStatus(startCalendar, year, month, endCalendar)
                        }
                    })
                // In week view the header follows the selected day's month, and the arrows whether
                // the week holds the start or end date.
                requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar)
                    .setOnWeekChangeListener(object : CalendarView.OnWeekChangeListener {
                        override fun onWeekChange(weekCalendars: List<com.haibin.calendarview.Calendar>) {
                            setYearAndMonth(
                                requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).selectedCalendar.month,
                                requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).selectedCalendar.year
                            )
                            setWeekBtnStatus(weekCalendars, startDateStr, endDateStr)
                        }
                    })
                // Tapped days arrive here as yyyy-MM-dd and go to switchDay; days reached by
                // setPreCalendar and setNextCalendar also get their list loaded only through this
                // listener, since those methods never call switchDay.
                requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar)
                    .setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                        override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

                        }

                        // isExpand false means the collapsed week view, whose arrows follow the
                        // shown week; in month view the month-change listener sets them.
                        override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                            calendar?.apply {
                                val formatDate = mDateFormat.format(calendar.timeInMillis)
                                switchDay(formatDate)
                                if (!requireView().findViewById<CalendarLayout>(R.id.vip_schedule_calendar_layout).isExpand) {
                                    setWeekBtnStatus(requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).currentWeekCalendars, startDateStr, endDateStr)
                                }
                            }
                        }
                    })

                // Toggles between month view (expand) and week view (shrink), swapping the icon
                // and recomputing the arrows for the new mode.
                requireView().findViewById<ImageView>(R.id.vip_schedule_calander_switch)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (!requireView().findViewById<CalendarLayout>(R.id.vip_schedule_calendar_layout).isExpand) {
                                requireView().findViewById<CalendarLayout>(R.id.vip_schedule_calendar_layout).expand()
                                requireView().findViewById<ImageView>(R.id.vip_schedule_calander_switch)
                                    .setImageResource(R.mipmap.vip_schedule_calander_shrink)
                                // The arrow check takes year and month from the element at index 6
                                // of currentMonthCalendars.
                                requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).currentMonthCalendars[6]
                                    .apply {
                                        setMonthBtnStatus(startCalendar, year, month, endCalendar)
                                    }
                            } else {
                                requireView().findViewById<CalendarLayout>(R.id.vip_schedule_calendar_layout).shrink()
                                requireView().findViewById<ImageView>(R.id.vip_schedule_calander_switch)
                                    .setImageResource(R.mipmap.vip_schedule_calander_expand)
                                setWeekBtnStatus(requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).currentWeekCalendars, startDateStr, endDateStr)
                            }
                        }

                    })

            }
        }
    }


    /**
     * 设置月份按钮状态
     */
    private fun setMonthBtnStatus(
        startCalendar: Calendar,
        year: Int,
        month: Int,
        endCalendar: Calendar
    ) {
        // month is 1-12, so the start calendar's zero-based MONTH gets +1: a start in MONTH 2
        // greys the previous arrow when month 3 of that year is shown. Only the icons change; the
        // click listeners stay as they are.
        if (startCalendar[Calendar.YEAR] == year && startCalendar[Calendar.MONTH] + 1 == month) {
            requireView().findViewById<ImageView>(R.id.vip_schedule_calander_pre)
                .setImageResource(R.mipmap.vip_schedule_pre_month_unclick)
        } else {
            requireView().findViewById<ImageView>(R.id.vip_schedule_calander_pre)
                .setImageResource(R.mipmap.vip_schedule_pre_month)
        }
        if (endCalendar[Calendar.YEAR] == year && endCalendar[Calendar.MONTH] + 1 == month) {
            requireView().findViewById<ImageView>(R.id.vip_schedule_calander_next)
                .setImageResource(R.mipmap.vip_schedule_next_month_unclick)
        } else {
            requireView().findViewById<ImageView>(R.id.vip_schedule_calander_next)
                .setImageResource(R.mipmap.vip_schedule_next_month)
        }
    }

    /**
     *设置周范围内按钮状态
     */
    private fun setWeekBtnStatus(
        calendars: List<com.haibin.calendarview.Calendar>,
        startDateStr: String,
        endDateStr: String
    ) {
        // Builds yyyy-MM-dd strings for the week's days so the range ends can be found by string
        // match; a week holding startDateStr greys the previous arrow, one holding endDateStr the
        // next arrow, and a one-day range greys both.
        val mutableListOf = mutableListOf<String>()
        calendars.forEach { calendar ->
            val millis2String = TimeUtils.millis2String(calendar.timeInMillis, mDateFormat)
            mutableListOf.add(millis2String)
        }
        if (mutableListOf.contains(startDateStr)) {
            requireView().findViewById<ImageView>(R.id.vip_schedule_calander_pre)
                .setImageResource(R.mipmap.vip_schedule_pre_month_unclick)
        } else {
            requireView().findViewById<ImageView>(R.id.vip_schedule_calander_pre)
                .setImageResource(R.mipmap.vip_schedule_pre_month)
        }
        if (mutableListOf.contains(endDateStr)) {
            requireView().findViewById<ImageView>(R.id.vip_schedule_calander_next)
                .setImageResource(R.mipmap.vip_schedule_next_month_unclick)
        } else {
            requireView().findViewById<ImageView>(R.id.vip_schedule_calander_next)
                .setImageResource(R.mipmap.vip_schedule_next_month)
        }
    }

    /**
     * 切换日期
     * @param formatDate yyyy-MM-dd
     */
    private fun switchDay(formatDate: String) {
        // Order matters: mCurrentDate is set before switchViewPager looks up its page and before
        // the list request, because showListData only displays replies for mCurrentDate. The
        // loading state shown here is cleared in showListData.
        requireView().findViewById<MultipleStatusView>(R.id.list_schedule_status).showLoading()
        mCurrentDate = formatDate
        requireView().findViewById<ViewPager>(R.id.vip_schedule_viewPager)
            .setCurrentItem(mViewPagerIndex, false)
        switchViewPager()
        presenter.getListData(
            CommunicationSp.getUserId(),
            CommunicationSp.getItemId(),
            CommunicationSp.getExamId(),
            mCurrentDate,
            havePlanDateList
        )
    }

    /**
     * 切换ViewPager到当前日期所在页
     */
    private fun switchViewPager() {
        // If mCurrentDate matches no item, mViewPagerIndex and the page stay unchanged; with
        // duplicate dates the last match wins.
        for ((index, itemData) in mViewPagerData.withIndex()) {
            if (itemData.dateStr == mCurrentDate) {
                // The index is updated before setCurrentItem, so the resulting onPageSelected sees
                // an equal position and does not move the calendar again.
                mViewPagerIndex = index
                requireView().findViewById<ViewPager>(R.id.vip_schedule_viewPager)
                    .setCurrentItem(mViewPagerIndex, false)
            }
        }
    }

    /**
     * Every reply is cached, but only one for mCurrentDate updates the views; a reply that returns
     * after the user moved to another day is kept for later without being shown.
     */
    override fun showListData(currentDate: String, data: List<ScheduleListItemBean>) {
        listMap[currentDate] = data
        if (mCurrentDate == currentDate) {
            // Neighbour dates come from the calendar's selected day, not from mViewPagerData.
            val formatStr1 = mDateFormat.format(
                CalendarUtil.getPreCalendar(requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).selectedCalendar)?.timeInMillis
            )
            val formatStr3 = mDateFormat.format(
                CalendarUtil.getNextCalendar(requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).selectedCalendar)?.timeInMillis
            )
            // At index 3, positions 2, 3 and 4 map to the previous, current and next day; at index
            // 0 there is no previous page, so position -1 is not written.
            dataPosMap[mViewPagerIndex] = currentDate
            if(mViewPagerIndex>0) {
                dataPosMap[mViewPagerIndex - 1] = formatStr1
            }
            if(mViewPagerIndex<mViewPagerData.size) {
                dataPosMap[mViewPagerIndex + 1] = formatStr3
            }
            requireView().findViewById<MultipleStatusView>(R.id.list_schedule_status).showContent()
            scheduleViewPagerAdapter?.apply {
                setListData(listMap, dataPosMap)
                // The adapter receives the whole cache and position map, then redraws the current
                // page with its neighbours' dates.
                refreshView(mViewPagerIndex, formatStr1, currentDate, formatStr3)
            }
        }
    }

    /**
     * 跳转日历指定日期
     * @param string yyyy-MM-dd
     */
    fun setSpecifyCalendar(string: String) {
        // The string is parsed with TimeUtils' default pattern, formatted as yyyy-MM-dd and parsed
        // again, which drops the time of day so timeDate is a midnight value comparable with
        // startTime and endTime; both ends count as in range.
        val timeDate = TimeUtils.string2Millis(
            TimeUtils.millis2String(TimeUtils.string2Millis(string), mDateFormat), mDateFormat
        )
        if (!(startTime <= timeDate && endTime >= timeDate)) {
            ToastUtils.showShort(getString(R.string.vip_schedule_move_date_not_in_range))
            return
        }
        val calendar = Calendar.getInstance()
        calendar?.apply {
            // Parsed again with TimeUtils' default pattern; the month is converted to 1-12 for
            // both the scroll and the header.
            time = TimeUtils.string2Date(string)
            requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).scrollToCalendar(
                calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DATE]
            )
            setYearAndMonth(calendar[Calendar.MONTH] + 1, calendar[Calendar.YEAR])
        }

    }

    /**
     * 切换前一天
     */
    private fun setPreCalendar() {
        // Moves the selection to the day before the selected one; the list itself is loaded
        // through the calendar's select listener, not here.
        val calendar = CalendarUtil.getPreCalendar(requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).selectedCalendar)
        requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar)
            .scrollToCalendar(calendar.year, calendar.month, calendar.day)
        setYearAndMonth(calendar.month, calendar.year)
    }

    /**
     * 切换后一天
     */
    private fun setNextCalendar() {
        // Moves the selection to the day after the selected one; as with setPreCalendar, the list
        // load happens through the select listener.
        val calendar = CalendarUtil.getNextCalendar(requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar).selectedCalendar)
        requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar)
            .scrollToCalendar(calendar.year, calendar.month, calendar.day)
        setYearAndMonth(calendar.month, calendar.year)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * Only the direction counts: a higher position moves the calendar one day forward, a lower one
     * one day back, and an equal position, as after switchViewPager, changes nothing.
     */
    override fun onPageSelected(position: Int) {
        when {
            position > mViewPagerIndex -> {
                mViewPagerIndex = position
                setNextCalendar()
            }
            position < mViewPagerIndex -> {
                mViewPagerIndex = position
                setPreCalendar()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * 设置月份和年份
     */
    private fun setYearAndMonth(month: Int, year: Int) {
        // Month 3 gives "YYYY.03" and month 11 "YYYY.11"; without mListener neither the callback
        // nor the label update runs.
        if (::mListener.isInitialized) {
            mListener.invoke(month, year)
            if (month < 10) {
                requireView().findViewById<TextView>(R.id.vip_schedule_calander_data)
                    .text = "$year.0$month"
            } else {
                requireView().findViewById<TextView>(R.id.vip_schedule_calander_data)
                    .text = "$year.$month"
            }
        }
    }


    /**
     * 初始化日历数据
     */
    private fun initCalendarData(data: MutableList<ScheduleMainItemBean>) {
        // Rebuilds both date lists from scratch and marks each day that has a plan; days without a
        // plan only enter allPlanDateList. The map key is the scheme calendar's toString().
        val schemeMap = HashMap<String, com.haibin.calendarview.Calendar>()
        havePlanDateList.clear()
        allPlanDateList.clear()
        for (value in data) {
            if (value.isHavePlan) {
                havePlanDateList.add(value.dateStr)
                schemeMap[getSchemeCalendar(value.dateStr, value.isStatus).toString()] =
                    getSchemeCalendar(value.dateStr, value.isStatus)
            }
            allPlanDateList.add(value.dateStr)
        }
        requireView().findViewById<CalendarView>(R.id.vip_schedule_calendar)
            .setSchemeDate(schemeMap)
    }

    /**
     * 设置日历标记
     * @param dateStr 日期
     * @param status 标记状态
     */
    private fun getSchemeCalendar(dateStr: String, status: Boolean): com.haibin.calendarview.Calendar {
        // A dateStr that fails to parse prints the stack trace and returns a calendar with default
        // fields and no scheme; otherwise scheme holds "true" or "false" from status.
        val calendar = com.haibin.calendarview.Calendar()
        try {
            val date = mDateFormat.parse(dateStr)
            val cal = java.util.Calendar.getInstance()
            cal.time = date
            calendar.year = cal[Calendar.YEAR]
            calendar.month = cal[Calendar.MONTH] + 1
            calendar.day = cal[Calendar.DAY_OF_MONTH]
            calendar.scheme = status.toString()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return calendar
    }

    /**
     * Only the newest record, data[0], is considered. Its id is compared with the stored last-read
     * id and saved only after a dialog is shown, so a record with an empty contentDate is checked
     * again on every call.
     */
    override fun showUpdateRecordListData(data: List<UpdateRecordListBean>) {
        if (data.isNotEmpty()) {
            //存储现有记录第一条id  避免重复弹出
            val item = data[0]
            if (CommunicationSp.getLastReadScheduleUpdateRecordId() != item.id.toString()) {
                if (!item.contentDate.isNullOrEmpty()) {
                    // With createBy "X" and scheduleUpdateRecordStr "Y" the text reads "X老师，为您Y了".
                    val cenStr = item.createBy + "老师，为您" + item.scheduleUpdateRecordStr + "了"
                    // contentDate is read with TimeUtils' default pattern and shown with
                    // startDateFormat, such as "从03月05日开始".
                    val date = TimeUtils.millis2String(
                        TimeUtils.string2Millis(item.contentDate),
                        startDateFormat
                    )
                    updateRecordDialog(cenStr, date, item.contentDate)
                    CommunicationSp.setLastReadScheduleUpdateRecordId(item.id.toString())
                }
            }
        }
    }

    /**
     * 图书、讲义学习建议
     */
    private fun bookHandoutStudyProposalDialog(itemBean: ScheduleListItemBean) {
        // Serves book (type 3) and handout (type 4) items. Confirm opens the handout or book by
        // type, cancel reports the item's status through courseUpdateStatus, and every click,
        // including on the close view, dismisses the dialog.
        val builder = Dialog.Builder(fragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(
                    R.id.iv_dialog_close,
                    R.id.btn_dialog_cancel,
                    R.id.btn_dialog_confirm
                )
                .setOnViewClickListener { _, view, dialog ->
                    if (view.id == R.id.btn_dialog_confirm&&itemBean.type==4) {
                        toHandout(itemBean)
                    } else if (view.id == R.id.btn_dialog_confirm&&itemBean.type==3) {
                        goToBook(itemBean)
                    } else if (view.id == R.id.btn_dialog_cancel) {
                        // The cancel button carries the finished label; courseUpdateStatusSuccess
                        // then reloads the calendar with refresh true.
                        presenter.courseUpdateStatus(CommunicationSp.getUserId(),itemBean.type,itemBean.id)
                    }
                    dialog.dismissAllowingStateLoss()
                }
        // The bind listener depends on type and studyStatus: status 0 shows both buttons, status 1
        // disables and greys the finished button, and a book at status 1 also hides confirm. Any
        // other type or studyStatus sets no bind listener, so the layout's own texts show.
        when (itemBean.type) {
            4 -> {
                when (itemBean.studyStatus) {
                    0 -> {
                        builder.setOnBindViewListener(object : OnBindViewListener {
                            override fun bindView(viewHolder: BindViewHolder) {
                                viewHolder.setText(R.id.tv_dialog_title, getString(R.string.vip_schedule_study_proposal))
                                    .setText(R.id.tv_dialog_content, itemBean.studyProposal)
                                    .setVisible(R.id.iv_dialog_close, false)
                                    .setText(R.id.btn_dialog_cancel, getString(R.string.vip_schedule_finished))
                                    .setText(R.id.btn_dialog_confirm, getString(R.string.vip_schedule_to_study))
                            }
                        })
                    }
                    1 -> {
                        builder.setOnBindViewListener(object : OnBindViewListener {
                            override fun bindView(viewHolder: BindViewHolder) {
                                viewHolder.setText(R.id.tv_dialog_title, getString(R.string.vip_schedule_study_proposal))
                                    .setText(R.id.tv_dialog_content, itemBean.studyProposal)
                                    .setVisible(R.id.iv_dialog_close, false)
                                    .setText(R.id.btn_dialog_cancel, getString(R.string.vip_schedule_finished))
                                    .setText(R.id.btn_dialog_confirm, getString(R.string.vip_schedule_to_study))
                                //设置已完成按钮置灰
                                viewHolder.getView<TextView>(R.id.btn_dialog_cancel).apply {
                                    // Disabled so an already finished item cannot be reported as
                                    // finished again.
                                    isEnabled = false
                                    setTextColor(Color.parseColor("#D2D2D5"))
                                }
                            }
                        })
                    }
                }
            }
            3 -> {
                when (itemBean.studyStatus) {
                    0 -> {
                        builder.setOnBindViewListener(object : OnBindViewListener {
                            override fun bindView(viewHolder: BindViewHolder) {
                                viewHolder.setText(R.id.tv_dialog_title, getString(R.string.vip_schedule_study_proposal))
                                    .setText(R.id.tv_dialog_content, itemBean.studyProposal)
                                    .setVisible(R.id.iv_dialog_close, false)
                                    .setText(R.id.btn_dialog_cancel, getString(R.string.vip_schedule_finished))
                                    .setText(R.id.btn_dialog_confirm, getString(R.string.vip_schedule_to_study))
                            }
                        })
                    }
                    1 -> {
                        builder.setOnBindViewListener(object : OnBindViewListener {
                            override fun bindView(viewHolder: BindViewHolder) {
                                viewHolder.setText(R.id.tv_dialog_title, getString(R.string.vip_schedule_study_proposal))
                                    .setText(R.id.tv_dialog_content, itemBean.studyProposal)
                                    .setVisible(R.id.iv_dialog_close, false)
                                    .setText(R.id.btn_dialog_cancel, getString(R.string.vip_schedule_finished))
                                    .setText(R.id.btn_dialog_confirm, getString(R.string.vip_schedule_to_study))
                                //设置已完成按钮置灰
                                viewHolder.getView<TextView>(R.id.btn_dialog_cancel).apply {
                                    isEnabled = false
                                    setTextColor(Color.parseColor("#D2D2D5"))
                                }
                                viewHolder.getView<TextView>(R.id.btn_dialog_confirm).visibility = View.GONE
                            }
                        })
                    }
                }
            }
        }
       builder.create()
            .show()
    }

    /**
     *课程、考试、直播学习建议
     */
    private fun courseExamLiveStudyProposalDialog(itemBean: ScheduleListItemBean) {
        // Used for course, exam and live items; the cancel button is passed to setGone with false
        // and there is no status-update path, while confirm handling lives in
        // CourseExamLiveClickListener.
        Dialog.Builder(fragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .addOnClickListener(
                R.id.iv_dialog_close,
                R.id.btn_dialog_cancel,
                R.id.btn_dialog_confirm
            )
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.setText(R.id.tv_dialog_title, getString(R.string.vip_schedule_study_proposal))
                        .setText(R.id.tv_dialog_content, itemBean.studyProposal)
                        .setVisible(R.id.iv_dialog_close, false)
                        .setGone(R.id.btn_dialog_cancel, false)
                        .setText(R.id.btn_dialog_confirm, getString(R.string.vip_schedule_to_study))
                }
            })
            .setOnViewClickListener(CourseExamLiveClickListener(itemBean))
            .create()
            .show()

    }

    /**
     * Confirm jumps the calendar to contentDate through setSpecifyCalendar, which shows a toast
     * instead when that date is outside the loaded range; every click closes the dialog.
     */
    private fun updateRecordDialog(changeText: String, startDateText: String, contentDate: String) {
        Dialog.Builder(fragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .addOnClickListener(
                R.id.iv_dialog_close,
                R.id.btn_dialog_cancel,
                R.id.btn_dialog_confirm
            )
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                        val tv =
                            viewHolder.getView<TextView>(R.id.tv_dialog_content)
                        // The content reads changeText, then startDateText, then a fixed suffix;
                        // the span below depends on this order.
                        val spanStr = SpannableString("$changeText${startDateText}的课表")
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF402A"))
                        // The colour covers exactly startDateText: with a 10-character changeText
                        // and an 8-character startDateText, characters 10 to 17 are coloured.
                        spanStr.setSpan(
                            colorSpan,
                            changeText.length,
                            changeText.length + startDateText.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        tv.text = spanStr
                        viewHolder.setText(
                            R.id.tv_dialog_title,
                            getString(R.string.vip_schedule_update_tip_title)
                        )
                        .setVisibility(R.id.iv_dialog_close, View.GONE)
                        .setText(
                            R.id.btn_dialog_cancel,
                            getString(R.string.vip_schedule_update_tip_cancel)
                        )
                        .setText(
                            R.id.btn_dialog_confirm,
                            getString(R.string.vip_schedule_update_tip_confirm)
                        )
                }
            })
            .setOnViewClickListener { _, view, dialog ->
                if (view.id == R.id.btn_dialog_confirm) {
                    setSpecifyCalendar(contentDate)
                }
                dialog.dismissAllowingStateLoss()
            }
            .create()
            .show()
    }


    /**
     * A nested class without inner, so it holds no fragment reference and fetches the toast string
     * through the confirm button's context.
     */
    private class CourseExamLiveClickListener(private val itemBean: ScheduleListItemBean) :
        OnViewClickListener {
        override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
            with(itemBean) {
                if (view.id == R.id.btn_dialog_confirm) {
                    when (type) {
                        1 -> {
                            toCourse(this)
                        }
                        2 -> {
                            goToExam(this)
                        }
                        5 -> {
                            if ("2" == liveRealState) {
                                ToastUtils.showShort(
                                    holder.getView<TextView>(
                                        R.id.btn_dialog_confirm
                                    )?.context?.getString(R.string.vip_schedule_making_reply)
                                )
                                // Returning here skips the dismiss, so the dialog stays open after
                                // the toast for a live item in liveRealState "2".
                                return
                            } else {
                                toLive(this)
                            }
                        }
                    }

                }
                // Reached for the close and cancel views, for confirm on types 1 and 2 and on a
                // live item not in state "2"; any other type closes without navigating.
                dialog.dismissAllowingStateLoss()
            }
        }
    }


    /**
     * 考试查看上次答题情况
     */
    private fun toLastExamPaper(scheduleListItem: ScheduleListItemBean) {
        // The exam opens only after the panel is dismissed, and not at all when VipPanelController
        // has no activity.
        VipPanelController.getActivity()?.dismissPanel { goToExam(scheduleListItem) }
    }

    /**
     * Refresh true re-marks plan days and reloads the current day's list, so the changed status
     * shows up.
     */
    override fun courseUpdateStatusSuccess() {
        //切换状态 可以更新 视图了
        presenter.getCalendarData(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId(), true)
    }

    /**
     * The first resume is skipped because initView already requested the calendar; later resumes
     * refresh it.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstIn){
            presenter.getCalendarData(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId(), true)
        }
    }
}

/**
 * toLive, toHandout, toCourse and goToExam each navigate inside dismissPanel's callback, so
 * nothing happens when getActivity() returns null.
 */
fun toLive(scheduleListItem: ScheduleListItemBean) {
    VipPanelController.getActivity()?.dismissPanel {
        scheduleListItem.run {
            // The empty string and -1 are fixed arguments; the ids are passed as strings.
            Router.goToLivePlay(
                CommunicationSp.getExamId(), channelId.toString(),
                nameId.toString(), contentId.toString(),
                "", -1, vmsLiveType
            )
        }
    }
}

fun toHandout(scheduleListItem: ScheduleListItemBean) {
    VipPanelController.getActivity()?.dismissPanel {
        scheduleListItem.run {
            Router.goToChapterHandoutDownload(nameId.toString(), contentId, chapterStatus)
        }
    }
}

fun toCourse(scheduleListItem: ScheduleListItemBean) {
    VipPanelController.getActivity()?.dismissPanel {
        scheduleListItem.run {
            // Any courseStatus other than 0 becomes true for the fourth argument; the exam id is
            // also used to look up isAskService.
            Router.goToCoursePlay(
                CommunicationSp.getExamId(), nameId.toString(), contentId.toString(),
                courseStatus != 0, CommunicationSp.isAskService(CommunicationSp.getExamId()),
                536870912
            )
        }
    }
}

fun goToExam(scheduleListItem: ScheduleListItemBean) {
    VipPanelController.getActivity()?.dismissPanel {
        scheduleListItem.run {
            // Only contentId is passed to the paper details screen.
            Router.goToPaperDetails(contentId)
        }
    }
}

fun doNextAction(
    scheduleListItem: ScheduleListItemBean,
    toNextPage: (scheduleListItem: ScheduleListItemBean) -> Unit,
    showDialog: (scheduleListItem: ScheduleListItemBean) -> Unit
) {
    // A null or empty studyProposal navigates at once; any other value shows the dialog, whose
    // confirm button then navigates.
    if (scheduleListItem.studyProposal.isNullOrEmpty()) {
        //直接跳转
        toNextPage(scheduleListItem)
    } else {
        //展示dialog
        showDialog(scheduleListItem)
    }
}

fun goToBook(scheduleListItem: ScheduleListItemBean) {

}
