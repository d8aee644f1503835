/*
 * Shows a class's report: its score set against an opposing class, a sideways list of weekly stage
 * results, and promotion and stay-behind counts. The class id travels in the bundle that
 * newInstance builds, is read in onCreate and is given to the presenter that createPresenter
 * builds. lazyLoadData and retry both ask that presenter for the report, which answers through
 * initReportData, filling every view and building the weekly adapter.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ClassDetailReportBean
import com.allenex.kaoqian.module.easylearn.util.fontTccbWoff
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.ObjectUtils

class ClassDetailReportFragment: BaseMvpFragment<ClassDetailReportPresenter>(), ClassDetailReportView {

    private var classId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the id stays 0.
        classId = arguments?.getLong("classId") ?: 0
    }

    companion object {
        /**
         * Stores the id under the same "classId" key that onCreate reads back.
         */
        fun newInstance(classId: Long): ClassDetailReportFragment {
            val fragment = ClassDetailReportFragment()
            val bundle = Bundle()
            bundle.putLong("classId", classId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun createPresenter(): ClassDetailReportPresenter {
        return ClassDetailReportPresenter(classId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The weekly results scroll sideways.
        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<TextView>(R.id.tv_pk_records).setOnClickListener {
            startActivity(Intent(activity, PKRecordActivity::class.java))
        }
    }

    override fun lazyLoadData() {
        presenter.getReportData()
    }

    override fun onRetryClick() {
        lazyLoadData()
    }

    override fun getStatusId(): Int {
        return R.id.msv_easy_learn_class_report
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_class_detail_report_fragment
    }

    override fun initReportData(reportData: ClassDetailReportBean) {
        view!!.findViewById<TextView>(R.id.tv_class_oneself).text = reportData.className
        view!!.findViewById<TextView>(R.id.tv_easy_learn_class_score_oneself).text = reportData.score.toString()
        view!!.findViewById<TextView>(R.id.tv_easy_learn_class_score_oneself).fontTccbWoff()

        // When there is no opposing class, the date, opponent name, opponent score and progress
        // bar are left as they are.
        reportData.otherClass?.apply {
            view!!.findViewById<TextView>(R.id.tv_class_detail_data_date).text = "班级PK·${reportData.battleTime}"
            view!!.findViewById<TextView>(R.id.tv_class_other).text = className
            view!!.findViewById<TextView>(R.id.tv_easy_learn_class_score_other).text = score.toString()
            view!!.findViewById<TextView>(R.id.tv_easy_learn_class_score_other).fontTccbWoff()

            // The bar shows the opponent's share of the combined score by integer division: own 60
            // and other 40 give 40 * 100 / 100 = 40. When both scores are zero or below, the bar
            // stays empty and the secondary progress is filled to 100 instead. Each branch sets
            // secondaryProgress as a side effect before yielding the value.
            view!!.findViewById<ProgressBar>(R.id.pb_easy_learn_class_report).progress = if (reportData.score <= 0 && score <= 0) {
                view!!.findViewById<ProgressBar>(R.id.pb_easy_learn_class_report).secondaryProgress = 100
                0
            } else {
                view!!.findViewById<ProgressBar>(R.id.pb_easy_learn_class_report).secondaryProgress = 0
                score * 100 / (reportData.score + score)
            }
        }

        // With no weekly results the whole weekly section is hidden and no adapter is set.
        if (ObjectUtils.isNotEmpty(reportData.classWeekly)) {
            // A single week is padded with an empty placeholder item
            if (reportData.classWeekly.size == 1) {
                // The placeholder has no stage name, so the adapter draws it as the empty card.
                val classWeekly = ClassDetailReportBean.ClassWeeklyBean()
                reportData.classWeekly.add(classWeekly)
            }

            // A new adapter is made on every report load, and reportAdapter is assigned only here.
            reportAdapter = ClassReportAdapter(reportData.classWeekly)
            view!!.findViewById<RecyclerView>(R.id.recycler).adapter = reportAdapter
            view!!.findViewById<LinearLayout>(R.id.ll_weekly).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_weekly).visibility = View.GONE
        }

        view!!.findViewById<TextView>(R.id.tv_easy_learn_class_report_count_up).fontTccbWoff()
        view!!.findViewById<TextView>(R.id.tv_easy_learn_class_report_count_down).fontTccbWoff()
        view!!.findViewById<TextView>(R.id.tv_easy_learn_class_report_count_up).text = reportData.promotion.toString()
        view!!.findViewById<TextView>(R.id.tv_easy_learn_class_report_count_down).text = reportData.stayBehind.toString()
    }

    /**
     * Being lateinit, reading it before a report with weekly data has arrived throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reportAdapter: ClassReportAdapter

    /**
     * Binds each weekly item into a card: a named stage shows its average and accuracy, and a
     * nameless one shows the empty layout.
     */
    class ClassReportAdapter(listData: MutableList<ClassDetailReportBean.ClassWeeklyBean>) : BaseQuickAdapter<ClassDetailReportBean.ClassWeeklyBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.easy_learn_class_detail_report_item, listData) {
        override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder, item: ClassDetailReportBean.ClassWeeklyBean) {
            // Here setGone's second argument true makes the view visible and false hides it, so an
            // empty stage name shows only rl_empty.
            if (ObjectUtils.isEmpty(item.stageName)) {
                helper.setGone(R.id.rl_empty, true)
                helper.setGone(R.id.const_content, false)
            } else {
                helper.setGone(R.id.rl_empty, false)
                helper.setGone(R.id.const_content, true)

                helper.setText(R.id.tv_easy_learn_class_report_state_name, item.stageName)
                helper.setText(R.id.tv_easy_learn_class_report_score, item.average)
                // A trailing percent sign is stripped, so "85%" shows as 85, and a value without
                // one is shown unchanged.
                helper.setText(R.id.tv_easy_learn_class_report_accuracy, item.accuracy.removeSuffix("%"))
                helper.getView<TextView>(R.id.tv_easy_learn_class_report_score).fontTccbWoff()
                helper.getView<TextView>(R.id.tv_easy_learn_class_report_accuracy).fontTccbWoff()
            }
        }
    }
}
