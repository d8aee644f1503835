/*
 * Shows one season's exam records as a paged list loaded by ExamRecordListPresenter. The season id
 * travels in the fragment arguments, is read back in onCreate and is passed to the presenter. The
 * list reloads on every resume and on retry. Each row's status picks the summary text, the button
 * look and the destination: 0 resumes the paper, 9 opens the scoring page, and any other value
 * opens the report by examRecordId.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ExamRecordList
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.router.Router

import java.text.DecimalFormat

class ExamRecordListFragment : AbstractSimplePageFragment<ExamRecordList.ListBean, ExamRecordListPresenter>() {
    var seasonId:Long = 0

    /**
     * The pattern "#0.0" keeps at least one integer digit and exactly one decimal, so 0.8567 * 100
     * formats as "85.7".
     */
    private val decimalFormat: DecimalFormat by lazy { DecimalFormat("#0.0") }

    companion object {
        /**
         * Keeping the id in the arguments lets it survive fragment recreation, which a plain field
         * would not.
         */
        fun getInstance(seasonId: Long): ExamRecordListFragment {
            val fragment = ExamRecordListFragment()
            val bundle = Bundle()
            bundle.putLong("seasonId", seasonId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            seasonId = it.getLong("seasonId", 0)
        }
    }

    override fun createPresenter(): ExamRecordListPresenter {
        return ExamRecordListPresenter(seasonId)
    }

    override fun onRetryClick() {
        presenter.getData()
    }

    /**
     * Refreshing on each return to the screen lets a paper finished elsewhere show its new status.
     */
    override fun onResume() {
        super.onResume()
        presenter.getData()
    }

    override fun getItemLayoutResId() = R.layout.easy_learn_exam_record_list_item

    override fun convertItem(helper: BaseViewHolder, item: ExamRecordList.ListBean) {
        helper.setText(R.id.easy_learn_exam_record_list_item_title, item.recordPaperName)
        helper.setText(R.id.easy_learn_exam_record_list_item_label, item.paperTypeName)
        // BaseViewHolder.setGone shows the view when the flag is true and sets it to GONE
        // otherwise, so only statuses 0 and 1 show a count.
        helper.setGone(R.id.easy_learn_exam_record_list_item_count, item.status == 1 || item.status == 0)
        helper.setText(
                R.id.easy_learn_exam_record_list_item_count, when (item.status) {
            // Status 1 shows right answers over total and the percentage, for example 17/20 at
            // 0.85 gives "85.0"; status 0 shows the questions remaining.
            1 -> "答对 ${item.rightCount}/${item.totalCount} 正确率${decimalFormat.format(item.rightPercent * 100)}%"
            0 -> "剩余${item.remainCount}题"
            else -> ""
        }
        )

        // The background, the text color and the label below all split on status the same way: 0,
        // 9, and every other value.
        helper.setBackgroundRes(R.id.easy_learn_exam_record_list_item_bt, when (item.status) {
            0 -> R.drawable.easy_learn_exam_record_list_item_bt_red
            9 -> R.drawable.easy_learn_exam_record_list_item_bt_green
            else -> R.drawable.easy_learn_exam_record_list_item_bt_blue
        })

        helper.setTextColor(R.id.easy_learn_exam_record_list_item_bt, when (item.status) {
            0 -> Color.parseColor("#FFFF402A")
            9 -> Color.parseColor("#FF53CAC3")
            else -> Color.parseColor("#1B93FB")
        })

        helper.setText(R.id.easy_learn_exam_record_list_item_bt, when (item.status) {
            0 -> "继续做题"
            9 -> "评分中"
            else -> "查看报告"
        })

        helper.getView<TextView>(R.id.easy_learn_exam_record_list_item_bt).setOnClickListener {
            if (item.status == 0) {//去做题
                Router.gotoEasyLearnExamPaper(item.paperId)
            } else if (item.status == 9) {

                Router.gotoEasyLearnExamScorePaper(item.paperId)
            } else {//查看报告
                Router.gotoEasyLearnExamPaperReport(item.examRecordId.toString())
            }
        }
    }

}
