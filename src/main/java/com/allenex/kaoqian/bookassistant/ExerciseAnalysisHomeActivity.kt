/*
 * Shows a summary of one paper, read from ExerciseAnalysisSingleton rather than from intent
 * extras, so that holder must be filled before this screen opens. onCreate styles the toolbar, and
 * initData then fills in the title, the counts, an optional book page line and a list of question
 * types. One button calls Router.goToExerciseAnalysisAnswer and the other calls
 * Router.goToPaperDetails with the paper's id. If there is no paper data, the activity finishes at
 * once.
 */
package com.allenex.kaoqian.bookassistant

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.bookassistant.bean.ExercisesBean
import com.allenex.lib.base.core.BaseToolBarActivity
import com.allenex.lib.router.Router
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.book_assistant_exercise_home_activity.*

class ExerciseAnalysisHomeActivity : BaseToolBarActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.book_assistant_exercise_home_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setTitleColor(Color.WHITE)
        toolbar.setNavigationIcon(R.mipmap.icon_back_white)
        toolbar.title = "试卷详情"
        // Uses the same color resource that initStatusBar gives the status bar, so the toolbar and
        // status bar match.
        toolbar.setBackgroundColor(toolbar.resources.getColor(R.color.book_assistant_home_bg))
        initData()
    }

    private fun initData() {
        val paperData = ExerciseAnalysisSingleton.getInstance().exercisesListBean
        if (null != paperData) {
            book_assistant_exercise_home_title_tv.text = paperData.paperName
            // The counts are concatenated into the text; for example, total 4 and exercisesCount
            // 30 give "共4种题型" and "共30道题".
            book_assistant_exercise_home_type_count_tv.text = "共" + paperData.total + "种题型"
            book_assistant_exercise_home_question_count_tv.text =
                "共" + paperData.exercisesCount + "道题"

            // A null or empty bookName hides the page line entirely; otherwise the line names the
            // book and shows pageNum in a highlighted font color, parsed as HTML.
            if (paperData.bookName.isNullOrEmpty()) {
                book_assistant_exercise_home_pageinfo_tv.visibility = View.GONE
            } else {
                book_assistant_exercise_home_pageinfo_tv.visibility = View.VISIBLE
                book_assistant_exercise_home_pageinfo_tv.text =
                    Html.fromHtml("*您正在学习" + paperData.bookName + "第<font color='#4CD39D'>" + paperData.pageNum + "</font>页，可查看详解或直接做题")
            }


            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            book_assistant_exercise_home_type_list.layoutManager = linearLayoutManager
            // Shows one row per entry in paperData.exercises; convert binds each row's type name
            // and question count, so total 5 shows "共5题".
            book_assistant_exercise_home_type_list.adapter =
                object : BaseQuickAdapter<ExercisesBean, BaseViewHolder>(
                    R.layout.book_assistant_exercise_home_type_item,
                    paperData.exercises
                ) {
                    override fun convert(helper: BaseViewHolder, item: ExercisesBean) {
                        helper.setText(
                            R.id.book_assistant_exercise_home_type_item_title,
                            item.typeName
                        )
                        helper.setText(
                            R.id.book_assistant_exercise_home_type_item_count,
                            "共" + item.total + "题"
                        )
                    }
                }


            findViewById<TextView>(R.id.book_assistant_home_tocard_btn).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    Router.goToExerciseAnalysisAnswer()
                }

            })

            findViewById<TextView>(R.id.book_assistant_home_toexam_btn).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    // paperId is read from the bean captured when initData ran, not fetched again
                    // from the singleton.
                    Router.goToPaperDetails(paperData.paperId)
                }

            })


        } else {
            // Nothing can be shown without paper data, so the screen closes instead of showing
            // empty views.
            finish()
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.book_assistant_home_bg)
            .init()
    }

}
