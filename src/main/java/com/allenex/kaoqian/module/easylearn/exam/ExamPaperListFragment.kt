/*
 * Shows the paper list for one subject, season and paper type, rendering each paper's status as a
 * progress line, an action button and a report button that appears only for done papers. The ids
 * come in through getInstance's arguments and go into ExamPaperListPresenter at createPresenter.
 * The list is reloaded on every resume and retry. The action button opens either the paper or its
 * scoring screen, and the report button opens the report by exam record id.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ExamPaperList
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment
import com.allenex.lib.router.Router
import com.growingio.android.sdk.autoburry.VdsAgent

class ExamPaperListFragment :
    AbstractSimpleNoPageFragment<ExamPaperList.PaperListBean, ExamPaperListPresenter>() {
    companion object {
        /**
         * Each %s takes a count through String.format; for example, remainCount 5 gives 剩余5题.
         */
        const val REMAIN_COUNT_FORMAT = "剩余%s题"
        const val DONE_TIME_FORMAT = "已完成%s次"
        /**
         * Status codes read from each PaperListBean; any other value counts as not yet practiced.
         */
        private const val PAPER_STATUS_DOING = 1
        private const val PAPER_STATUS_DONE = 2
        private const val PAPER_STATUS_SCOREING = 9
        /**
         *
         * @param subjectId 科目编号
         * @param seasonId 考期编号
         * @param paperTypeId 试卷类型编号
         * @return ExamPaperListFragment
         */
        fun getInstance(subjectId: String, seasonId: String, paperTypeId: String): ExamPaperListFragment {
            // The bundle keys here must match the ones read in createPresenter.
            val fragment = ExamPaperListFragment()
            val bundle = Bundle()
            bundle.putString("subjectId", subjectId)
            bundle.putString("seasonId", seasonId)
            bundle.putString("paperTypeId", paperTypeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so statuses changed on another screen show up when this one
        // returns to the front.
        getPresenter().getData()
    }

    override fun onRetryClick() {
        getPresenter().getData()
    }

    override fun createPresenter(): ExamPaperListPresenter {
        // Missing arguments become "", which makes the presenter return an empty list without a
        // request.
        return ExamPaperListPresenter(arguments?.getString("subjectId") ?: "",
            arguments?.getString("seasonId") ?: "",
            arguments?.getString("paperTypeId") ?: "")
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.easy_learn_exam_paper_list_item
    }

    override fun convertItem(helper: BaseViewHolder, item: ExamPaperList.PaperListBean) {
        helper.setText(R.id.easy_learn_exam_previous_year_paper_list_item_title, item.paperName)
        helper.setText(
            R.id.easy_learn_exam_previous_year_paper_list_item_done_count,
            when (item.status) {
                PAPER_STATUS_DONE -> String.format(DONE_TIME_FORMAT, item.doneTime)
                PAPER_STATUS_SCOREING -> ""
                PAPER_STATUS_DOING -> String.format(REMAIN_COUNT_FORMAT, item.remainCount)
                else -> "未练习"
            }
        )
        // 已完成的才显示查看报告按钮
        helper.setGone(
            R.id.easy_learn_exam_previous_year_paper_list_item_report,
            item.status == PAPER_STATUS_DONE
        )
        // Label, background and text colour each switch on status: done and not started share the
        // blue drawable and colour, scoring is green and in progress is red.
        helper.setText(
            R.id.easy_learn_exam_previous_year_paper_list_item_bt,
            when (item.status) {
                PAPER_STATUS_DONE -> "再做一次"
                PAPER_STATUS_SCOREING -> "评分中"
                PAPER_STATUS_DOING -> "继续做题"
                else -> "开始做题"
            }
        )
        helper.setBackgroundRes(
            R.id.easy_learn_exam_previous_year_paper_list_item_bt,
            when (item.status) {
                PAPER_STATUS_SCOREING -> R.drawable.easy_learn_exam_record_list_item_bt_green
                PAPER_STATUS_DOING -> R.drawable.easy_learn_exam_record_list_item_bt_red
                else -> R.drawable.easy_learn_exam_record_list_item_bt_blue
            }
        )
        helper.setTextColor(
            R.id.easy_learn_exam_previous_year_paper_list_item_bt,
            when (item.status) {
                PAPER_STATUS_SCOREING -> Color.parseColor("#FF53CAC3")
                PAPER_STATUS_DOING -> Color.parseColor("#FF402A")
                else -> Color.parseColor("#1B93FB")
            }
        )
        // Listeners are set again on every bind because view holders are reused for other items;
        // each click uses the item captured at that bind.
        helper.getView<View>(R.id.easy_learn_exam_previous_year_paper_list_item_bt)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    // A paper in scoring opens the score screen; every other status, done
                    // included, opens the paper itself.
                    if (item.status != PAPER_STATUS_SCOREING)
                        Router.gotoEasyLearnExamPaper(item.paperId)
                    else {
                        Router.gotoEasyLearnExamScorePaper(item.paperId)
                    }
                }
            })
        helper.getView<View>(R.id.easy_learn_exam_previous_year_paper_list_item_report)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    // examRecordId is passed as a string; this button is visible only for done
                    // papers.
                    Router.gotoEasyLearnExamPaperReport(item.examRecordId.toString())
                }
            })
    }
}
