/*
 * Displays the report for one finished exam record: the answered share on a half-circle gauge, the
 * score, time used, defeat rate, a list of linked knowledge points and an answer card grouped by
 * question type. Route extras are injected into the public fields and copied into the presenter.
 * The presenter later hands an ExamReportBean to showData, which fills every view. onClick reads
 * the presenter's data again to expand or collapse the knowledge list, tracked by isShowLessData.
 * Three inner adapters render the lists, with each card chunk nesting a 6-column grid of question
 * cells, and every item click opens the analysis screen for examRecordId.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.bean.EasyLearnAiExamParamsHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ExamReportBean
import com.allenex.kaoqian.module.easylearn.exam.adapter.BaseRecyclerViewAdapter
import com.allenex.kaoqian.module.easylearn.exam.adapter.BaseRecyclerViewViewHolder
import com.allenex.kaoqian.module.easylearn.util.fontTccbWoff
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.router.Router
import com.allenex.lib.view.progress.HalfCircleView
import com.gyf.immersionbar.ImmersionBar
import java.text.DecimalFormat

class ExamPaperReportActivity : BaseMvpActivity<ExamPaperReportPresenter>(), ExamPaperReportView,
    View.OnClickListener {


    /**
     * Injected by ARouter in onCreate and passed both to the presenter and to every analysis
     * navigation from this screen and its adapters.
     */
    @JvmField
    var examRecordId: String = ""

    /**
     * When true, the continue button is shown and easyLearnAIExamReportParamsHolder is parsed;
     * otherwise the lateinit holder below is never assigned.
     */
    @JvmField
    var easyLearnAIExamReport: Boolean = false

    /**
     * Assigned only in the easyLearnAIExamReport branch of onCreate; the continue click reads it,
     * and that button is visible only in the same case.
     */
    lateinit var easyLearnAiExamParamsHolder: EasyLearnAiExamParamsHolder

    /**
     * JSON text that onCreate parses with fastjson into easyLearnAiExamParamsHolder.
     */
    @JvmField
    var easyLearnAIExamReportParamsHolder: String = ""

    @JvmField
    var planId: String? = null

    @JvmField
    var planType: String? = null

    @JvmField
    var operateParam: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the route extras are already in the fields by
        // the time the base class sets up the screen, and createPresenter copies them from there.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.easy_learn_exam_report_title_tv).text = "试卷报告"
        findViewById<TextView>(R.id.easy_learn_exam_report_top_rect_progress_tv).fontTccbWoff()
        findViewById<ImageView>(R.id.easy_learn_exam_report_title_img).setOnClickListener(this)
        findViewById<TextView>(R.id.easy_learn_exam_report_bt_analyze_all).setOnClickListener(this)
        findViewById<TextView>(R.id.easy_learn_exam_report_bt_analyze_wrong).setOnClickListener(this)
        findViewById<TextView>(R.id.easy_learn_exam_report_bt_continue).setOnClickListener(this)

        if (easyLearnAIExamReport) {
            findViewById<TextView>(R.id.easy_learn_exam_report_bt_continue).visibility = View.VISIBLE

            // The parsed holder keeps the parameters needed to build a new paper when the continue
            // button is pressed.
            easyLearnAiExamParamsHolder = JSON.parseObject(easyLearnAIExamReportParamsHolder, EasyLearnAiExamParamsHolder::class.java)
        }else{
            findViewById<TextView>(R.id.easy_learn_exam_report_bt_continue).visibility = View.GONE
        }
    }

    override fun initStatusBar() {
        // Binds the placeholder view from the layout to the status bar, since the common toolbar
        // is turned off below.
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.easy_learn_exam_report_bar_archer)).init()
    }

    override fun onRetryClick() {
        // Retrying asks the presenter to load the report again; the result comes back through
        // showData.
        getPresenter().getData_2()
    }

    override fun createPresenter(): ExamPaperReportPresenter {
        // Null optional extras become empty strings here, so the presenter always gets non-null
        // values; examRecordId already defaults to "".
        return ExamPaperReportPresenter().apply {
            examRecordId = this@ExamPaperReportActivity.examRecordId
            planId = this@ExamPaperReportActivity.planId ?: ""
            planType = this@ExamPaperReportActivity.planType ?: ""
            operateParam = this@ExamPaperReportActivity.operateParam ?: ""
        }
    }

    override fun getStatusId(): Int {
        return R.id.easy_learn_exam_simulation_report_status
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_exam_report_activity
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.easy_learn_exam_report_title_img -> {
                onBackPressed()
            }
            R.id.easy_learn_exam_report_bt_analyze_all -> {
                // Both analysis buttons open the same screen for this record with position 0; only
                // the second argument differs, 1 here and 2 for the wrong-answer button.
                Router.gotoEasyLearnExamAnys(examRecordId, 1, 0)
            }
            R.id.easy_learn_exam_report_bt_analyze_wrong -> {
                Router.gotoEasyLearnExamAnys(examRecordId, 2, 0)
            }
            R.id.easy_learn_exam_report_bt_continue -> { //强化训练，跳转到组卷页面
                // Passes the stored parameters plus true, then closes this report so back
                // navigation does not return to it.
                Router.gotoEasyLearnAIExamPaper(
                    easyLearnAiExamParamsHolder.buildTypeId,
                    easyLearnAiExamParamsHolder.kpIds,
                    easyLearnAiExamParamsHolder.quesTypeIds,
                    easyLearnAiExamParamsHolder.quesNums,
                    easyLearnAiExamParamsHolder.subjectId,
                    easyLearnAiExamParamsHolder.seasionId, true)
                finish()
            }
            // Only reachable when showData attached this listener, which happens when there are
            // more than five knowledge points.
            R.id.easy_learn_exam_report_activity_kp_more -> {
                val reportData = getPresenter().data
                if (reportData != null) {
                    // isShowLessData true means the list now shows five items. This branch turns
                    // the arrow 180 degrees, held there by fillAfter, and binds the full list. The
                    // else branch clears the animation to reset the arrow and binds the first five
                    // again.
                    if (isShowLessData) {
                        findViewById<ImageView>(R.id.easy_learn_exam_report_activity_kp_more_img).startAnimation(rotateAnimation.value)
                        findViewById<TextView>(R.id.easy_learn_exam_report_activity_kp_more_tv).text = "收起"

                        findViewById<RecyclerView>(R.id.easy_learn_exam_report_activity_kp_rv).adapter = RelationKpAdapter(reportData.knowledgeVoList)

                    } else {
                        findViewById<ImageView>(R.id.easy_learn_exam_report_activity_kp_more_img).clearAnimation()
                        findViewById<TextView>(R.id.easy_learn_exam_report_activity_kp_more_tv).text = "查看全部"
                        findViewById<RecyclerView>(R.id.easy_learn_exam_report_activity_kp_rv).adapter = RelationKpAdapter(reportData.knowledgeVoList.take(5))
                    }
                    // Flipped after each toggle so the next click takes the other branch.
                    isShowLessData = !isShowLessData

                }
            }
        }

    }

    override fun showData(data: ExamReportBean) {
        // The wrong-answer button is greyed and disabled when no question has isRight == 0.
        if (!hasWrongQuestion(data)) {
            findViewById<TextView>(R.id.easy_learn_exam_report_bt_analyze_wrong).setTextColor(Color.parseColor("#FFC6C0"))
            findViewById<TextView>(R.id.easy_learn_exam_report_bt_analyze_wrong).isEnabled = false
        }
        //圆形进度条相关设置
        findViewById<HalfCircleView>(R.id.easy_learn_exam_report_top_rect_progress_view).setHightLightColor(Color.parseColor("#FF6655"))
        findViewById<HalfCircleView>(R.id.easy_learn_exam_report_top_rect_progress_view).setShowValue(false)
        findViewById<HalfCircleView>(R.id.easy_learn_exam_report_top_rect_progress_view).setLineWidth(SizeUtils.dp2px(13f), SizeUtils.dp2px(10f))
        // The gauge gets the answered fraction: with answerNum 17 and totalNum 20 it receives
        // 0.85.
        findViewById<HalfCircleView>(R.id.easy_learn_exam_report_top_rect_progress_view).setData(HalfCircleView.Bean(data.totalNum, data.answerNum.toFloat() / data.totalNum))
        // Percentage shown beside the gauge, formatted by "#.#": 17 of 20 gives 85.0, shown as
        // "85"; 2 of 3 gives 66.67, shown as "66.7".
        findViewById<TextView>(R.id.easy_learn_exam_report_top_rect_progress_tv).text = decimalFormat.format((data.answerNum * 100f).toDouble() / data.totalNum)
        //右边信息相关设置
        findViewById<TextView>(R.id.easy_learn_exam_report_top_rect_right).text = StringUtils.getFloatDisplay(data.score.toFloat(), 2) + "/" + StringUtils.getFloatDisplay(data.paperScore, 2) + "分"
        findViewById<TextView>(R.id.easy_learn_exam_report_top_rect_time).text = TimeUtils.getExamTimeStr(data.timeCost)
        // defeatRate is a string fraction. When null or empty, both the value and its label are
        // hidden. Otherwise "0.634" is shown as "63.4%".
        if (data.defeatRate.isNullOrEmpty()) {
            findViewById<TextView>(R.id.easy_learn_exam_report_top_rect_beat).visibility = View.GONE
            findViewById<TextView>(R.id.easy_learn_exam_report_top_rect_flag_beat).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.easy_learn_exam_report_top_rect_beat).text = decimalFormat.format(data.defeatRate.toDouble() * 100) + "%"
        }

        // Three cases: no knowledge points hides the title, list and more button. More than five
        // shows the first five with an expand control. Five or fewer shows all without the
        // control.
        if (data.knowledgeVoList.isNullOrEmpty()) {//当没有知识点数据的时候则不显示
            findViewById<TextView>(R.id.easy_learn_exam_report_activity_title1).visibility = View.GONE
            findViewById<RecyclerView>(R.id.easy_learn_exam_report_activity_kp_rv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.easy_learn_exam_report_activity_kp_more).visibility = View.GONE
        } else if (data.knowledgeVoList.size > 5) {
            // Sets the collapsed state to match the five-item adapter bound just below.
            isShowLessData = true
            findViewById<LinearLayout>(R.id.easy_learn_exam_report_activity_kp_more).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.easy_learn_exam_report_activity_kp_rv).adapter = RelationKpAdapter(data.knowledgeVoList.take(5))
            findViewById<LinearLayout>(R.id.easy_learn_exam_report_activity_kp_more).setOnClickListener(this)
        } else {
            findViewById<LinearLayout>(R.id.easy_learn_exam_report_activity_kp_more).visibility = View.GONE
            findViewById<RecyclerView>(R.id.easy_learn_exam_report_activity_kp_rv).adapter = RelationKpAdapter(data.knowledgeVoList)
        }
        // Both lists sit inside the page's own scrolling container, so their nested scrolling is
        // turned off.
        findViewById<RecyclerView>(R.id.easy_learn_exam_report_activity_kp_rv).isNestedScrollingEnabled = false

        findViewById<RecyclerView>(R.id.easy_learn_exam_report_activity_rv).adapter = ReportCardChunkAdapter(data.paperChoiceTypeLinkList)
        findViewById<RecyclerView>(R.id.easy_learn_exam_report_activity_rv).isNestedScrollingEnabled = false
    }

    /**
     * True while the knowledge list is collapsed to five items; only meaningful when there are
     * more than five.
     */
    private var isShowLessData = false
    /**
     * Stops at the first question with isRight == 0. Cells with isRight 2 or 3 do not count here,
     * although the answer card draws values other than 1, 2 and 3 with the wrong style.
     */
    private fun hasWrongQuestion(data: ExamReportBean): Boolean {
        for (papers in data.paperChoiceTypeLinkList) {
            for (question in papers.memberQuestionList) {
                if (question.isRight == 0) {
                    return true
                }
            }
        }
        return false
    }



    /**
     * "#.#" keeps at most one decimal and drops a trailing zero, so 85.0 prints as "85" and 63.45
     * as about "63.4".
     */
    private val decimalFormat: DecimalFormat by lazy {
        DecimalFormat("#.#")
    }

    override fun ignoreCommonToolbar(): Boolean {
        return true
    }

    /**
     * 知识点关联适配器
     * */
    inner class RelationKpAdapter(private val dataList: List<ExamReportBean.KnowledgeVoListBean>) :
        BaseRecyclerViewAdapter<ExamReportBean.KnowledgeVoListBean, RelationKpAdapter.RelationKpViewHolder>(
            dataList,
            R.layout.easy_learn_exam_report_relation_kp_item
        ) {
        private val decimalFormat: DecimalFormat by lazy {
            DecimalFormat("#.#")
        }

        override fun createItemViewHolder(itemView: View): RelationKpViewHolder {
            return RelationKpViewHolder(itemView)
        }

        override fun onBindViewHolderCustomAction(holder: RelationKpViewHolder, position: Int) {
            val bean = dataList[position]
            holder.title.text = bean.kpName;
            // scoreRate is a fraction: 0.756 is shown as "得分率 75.6%".
            holder.info.text = "答对 ${bean.rightNum}/${bean.totalNum}   得分率 ${decimalFormat.format(bean.scoreRate * 100)}%"
            // Cleared on every bind so a reused holder never shows old text.
            holder.wrong.text = ""
        }

        override fun onItemViewClick(position: Int) {
            val questionIds = dataList[position].questionIds
            // Rows with no question ids ignore taps; otherwise the analysis screen opens with
            // second argument 3 and the ids of this knowledge point.
            if (questionIds.isNotEmpty()) {
                Router.gotoEasyLearnExamAnys(examRecordId, 3, 0, questionIds)
            }

        }

        inner class RelationKpViewHolder(holderView: View) :
            BaseRecyclerViewViewHolder(holderView) {
            val title: TextView = holderView.findViewById(R.id.easy_learn_exam_report_relation_kp_item_title);
            val info: TextView = holderView.findViewById(R.id.easy_learn_exam_report_relation_kp_item_info);
            val wrong: TextView = holderView.findViewById(R.id.easy_learn_exam_report_relation_kp_item_wrong_count);
        }
    }


    /**
     * 答题卡整体
     * */
    inner class ReportCardChunkAdapter(private val dataList: List<ExamReportBean.PaperChoiceTypeLinkListBean>) :
        BaseRecyclerViewAdapter<ExamReportBean.PaperChoiceTypeLinkListBean, ReportCardChunkAdapter.ReportCardChunkViewHolder>(
            dataList,
            R.layout.easy_learn_exam_simulation_report_chunk_item
        ) {

        override fun createItemViewHolder(itemView: View): ReportCardChunkViewHolder {
            return ReportCardChunkViewHolder(itemView)
        }

        /**
         * One chunk per question type. Each bind gives the nested list a new 6-column grid and a
         * new item adapter for that type's questions.
         */
        override fun onBindViewHolderCustomAction(holder: ReportCardChunkViewHolder, position: Int) {
            holder.questionType.text = dataList[position].choicetypeName
            holder.recyclerView.layoutManager = GridLayoutManager(holder.recyclerView.context, 6)
            holder.recyclerView.adapter = ReportCardItemAdapter(dataList[position].memberQuestionList)
            holder.recyclerView.isNestedScrollingEnabled = false
            holder.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }

        inner class ReportCardChunkViewHolder(holderView: View) :
            BaseRecyclerViewViewHolder(holderView) {
            val questionType: TextView = holderView.findViewById(R.id.easy_learn_exam_report_chunk_item_question_type)
            val recyclerView: RecyclerView = holderView.findViewById(R.id.easy_learn_exam_report_chunk_item_rv)

        }

    }

    /**
     * 答题卡内条目
     * */
    inner class ReportCardItemAdapter(
        private val dataList: List<ExamReportBean.PaperChoiceTypeLinkListBean.MemberQuestionListBean>
    ) : BaseRecyclerViewAdapter<ExamReportBean.PaperChoiceTypeLinkListBean.MemberQuestionListBean, ReportCardItemAdapter.ReportCardItemViewHolder>(dataList, R.layout.easy_learn_exam_simulation_report_item) {
        override fun createItemViewHolder(itemView: View): ReportCardItemViewHolder {
            return ReportCardItemViewHolder(itemView)
        }

        override fun onBindViewHolderCustomAction(holder: ReportCardItemViewHolder, position: Int) {
            // Numbering restarts at 1 in each chunk because it comes from the position inside that
            // type's list.
            holder.questionNum.text = (position + 1).toString()
            // isRight picks the cell style: 1 right, 2 unanswered, 3 half right on a multi-choice
            // question, and any other value, including 0, wrong.
            if (dataList[position].isRight == 1) {
                holder.questionNum.background = ContextCompat.getDrawable(holder.questionNum.context, R.drawable.easy_learn_exam_simulation_report_item_right)
                holder.questionNum.setTextColor(Color.parseColor("#53CAC3"))
            } else if (dataList[position].isRight == 2) {
                holder.questionNum.background = ContextCompat.getDrawable(holder.questionNum.context, R.drawable.easy_learn_exam_simulation_report_item_unanswer)
                holder.questionNum.setTextColor(Color.parseColor("#A6A6AB"))
            } else if (dataList[position].isRight == 3) {//多选题半对半错
                // The half-right case loads its background from mipmap, unlike the other three,
                // which use drawables.
                holder.questionNum.setBackground(ContextCompat.getDrawable(holder.questionNum.context, R.mipmap.easy_learn_exam_simulation_report_item_right_half))
                holder.questionNum.setTextColor(Color.parseColor("#FF402A"))
            } else {
                holder.questionNum.background = ContextCompat.getDrawable(holder.questionNum.context, R.drawable.easy_learn_exam_simulation_report_item_wrong)
                holder.questionNum.setTextColor(Color.parseColor("#FF402A"))
            }
        }

        override fun onItemViewClick(position: Int) {
            // Opens the analysis screen for this record with second argument 1 and this cell's
            // questionId as the third argument.
            Router.gotoEasyLearnExamAnys(examRecordId, 1, dataList[position].questionId)
        }

        inner class ReportCardItemViewHolder(holderView: View) :
            BaseRecyclerViewViewHolder(holderView) {
            val questionNum: TextView = holderView.findViewById(R.id.easy_learn_exam_report_item_num)

        }
    }

    /**
     * Created on first use through .value. It turns the expand arrow from 0 to 180 degrees about
     * its centre over 500 ms. Animation.ABSOLUTE is 0, so it plays once, and fillAfter keeps the
     * arrow flipped until clearAnimation resets it.
     */
    private val rotateAnimation: Lazy<RotateAnimation> = lazy {
        RotateAnimation(0F, 180F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 500
            repeatCount = Animation.ABSOLUTE
            fillAfter = true
        }
    }

}
