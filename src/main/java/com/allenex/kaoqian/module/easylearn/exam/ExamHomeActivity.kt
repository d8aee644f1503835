/*
 * Shows an exam home screen for one subject: correct rate, rank, number of questions done, an
 * unfinished paper to resume, and a list of paper types that each open another screen through
 * Router. The presenter holds the subject list and the current selection, and hands loaded data to
 * showData, which reads that selection back for titles and navigation arguments. Picking a subject
 * goes through openChoseOneItemDialog, which calls back into recyclerViewBindDataList,
 * currentSelectPosition, onBindRecyclerViewItem and onChoseResult. Data is fetched again on
 * onRestart and on retry.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ExamHome
import com.allenex.kaoqian.module.easylearn.bean.ExamHomeSubjectList
import com.allenex.kaoqian.module.easylearn.exam.widget.ExamRankExplainPop
import com.allenex.kaoqian.module.easylearn.extension.openChoseOneItemDialog
import com.allenex.kaoqian.module.easylearn.util.fontTccbWoff
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.router.Router
import kotlinx.android.synthetic.main.easy_learn_exam_home.*

import java.text.DecimalFormat
import java.util.ArrayList

class ExamHomeActivity : BaseMvpActivity<ExamHomePresenter>(), ExamHomeView, OpenChoseOneItemActivity<ExamHomeSubjectList.SubjectListBean>, View.OnClickListener {
    /**
     * Assigned in onCreate from CommunicationSp; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var examId: String

    override fun getStatusId(): Int {
        return R.id.easy_learn_exam_home_statusview
    }

    /**
     * Lazy, so the popup is built only on the first tap of the rank hint.
     */
    private val examRankExplainPop by lazy {
        ExamRankExplainPop(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The three numeric status fields get the same font before any data arrives.
        easy_learn_exam_home_status_correct_percent.fontTccbWoff()
        easy_learn_exam_home_status_rank.fontTccbWoff()
        easy_learn_exam_home_status_done_count.fontTccbWoff()
        examId = CommunicationSp.getExamId()
        this.easy_learn_select_subject_title_back.setOnClickListener(this)
        this.easy_learn_select_subject_title_title.setOnClickListener(this)
        this.easy_learn_select_subject_title_arrow.setOnClickListener(this)
        easy_learn_exam_home_bt_practice_wrong.setOnClickListener(this)
        easy_learn_exam_home_status_hint_rank.setOnClickListener(this)
    }

    /**
     * With pattern "#0.0", a correctPercent of 0.8567 becomes 85.67 and shows as "85.7"; 0.05
     * shows as "5.0".
     */
    private val decimalFormat by lazy {
        DecimalFormat("#0.0")
    }

    /**
     * Refetches whenever the activity returns from being stopped, so counts reflect papers done on
     * screens opened from here.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.getData()
    }

    override fun onRetryClick() {
        presenter.getData()
    }

    override fun createPresenter(): ExamHomePresenter {
        return ExamHomePresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_exam_home
    }

    override fun showData(examHome: ExamHome) {
        // The !! throws if the presenter delivers data while no subject is selected.
        easy_learn_select_subject_title_title.text = presenter.currentSelectSubject!!.subjectName
        easy_learn_exam_home_status_correct_percent.text = decimalFormat.format(examHome.correctPercent * 100)
        // The rank is only shown once at least 100 questions have been done
        if (examHome.doneQuestionNum >= 100) {
            easy_learn_exam_home_status_rank.text = examHome.rank.toString()
        } else {
            easy_learn_exam_home_status_rank.text = "-"
        }
        easy_learn_exam_home_status_done_count.text = examHome.doneQuestionNum.toString()
        // The resume banner appears only for a non-null record with a positive paperId; markStatus
        // 1 resumes scoring, any other value resumes answering.
        if (examHome.examRecord != null && examHome.examRecord.paperId > 0) {
            easy_learn_exam_home_record.visibility = View.VISIBLE
            val resumeAction = if (examHome.examRecord.markStatus == 1) "评分" else "做题"
            easy_learn_exam_home_record_bt.text = "继续${resumeAction}：${examHome.examRecord.paperName}"
            // Each showData call replaces this listener, so it always points at the latest record.
            easy_learn_exam_home_record_bt.setOnClickListener {
                if (examHome.examRecord.markStatus == 1) {
                    Router.gotoEasyLearnExamScorePaper(examHome.examRecord.paperId)
                } else {
                    Router.gotoEasyLearnExamPaper(examHome.examRecord.paperId)
                }
            }
            // Closing only hides the banner until the next showData, which sets visibility again
            // from the data.
            easy_learn_exam_home_record_close.setOnClickListener {
                easy_learn_exam_home_record.visibility = View.GONE
            }
        } else {
            easy_learn_exam_home_record.visibility = View.GONE
        }
        // A new adapter is built per load; the callback receives the tapped item's position in
        // paperTypeList.
        easy_learn_exam_home_paper_type_rv.adapter = PaperTypeAdapter(examHome.paperTypeList) {
            // Paper type id 0 opens the AI exam home instead of a paper list
            if (examHome.paperTypeList[it].paperTypeId != 0L) {
                // msgType 1 marks a type that only shows a toast instead of opening its list.
                if (examHome.paperTypeList[it].msgType == 1) {
                    showToast("暂未开放")
                } else {
                    // With no current subject, the safe calls make toString produce the text
                    // "null" for both ids.
                    Router.gotoEasyLearnExamPaperListActivity(presenter.currentSelectSubject?.subjectId.toString(), presenter.currentSelectSubject?.seasonId.toString(), examHome.paperTypeList[it].paperTypeId.toString(), examHome.paperTypeList[it].paperTypeName)
                }
            } else {
                Router.gotoEasyLearnExamAIHomeActivity(presenter.currentSelectSubject?.subjectId.toString(), presenter.currentSelectSubject?.seasonId.toString())
            }
        }
        easy_learn_exam_home_bt_record.setOnClickListener {
            // Falls back to season 0 when no subject is selected.
            Router.gotoEasyLearnExamRecordListActivity(presenter.currentSelectSubject?.seasonId ?: 0)
        }
        showContent()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.easy_learn_select_subject_title_back -> {
                onBackPressed()
            }
            R.id.easy_learn_select_subject_title_arrow, R.id.easy_learn_select_subject_title_title -> {
                openChoseOneItemDialog("")
            }
            R.id.easy_learn_exam_home_bt_practice_wrong -> {
                // Throws through !! if no subject is selected yet.
                Router.gotoEasyLearnExamWrongQuestionPractice(presenter.currentSelectSubject!!.subjectId.toString())
            }
            R.id.easy_learn_exam_home_status_hint_rank -> {
                examRankExplainPop.showRankPop(easy_learn_exam_home_status_hint_rank)
            }
        }
    }

    /**
     * Resolves to the activity's own supportFragmentManager property, not a recursive call, since
     * there are no parentheses.
     */
    override fun supportFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun recyclerViewBindDataList(): ArrayList<ExamHomeSubjectList.SubjectListBean> {
        return presenter.subjectList
    }

    /**
     * Updates the presenter's selection first, so the title read back on the next line is the
     * newly chosen subject.
     */
    override fun onChoseResult(finallySelectPosition: Int) {
        presenter.setCurrentSelectSubjectPosition(finallySelectPosition)
        easy_learn_select_subject_title_title.text = presenter.currentSelectSubject!!.subjectName
    }

    override fun currentSelectPosition(): Int {
        return presenter.getCurrentSelectSubjectPosition()
    }

    /**
     * Only the subject name is bound; highlighting the selected row is left to whatever the dialog
     * does with the holder.
     */
    override fun onBindRecyclerViewItem(dataList: List<ExamHomeSubjectList.SubjectListBean>, holder: OpenChoseSubjectViewHolder, position: Int, currentSelectPosition: Int) {
        holder.title.text = dataList[position].subjectName
    }

    /**
     * Returns true; the layout carries its own title bar with back, title and arrow views handled
     * in onClick.
     */
    override fun ignoreCommonToolbar(): Boolean {
        return true
    }
}
