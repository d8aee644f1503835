/*
 * Shows one weekly study report. The report id comes from the fragment arguments and is passed to
 * the presenter, and showWeekReportDetailData, which is public, takes the loaded bean and renders
 * it. The report has three sections: recorded courses, live sessions and exams. Each section gets
 * summary text, and its rows are built into a nested item tree by a generate helper and handed to
 * an expandable adapter. Numbers pass through stringSecondToTime or changeLastChar, which append a
 * Chinese unit and give it a colour and size span. The panel background is switched when the view
 * is set up and restored in onDestroy.
 */
package com.allenex.kaoqian.vip.schedule.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RadioButton

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.lib.communication.App
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.bean.VipStatusViewModel
import com.allenex.kaoqian.vip.schedule.adapter.ExamExpandableItemAdapter
import com.allenex.kaoqian.vip.schedule.adapter.LiveExpandableItemAdapter
import com.allenex.kaoqian.vip.schedule.adapter.RecordExpandableItemAdapter
import com.allenex.kaoqian.vip.schedule.bean.ExamLevel0Item
import com.allenex.kaoqian.vip.schedule.bean.ExamLevel1Item
import com.allenex.kaoqian.vip.schedule.bean.ExamLevel2Item
import com.allenex.kaoqian.vip.schedule.bean.LiveLevel0Item
import com.allenex.kaoqian.vip.schedule.bean.LiveLevel1Item
import com.allenex.kaoqian.vip.schedule.bean.RecordLevel0Item
import com.allenex.kaoqian.vip.schedule.bean.RecordLevel1Item
import com.allenex.kaoqian.vip.schedule.bean.RecordLevel2Item
import com.allenex.kaoqian.vip.schedule.bean.WeekReportDetailBean
import com.allenex.kaoqian.vip.schedule.bean.WeekReportDetailExamBean
import com.allenex.kaoqian.vip.schedule.presenter.ScheduleWeekReportDetailPresenter
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.view.multiple.status.MultipleStatusView

