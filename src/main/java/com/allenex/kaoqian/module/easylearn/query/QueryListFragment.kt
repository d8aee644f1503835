/*
 * Loads and shows the queries attached to one exam question, and starts the flow for asking a new
 * one. The host pushes the question context through onQueryRefreshExam, which stores the ids in
 * fields and reloads. The presenter reads questionId back through getQueryQuestionId to build the
 * list request. The ask button makes the presenter check permission first, and the result comes
 * back as a count to showLeftimes. That method either opens the submit screen with the stored
 * fields or shows a toast.
 */
package com.allenex.kaoqian.module.easylearn.query

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.query.IQueryRecommendRefresh
import com.allenex.kaoqian.lib.communication.utils.NumberUtils
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.QueryListBean
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment

class QueryListFragment : AbstractSimpleNoPageFragment<QueryListBean, QueryListPresenter>(), QueryListView<QueryListBean>, IQueryRecommendRefresh {
    /**
     * Question context fields, set only by onQueryRefreshExam and forwarded to the submit screen
     * in showLeftimes.
     */
    var subQuestionId: String? = null
    var questionId: String? = null
    var questionNo: String? = null
    /**
     * These default to empty strings instead of null because they are passed on as non-null
     * arguments.
     */
    var subjectId: String = ""
    var seasonId: String = ""
    var chapterId: String? = null
    var examId: String = ""

    /**
     * Null until onQueryRefreshExam has run, which makes the presenter skip building the list
     * request.
     */
    override fun getQueryQuestionId(): String? {
        return questionId
    }

    override fun onQueryRefreshExam(subjectId: String, sSubjectId: String, questionId: String, questionChildId: String?, questionChildNo: String?, paperId: String?, paperName: String?, largeSegmentName: String?,
                                    subsectionName: String?, examId: String, chapterId: String?, examScene: String?) {
        // All fields are assigned before the reload so that the presenter sees the new questionId;
        // note that sSubjectId is stored as seasonId.
        this.subjectId = subjectId
        this.seasonId = sSubjectId
        this.questionId = questionId
        this.subQuestionId = questionChildId
        this.questionNo = questionChildNo
        this.examId = examId
        this.chapterId = chapterId
        onQueryRefresh()
    }

    override fun onQueryRefresh() {
        presenter.getData()
    }

    /**
     * 剩余答疑次数大于0时进入提问页面，否则提示次数已用完
     */
    override fun showLeftimes(num: Int) {
        // Example: a count of 0 falls through to the toast, and a count of 2 opens the submit
        // screen.
        if (num > 0) {
            activity?.also {
                // questionId must already be set here, or the !! throws. A missing sub-question id
                // or number is sent as an empty string. The 3 is the same value QueryListPresenter
                // sends to getQueryTimes, and RESULT_BACK goes along with the start call.
                QuerySubmitActivity.startQuerySubmitActivity(it, questionId!!, subQuestionId ?: "", questionNo ?: "", subjectId, seasonId
                                                             , chapterId, "0", "0", "", "", 3, examId, RESULT_BACK)
            }
        } else {
            showToast("您的答疑次数已用完")
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Reloads every time the fragment becomes visible, so the list stays current after
        // returning from the submit or detail screens.
        onQueryRefresh()
    }

    override fun createPresenter(): QueryListPresenter {
        return QueryListPresenter()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.easy_learn_query_item
    }

    override fun convertItem(helper: BaseViewHolder, item: QueryListBean) {
        // Example: a collectNum of 5 shows as "5收藏", and the teacher's reply is shown with a fixed
        // prefix.
        helper.setText(R.id.query_time_tv, NumberUtils.commentTimeFormat(item.createDate))
        helper.setText(R.id.query_item_collect, String.format("%s收藏", item.collectNum.toString()))
        helper.setText(R.id.query_item_title_tv, item.myContent)
        helper.setText(R.id.queryfragment_content_tv, "老师回复：${item.oneAnswer}")
        // The whole row opens the detail screen for that item, with its id converted to a string.
        helper.getView<LinearLayout>(R.id.ll_query_item).setOnClickListener {
            activity?.also {
                QueryDetailActivity.startExamQueryDetailActivity(it, item.id.toString())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The submit screen is not opened directly; the presenter's permission and count check
        // answers through showLeftimes or a toast.
        requireView().findViewById<TextView>(R.id.tv_question).setOnClickListener {
            //直接调用接口，判断是否有答疑权限
            presenter.submitQuestion()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_query_list_exam_fragment
    }

    override fun needRefresh(): Boolean {
        return false
    }

    companion object {
        /**
         * Passed along when the submit screen is started.
         */
        const val RESULT_BACK = 101
    }
}
