/*
 * Shows one page of the wrong-question practice screen, either as expandable knowledge-point
 * groups or as a flat list of question types, chosen by the isKp argument that getInstance sets.
 * onCreate reads isKp and subjectId from the arguments, and these choose the presenter and the
 * adapter. The adapters are given the presenter's dataListKp or dataList, and notifyDataChanged
 * only tells them to redraw. Data is fetched in onResume and again on reloadData or a retry. Only
 * the knowledge-point page mirrors loading, error, no-permission and no-network states onto the
 * hosting activity; both pages report success and the total count.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.exam.adapter.ClickItemCallBack
import com.allenex.kaoqian.module.easylearn.exam.adapter.ExamWrongQuestionPracticeAdapter
import com.allenex.kaoqian.module.easylearn.exam.adapter.ExamWrongQuestionPracticeAdapterKp
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.router.Router
import com.example.lib_muic.extensions.addOnItemClick
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils

/**
 * 错题练习fragment
 */
class ExamWrongQuestionPracticeFragment : BaseMvpFragment<ExamWrongQuestionPracticePresenter>(),
    ExamWrongQuestionPracticeView, ClickItemCallBack {
    /**
     * When true, the page uses the expandable adapter and forwards its status changes to the
     * activity.
     */
    private var isKp = false
    private var subjectId = ""

    /**适配器 按知识点*/
    private var adapterKp: ExamWrongQuestionPracticeAdapterKp? = null

    /**适配器 按题型*/
    private var adapter: ExamWrongQuestionPracticeAdapter? = null
    /**
     * Holds the wrapper created by itemManager so onDestroyView can release it; on the
     * question-type page it stays null.
     */
    private var recyclerViewAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var itemManager: RecyclerViewExpandableItemManager? = null

    override fun getStatusId(): Int {
        return R.id.easy_learn_exam_wrong_question_practice_status
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_exam_wrong_question_practice_fragment
    }

    override fun createPresenter(): ExamWrongQuestionPracticePresenter {
        // Uses the values read from the arguments in onCreate; before that they are still false
        // and "".
        return ExamWrongQuestionPracticePresenter(isKp, subjectId)
    }

    /**
     * The activity calls this when its retry is pressed.
     */
    fun reloadData() {
        loadDataShowActivityLoading()
    }

    private fun loadDataShowActivityLoading() {
        showActivityLoading()
        presenter.getData()
    }

    private fun showActivityLoading() {
        // Only the knowledge-point page drives the activity's loading view, so the two pages never
        // both toggle the shared status.
        if (!isKp) return
        val fragmentActivity = activity
        if (fragmentActivity is ExamWrongQuestionPracticeDataLoadResult) {
            fragmentActivity.showLoading()
        }
    }

    override fun onRetryClick() {
        loadDataShowActivityLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give a question-type page with an empty subject.
        isKp = arguments?.getBoolean(LOAD_DATA_TYPE_KP) ?: false
        subjectId = arguments?.getString("subjectId") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView needs the view to exist, so the adapters can only be built from here on.
        setUpRecyclerViewAdapter()
        showActivityLoading()
    }

    override fun onResume() {
        super.onResume()
        // Fetches data on every resume. Under the pager's behaviour this happens when the page
        // becomes current, not when it is created.
        presenter.getData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter wrapper chain built by itemManager along with the view.
        WrapperAdapterUtils.releaseAll(recyclerViewAdapter)
    }

    private fun setUpRecyclerViewAdapter() {
        if (isKp) {
            // notifyDataChanged later only calls notifyDataSetChanged, so rows come only from the
            // list passed here.
            adapterKp = ExamWrongQuestionPracticeAdapterKp(presenter.dataListKp, subjectId)
            adapterKp!!.clickItemCallBack = this
            // No saved expansion state is restored, so groups start in the manager's default
            // state.
            itemManager = RecyclerViewExpandableItemManager(null)
            recyclerViewAdapter =
                itemManager!!.createWrappedAdapter(adapterKp!!) as RecyclerView.Adapter<RecyclerView.ViewHolder>

            requireView().findViewById<RecyclerView>(R.id.easy_learn_exam_wrong_question_practice_rv).adapter =
                recyclerViewAdapter
            itemManager!!.attachRecyclerView(requireView().findViewById<RecyclerView>(R.id.easy_learn_exam_wrong_question_practice_rv))
        } else {
            adapter = ExamWrongQuestionPracticeAdapter(presenter.dataList)
            requireView().findViewById<RecyclerView>(R.id.easy_learn_exam_wrong_question_practice_rv).adapter =
                adapter
            // The click position indexes presenter.dataList directly and opens the paper filtered
            // by that row's question type id.
            requireView().findViewById<RecyclerView>(R.id.easy_learn_exam_wrong_question_practice_rv).addOnItemClick { position, _ ->
                Router.gotoEasyLearnWrongQuestionPaper(
                    subjectId,
                    presenter.dataList[position].questionTypeId.toString(),
                    ""
                )
            }
        }
    }

    override fun showError(message: String) {
        // The page updates its own status view first; the knowledge-point page then mirrors the
        // error onto the activity.
        super.showError(message)
        if (isKp) {
            val fragmentActivity = activity
            if (fragmentActivity is ExamWrongQuestionPracticeDataLoadResult) {
                fragmentActivity.showError(message)
            }
        }

    }

    override fun showNoPermission(message: String) {
        super.showNoPermission(message)
        if (isKp) {
            val fragmentActivity = activity
            if (fragmentActivity is ExamWrongQuestionPracticeDataLoadResult) {
                fragmentActivity.showNoPermission(message)
            }
        }
    }

    override fun showNoNetwork(message: String) {
        super.showNoNetwork(message)
        if (isKp) {
            val fragmentActivity = activity
            if (fragmentActivity is ExamWrongQuestionPracticeDataLoadResult) {
                fragmentActivity.showNoNetwork(message)
            }
        }
    }

    override fun notifyDataChanged(totalCount: Int) {
        // Only one of the two adapters is ever non-null, so calling both null-safely refreshes
        // whichever this page uses.
        adapterKp?.notifyDataSetChanged()
        adapter?.notifyDataSetChanged()

        val fragmentActivity = activity
        if (fragmentActivity is ExamWrongQuestionPracticeDataLoadResult) {
            // Both pages report success and their totals, so the header shows whichever page
            // reported last.
            fragmentActivity.dataLoadResult(isKp, true)
            fragmentActivity.totalWrongQuestionCount(totalCount)
        }
    }

    companion object {
        //按知识点加载数据还是按题型
        private const val LOAD_DATA_TYPE_KP = "load_data_by_kp"
        /**
         * Because isKp defaults to false, calling this with only subjectId gives the question-type
         * page.
         */
        fun getInstance(isKp: Boolean = false, subjectId: String): ExamWrongQuestionPracticeFragment {
            val fragment = ExamWrongQuestionPracticeFragment()
            val bundle = Bundle()
            bundle.putBoolean(LOAD_DATA_TYPE_KP, isKp)
            bundle.putString("subjectId", subjectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAdpaterItemClick() {

    }
}