import kotlinx.android.synthetic.main.vip_fragment_schedule_weekly_detail.*

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleWeeklyDetailFragment : BaseMvpFragment<ScheduleWeekReportDetailPresenter>() {

    /**
     * Read from the "reportId" argument in onViewCreated; initView and onRetryClick send no
     * request while it is null or empty.
     */
    private var reportId: String? = null

    /**
     * Two-digit month and day joined by a dot, so a millis value renders like "03.04".
     */
    private val format: DateFormat = SimpleDateFormat("MM.dd", Locale.CHINA)

    /**
     * Returns the id of the status view in this fragment's layout.
     */
    override fun getStatusId(): Int {
        return R.id.multiple_status_view
    }

    /**
     * reportId must be read before initView, because initView uses it to start the load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportId = arguments?.getString("reportId")
        initView()
    }

    override fun getLayoutRes(): Int {
        return R.layout.vip_fragment_schedule_weekly_detail
    }

    override fun createPresenter(): ScheduleWeekReportDetailPresenter {
        return ScheduleWeekReportDetailPresenter()
    }

    private fun initView() {
        // Sets a dark drawable as the panel background for this screen; onDestroy replaces it with
        // the image URL from the VIP status view model.
        VipPanelController.Config.getInstance()?.setBackground(R.drawable.vip_weekly_detail_black_bg)

        // The null and length checks come before the !!, and a request is made only for a
        // non-empty id.
        if (reportId != null && reportId?.length!! > 0) {
            presenter.getWeeklyDetailData(reportId!!)
        }

        // The back button pops this destination off the navigation stack.
        vip_weekly_detail_back.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * Retry repeats the same guarded request with the stored id.
     */
    override fun onRetryClick() {
        if (reportId != null && reportId?.length!! > 0) {
            presenter.getWeeklyDetailData(reportId!!)
        }
    }

    /**
     * Fills every section of the screen from one report bean; it touches views, so it has to run
     * on the main thread.
     */
    fun showWeekReportDetailData(data: WeekReportDetailBean) {
        showContent()

        // Joins the two formatted dates with a dash, so a week renders like "03.04-03.10".
        start_end_time.text = TimeUtils.millis2String(data.startTime, format)
            .toString() + "-" + TimeUtils.millis2String(data.endTime, format).toString()
        // Seconds become hours and minutes, so 5400 shows as "1小时30分".
        listen_duration.text = stringSecondToTime(data.listenDuration)
        record_data.text = stringSecondToTime(data.listenDuration)
        record_average_data.text = stringSecondToTime(data.listenDurationAvg)
        // The count gets the unit 场 appended, and only the unit is styled.
        all_num.text = changeLastChar(data.watchNum.toString(), "场")

        /*
            录播数据
         */
        if (data.recordData == null || data.recordData.isEmpty()) {
            // A null or empty record list shows the shared empty layout in place of the list.
            record_multiple_status_view.showEmpty(
                R.layout.multiple_status_weekly_detail_empty_view,
                MultipleStatusView.DEFAULT_LAYOUT_PARAMS
            )
        } else {
            record_multiple_status_view.showContent()
            record_data_list.layoutManager = LinearLayoutManager(context)
            // Builds the two- or three-level tree before it is handed to the adapter.
            val generateRecordData = generateRecordData(data)

            val recordExpandableItemAdapter = RecordExpandableItemAdapter(generateRecordData)
            record_data_list.adapter = recordExpandableItemAdapter
            // Runs after the adapter is attached. It expands the item at position 0 and its nested
            // levels, with no animation and with the list notified.
            recordExpandableItemAdapter.expandAll(0, false, true)
        }

        /*
            直播
         */
        live_data.text = changeLastChar(data.watchNum.toString(), "场")
        // allLiveNum is shown in the field named as an average, with the same 场 unit.
        live_average_data.text = changeLastChar(data.allLiveNum.toString(), "场")
        // The live section follows the same rule as the record section: a null or empty list shows
        // the empty layout.
        if (data.liveData == null || data.liveData.isEmpty()) {
            live_multiple_status_view.showEmpty(
                R.layout.multiple_status_weekly_detail_empty_view,
                MultipleStatusView.DEFAULT_LAYOUT_PARAMS
            )
        } else {
            live_multiple_status_view.showContent()
            live_data_list.layoutManager = LinearLayoutManager(context)
            val generateLiveData = generateLiveData(data)

            val liveExpandableItemAdapter = LiveExpandableItemAdapter(generateLiveData)
            live_data_list.adapter = liveExpandableItemAdapter
            liveExpandableItemAdapter.expandAll(0, false, true)
        }

        /*
            考试
         */
        if (data.weekReportDetailExamBean.yearsList != null) {
            // The exam figures are filled from the bean only when yearsList is non-null; otherwise
            // the else branch shows zeros.
            wrong_question_num.text = changeLastChar(data.weekReportDetailExamBean.totalWrongCount.toString(), "次")
            total_count.text = changeLastChar(data.weekReportDetailExamBean.totalCount.toString(), "次")
            exam_num.text = changeLastChar(data.weekReportDetailExamBean.totalCount.toString(), "次")
            exam_correct_rate.text = changeLastChar(data.weekReportDetailExamBean.correctRate.toString(), "%")

            correct_rate.text = changeLastChar(data.weekReportDetailExamBean.correctRate.toString(), "%")

            // The year count picks the layout. With 0 the empty view shows. With 1 the second tab
            // is hidden. With 2 or more, only the first two years get tabs and any later years are
            // not shown.
            when (data.weekReportDetailExamBean.yearsList.size) {
                0 -> {
                    exam_multiple_status_view.showEmpty(
                        R.layout.multiple_status_weekly_detail_empty_view,
                        MultipleStatusView.DEFAULT_LAYOUT_PARAMS
                    )
                }
                1 -> {
                    exam_multiple_status_view.showContent()
                    exam_radio_second.visibility = View.GONE
                    // The only tab is given the checked text style, because it is the only choice.
                    exam_radio_first.setTextAppearance(context, R.style.RadioButtonCheckedTextStyle)

                    val years = data.weekReportDetailExamBean.yearsList[0]
                    var year = years.yearsName
                    exam_radio_first.text = year

                    exam_data_list.layoutManager = LinearLayoutManager(context)
                    // Index 0 is valid here because the size was matched as 1.
                    val generateExamData = generateExamData(data.weekReportDetailExamBean, 0)

                    val examExpandableItemAdapter = ExamExpandableItemAdapter(generateExamData)
                    exam_data_list.adapter = examExpandableItemAdapter
                    examExpandableItemAdapter.expandAll(0, false, true)
                    examExpandableItemAdapter.setNewData(generateExamData)
                }
                else -> {
                    exam_multiple_status_view.showContent()
                    // Only indexes 0 and 1 are read, and the size of at least 2 guarantees both
                    // exist.
                    val firstData = data.weekReportDetailExamBean.yearsList[0]
                    val firstDataYear = firstData.yearsName

                    val secondData = data.weekReportDetailExamBean.yearsList[1]
                    val secondDataYear = secondData.yearsName

                    exam_radio_first.text = firstDataYear
                    exam_radio_second.text = secondDataYear

                    exam_data_list.layoutManager = LinearLayoutManager(context)
                    // Both trees are built up front, so switching tabs only swaps the adapter data
                    // and does not rebuild anything.
                    val firstGenerateExamData = generateExamData(data.weekReportDetailExamBean, 0)
                    val secondGenerateExamData = generateExamData(data.weekReportDetailExamBean, 1)

                    // The list starts on the first year's tree.
                    val examExpandableItemAdapter = ExamExpandableItemAdapter(firstGenerateExamData)
                    exam_data_list.adapter = examExpandableItemAdapter
                    examExpandableItemAdapter.expandAll(0, false, true)

                    // The list changes only when the clicked view is a RadioButton that is now
                    // checked. The first year's tree is then shown again and the checked text
                    // style moves to this tab.
                    exam_radio_first.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (v is RadioButton) {
                                if (v.isChecked) {
                                    exam_radio_first.setTextAppearance(
                                        context,
                                        R.style.RadioButtonCheckedTextStyle
                                    )
                                    exam_radio_second.setTextAppearance(
                                        context,
                                        R.style.RadioButtonUnCheckedTextStyle
                                    )
                                    examExpandableItemAdapter.setNewData(firstGenerateExamData)
                                }
                            }
                        }
                    })

                    // This mirrors the first tab: once checked, it takes the checked style and
                    // loads the second year's tree.
                    exam_radio_second.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (v is RadioButton) {
                                if (v.isChecked) {
                                    exam_radio_first.setTextAppearance(context, R.style.RadioButtonUnCheckedTextStyle)
                                    exam_radio_second.setTextAppearance(context, R.style.RadioButtonCheckedTextStyle)
                                    examExpandableItemAdapter.setNewData(secondGenerateExamData)
                                }
                            }
                        }
                    })
                }
            }
        } else {
            // With no yearsList, every exam figure reads 0 with its unit and the exam list shows
            // the empty layout.
            wrong_question_num.text = changeLastChar("0", "次")
            total_count.text = changeLastChar("0", "次")
            exam_num.text = changeLastChar("0", "次")
            exam_correct_rate.text = changeLastChar("0", "%")

            correct_rate.text = changeLastChar("0", "%")
            exam_multiple_status_view.showEmpty(
                R.layout.multiple_status_weekly_detail_empty_view,
                MultipleStatusView.DEFAULT_LAYOUT_PARAMS
            )
        }
    }

    /**
     * Turns each recorded course into a RecordLevel0Item. When hasChapter is 0, each speaker
     * becomes a level-1 child with a blank chapter name. When it is 1, each chapter becomes a
     * level-1 child with blank speaker fields, and its speakers become level-2 children under it.
     * Any other value leaves the course with no children. For example, 2 chapters with 3 speakers
     * each give 1 top item, 2 chapter rows and 6 speaker rows.
     */
    private fun generateRecordData(data: WeekReportDetailBean): ArrayList<MultiItemEntity> {
        val res = ArrayList<MultiItemEntity>()
        for (i in 0 until data.recordData.size) {
            val recordDataBean = data.recordData[i]

            val courseName = recordDataBean.getCourseName()
            val subjectName = recordDataBean.getSubjectName()
            val chapterFlag = recordDataBean.hasChapter
            val type = recordDataBean.courseNo
            val record1 = RecordLevel0Item(courseName, subjectName, chapterFlag, type)
            //判断是否有章节
            when (recordDataBean.hasChapter) {
                0L -> { //不含章节
                    val speakerBeans = recordDataBean.speakerList
                    for (j in 0 until speakerBeans.size) {
                        val speakerName = speakerBeans[j].speakerName
                        val allTime = speakerBeans[j].allDuration
                        val thisTime = speakerBeans[j].thisDuration
                        // The last argument is the speaker's index within its course.
                        val record2 = RecordLevel1Item("", speakerName, allTime, thisTime, j)
                        record1.addSubItem(record2)
                    }
                }
                1L -> { //含有章节
                    val chapterBeans = recordDataBean.chapterList
                    for (k in 0 until chapterBeans.size) {
                        val chapterName = chapterBeans[k].chapterName
                        // dot is the chapter's index within its course and is passed as the row's
                        // position.
                        val dot = k
                        val newRecord1 = RecordLevel1Item(chapterName, "", "", "", dot)
                        val speakerBeans = chapterBeans[k].speakerList
                        for (j in 0 until speakerBeans.size) {
                            val speakerName = speakerBeans[j].speakerName
                            val allTime = speakerBeans[j].allDuration
                            val thisTime = speakerBeans[j].thisDuration
                            val totalTime = speakerBeans[j].getTotalTime()
                            // Level-2 rows also carry getTotalTime, which the level-1 speaker rows
                            // in the no-chapter branch do not take.
                            val record2 = RecordLevel2Item(speakerName, allTime, thisTime, totalTime, j)
                            newRecord1.addSubItem(record2)
                        }
                        record1.addSubItem(newRecord1)
                    }
                }
            }
            // The course is added only after all its children are attached, so the list order
            // follows recordData.
            res.add(record1)
        }
        return res
    }

    /**
     * Builds the exam tree for the year at position: subjects at the top, chapters under each
     * subject, and knowledge points with wrong and total counts under each chapter. The caller
     * must pass an index that yearsList holds, as the size checks in showWeekReportDetailData do.
     * Each child gets its index within its parent.
     */
    private fun generateExamData(data: WeekReportDetailExamBean, position: Int): ArrayList<MultiItemEntity> {
        val res = ArrayList<MultiItemEntity>() ///一级科目
        val yearsListBean = data.yearsList[position]
        val reultSubLis = yearsListBean.seasonList
        for (i in reultSubLis.indices) {
            val seasonBean = reultSubLis[i]
            val subjectName = seasonBean.subjectName ///二级知识点
            val subjectItem = ExamLevel0Item(subjectName)
            val reultChapterList = seasonBean.chapterList
            for (j in reultChapterList.indices) {
                val chapterBean = reultChapterList[j]
                val chapterName = chapterBean.chapterName ///三级考点
                val dot = j
                val chapterItem = ExamLevel1Item(chapterName, dot)
                val reultKpLis = chapterBean.kpList
                for (k in reultKpLis.indices) {
                    val kpBean = reultKpLis[k]
                    val kpName = kpBean.kpName
                    val wrongCount = kpBean.wrongCount
                    val totalCount = kpBean.totalCount
                    val kpItem = ExamLevel2Item(kpName, wrongCount, totalCount, k)
                    chapterItem.addSubItem(kpItem)
                }
                subjectItem.addSubItem(chapterItem)
            }
            res.add(subjectItem)
        }
        return res
    }

    /**
     * Builds a two-level tree. Each live course carries its name, subject and courseNo, and each
     * of its speaker entries becomes a child with the session name and last listen date.
     */
    private fun generateLiveData(data: WeekReportDetailBean): ArrayList<MultiItemEntity> {
        val res: ArrayList<MultiItemEntity> = ArrayList()
        for (i in 0 until data.liveData.size) {
            val recordDataBean = data.liveData[i]

            //一级 课程名称 类别
            val liveCoursName = recordDataBean.liveCoursName
            val subjectName = recordDataBean.subjectName
            val type = recordDataBean.courseNo
            val live1 = LiveLevel0Item(liveCoursName, subjectName, type)

            //二级 直播名称  最后一次参与时间
            val freeDatas = recordDataBean.speakerList
            for (j in freeDatas.indices) {
                val liveNumberName = freeDatas[j].liveNumberName
                val lastListenDate = freeDatas[j].lastListenDate
                val live2 = LiveLevel1Item(liveNumberName, lastListenDate, j)
                live1.addSubItem(live2)
            }
            res.add(live1)
        }
        return res
    }

    /**
     * Formats whole seconds as hours and minutes and styles only the unit text. For 3725 seconds,
     * hour is 1 and minute is 2, giving "1小时2分". 小时 spans indexes 1 to 3 and 分 spans 4 to 5.
     */
    private fun stringSecondToTime(totalSecond: Int): SpannableString {
        val hour = totalSecond / (60 * 60)

        // The remainder after full hours, in whole minutes, so 3725 gives 125 / 60 = 2.
        val minute = (totalSecond % (60 * 60)) / 60

        val second = totalSecond % 60

        // Only hours and minutes go into the text.
        val stringSpanned = SpannableString(hour.toString() + "小时" + minute.toString() + "分")
        // The range starts where the hour digits end and covers the two characters of 小时.
        stringSpanned.setSpan(
            ForegroundColorSpan(Color.parseColor("#B4957A")),
            hour.toString().length, hour.toString().length + 2,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // AbsoluteSizeSpan with true reads 11 as dp, so the unit text scales with screen density.
        stringSpanned.setSpan(
            AbsoluteSizeSpan(11, true),
            hour.toString().length, hour.toString().length + 2,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // 分 begins after the hour digits, the two characters of 小时 and the minute digits, hence
        // the +2 offset and the one-character range.
        stringSpanned.setSpan(
            ForegroundColorSpan(Color.parseColor("#B4957A")), hour.toString().length + minute.toString().length + 2,
            hour.toString().length + minute.toString().length + 3,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        stringSpanned.setSpan(
            AbsoluteSizeSpan(11, true), hour.toString().length + minute.toString().length + 2,
            hour.toString().length + minute.toString().length + 3,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return stringSpanned
    }

    /**
     * Appends changeStr to sourceStr and gives the whole appended part the colour and 11dp size.
     * For ("12", "次") the text is "12次" and the span covers index 2 to 3. A longer changeStr is
     * covered in full.
     */
    private fun changeLastChar(sourceStr: String, changeStr: String): SpannableString {

        val stringSpanned = SpannableString(sourceStr + changeStr)
        stringSpanned.setSpan(
            ForegroundColorSpan(Color.parseColor("#B4957A")),
            sourceStr.length, sourceStr.length + changeStr.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        stringSpanned.setSpan(
            AbsoluteSizeSpan(11, true),
            sourceStr.length, sourceStr.length + changeStr.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return stringSpanned
    }

    /**
     * Reads appBackImageUrl from the VipStatusViewModel scoped to the App object, so it is the
     * same instance every holder of that owner gets, and sets it back as the panel background in
     * place of this screen's dark drawable.
     */
    override fun onDestroy() {
        super.onDestroy()
        VipPanelController.Config.getInstance()?.setBackground(
            ViewModelProvider(activity?.application as App)
                .get(VipStatusViewModel::class.java)
                .getVipStatusBean().appBackImageUrl
        )
    }
}
