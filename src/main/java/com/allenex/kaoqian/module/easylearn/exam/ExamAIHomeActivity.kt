/*
 * Builds the intelligent-practice setup screen: the presenter, created from the routed subjectId
 * and seasonId, loads an ExamAIHomeBean that showData turns into a type list, two bottom-sheet
 * pickers (chapter and question type), a start button and an optional resume banner. The two
 * nested delegates let the shared pick-one-item dialog read its list and current position from the
 * presenter and report the user's pick back through setChoseAdapter or setChoseQuestionType. The
 * chosen positions live in the presenter, not in this activity. The start button reads those
 * choices, the selected type and the seek bar value at click time and routes to the AI exam paper.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ExamAIHomeBean
import com.allenex.kaoqian.module.easylearn.extension.OpenChoseChapterBindViewListener
import com.allenex.kaoqian.module.easylearn.extension.OpenChoseOneItemViewClickListener
import com.allenex.kaoqian.module.easylearn.extension.OpenChoseQuestionTypeBindViewListener
import com.allenex.kaoqian.module.easylearn.extension.mDialog
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.indicatorseekbar.IndicatorSeekBar

class ExamAIHomeActivity : BaseMvpActivity<ExamAIHomePresenter>(), ExamAIHomeView {

    /**
     * Retrying asks the presenter to load the data again.
     */
    override fun onRetryClick() {
        presenter.getData()
    }

    /**
     * Both ids start as empty strings and are overwritten by ARouter.inject in onCreate; they are
     * handed to the presenter and forwarded unchanged to the exam paper route.
     */
    @Autowired
    @JvmField
    var subjectId: String = ""

    @Autowired
    @JvmField
    var seasonId: String = ""

    /**
     * Created on first use and holding the activity itself, so each delegate reads and writes the
     * presenter's selection state directly.
     */
    private val chapterChoseDelegate by lazy {
        ChapterChoseDelegate(this)
    }

    private val questionTypeChoseDelegate by lazy {
        QuestionTypeChoseDelegate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so subjectId and seasonId already hold the routed
        // values while the base class sets up.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        title = "智能练习"
    }

    override fun createPresenter(): ExamAIHomePresenter = ExamAIHomePresenter(subjectId, seasonId)

    override fun getStatusId(): Int {
        return R.id.easy_learn_exam_ai_home_statusView
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_exam_ai_home_activity
    }

    /**
     * A fresh adapter and fresh click listeners are assigned on every call, so a reload replaces
     * the earlier ones. At the end, setChoseAdapter(0) and setChoseQuestionType(0) only set the
     * title labels when the presenter's stored position is not already 0.
     */
    override fun showData(examAIHomeBean: ExamAIHomeBean) {
        typedListAdapter = TypeListAdapter(examAIHomeBean.choiceList.typeList)
        findViewById<RecyclerView>(R.id.easy_learn_exam_ai_home_rv).adapter = typedListAdapter
        findViewById<LinearLayout>(R.id.easy_learn_exam_ai_home_chapter_select)
            .setOnClickListener {
                // The delegate declares a non-null FragmentManager, so this let block always runs.
                chapterChoseDelegate.supportFragmentManager()?.let {
                    // The dialog is stored in the shared mDialog property, so opening either
                    // picker replaces the reference held for the previous one.
                    mDialog = Dialog.Builder(it)
                        .setLayoutRes(R.layout.easy_learn_chose_one_item_dialog)
                        .setScreenWidthAspect(1f)
                        .setGravity(Gravity.BOTTOM)
                        .setTag("OpenChoseSubjectDialog")
                        .setCancelableOutside(true)
                        .setDialogAnimationRes(R.style.anim_controller_dialog)
                        .setOnBindViewListener(
                            OpenChoseChapterBindViewListener(
                                chapterChoseDelegate,
                                "选择章"
                            )
                        )
                        .addOnClickListener(
                            R.id.easy_learn_chose_subject_close
                        )
                        .setOnViewClickListener(
                            OpenChoseOneItemViewClickListener
                        )
                        .create().show()
                }
            }

        // Same dialog setup as the chapter picker, but bound through the question-type delegate
        // and titled for question types.
        findViewById<LinearLayout>(R.id.easy_learn_exam_ai_home_questionType_select)
            .setOnClickListener {
                questionTypeChoseDelegate.supportFragmentManager()?.let {
                    mDialog = Dialog.Builder(it)
                        .setLayoutRes(R.layout.easy_learn_chose_one_item_dialog)
                        .setScreenWidthAspect(1f)
                        .setGravity(Gravity.BOTTOM)
                        .setTag("OpenChoseSubjectDialog")
                        .setCancelableOutside(true)
                        .setDialogAnimationRes(R.style.anim_controller_dialog)
                        .setOnBindViewListener(
                            OpenChoseQuestionTypeBindViewListener(
                                questionTypeChoseDelegate,
                                "选择题型"
                            )
                        )
                        .addOnClickListener(
                            R.id.easy_learn_chose_subject_close
                        )
                        .setOnViewClickListener(
                            OpenChoseOneItemViewClickListener
                        )
                        .create().show()
                }
            }

        findViewById<Button>(R.id.easy_learn_exam_ai_home_bt)
            .setOnClickListener {
                // A null selectType() means no type is chosen, which shows a toast instead of
                // navigating. Otherwise the seek bar progress is read at click time and sent as a
                // string, for example 20 becomes "20".
                typedListAdapter.selectType()?.let {
                    Router.gotoEasyLearnAIExamPaper(
                        it.typeId.toString(),
                        presenter.getChoseChapterKpIds(),
                        presenter.getChoseQuestionTypeIds(),
                        findViewById<IndicatorSeekBar>(R.id.easy_learn_exam_ai_home_seekbar).progress.toString(),
                        subjectId,
                        seasonId,
                        typedListAdapter.isSelectXiaoAo()
                    )
                } ?: run {
                    ToastUtils.showToast("请先选择类型！")
                }
            }

        showRecord(examAIHomeBean)
        setChoseAdapter(0)
        setChoseQuestionType(0)
    }

    /**
     * The banner is hidden first, so a null bean, a missing lastRecordMap or an examRecordId of 0
     * or less leaves no stale banner from an earlier call.
     */
    override fun showRecord(examAIHomeBean: ExamAIHomeBean?) {
        findViewById<FrameLayout>(R.id.easy_learn_exam_ai_home_record).visibility = View.GONE
        examAIHomeBean?.lastRecordMap?.let { lastRecordMap ->
            if (lastRecordMap.examRecordId > 0) {
                findViewById<FrameLayout>(R.id.easy_learn_exam_ai_home_record).visibility =
                    View.VISIBLE
                // markStatus 1 picks the scoring wording and route; any other value picks
                // answering. For example, markStatus 0 with paperName "A" shows "继续做题：A" and opens
                // the exam paper.
                val title = if (lastRecordMap.markStatus == 1) "评分" else "做题"
                findViewById<TextView>(R.id.easy_learn_exam_ai_home_record_title).text =
                    "继续${title}：${lastRecordMap.paperName}"
                findViewById<TextView>(R.id.easy_learn_exam_ai_home_record_title).setOnClickListener {
                    if (lastRecordMap.markStatus == 1) {
                        Router.gotoEasyLearnExamScorePaper(lastRecordMap.paperId)
                    } else {
                        Router.gotoEasyLearnExamPaper(lastRecordMap.paperId)
                    }
                }
                // Closing only hides the banner; a later showRecord call can show it again.
                findViewById<ImageView>(R.id.easy_learn_exam_ai_home_record_close).setOnClickListener {
                    findViewById<FrameLayout>(R.id.easy_learn_exam_ai_home_record).visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * Selecting the position that is already stored does nothing, so the title is not rewritten.
     * choseChapter is read after the new position is written, and a chapterId of -1 is labelled
     * "全部" instead of by its name.
     */
    fun setChoseAdapter(chapterPosition: Int) {
        if (chapterPosition != presenter.choseChapterPosition) {
            presenter.choseChapterPosition = chapterPosition
            if (presenter.choseChapter.chapterId == -1L) {
                findViewById<TextView>(R.id.easy_learn_exam_ai_home_chapter_title).text = "全部"
            } else {
                findViewById<TextView>(R.id.easy_learn_exam_ai_home_chapter_title).text =
                    presenter.choseChapter.chapterName
            }
        }
    }

    /**
     * Works like setChoseAdapter: an unchanged position is ignored, and a questionTypeId of -1 is
     * labelled "全部".
     */
    fun setChoseQuestionType(questionTypePosition: Int) {
        if (questionTypePosition != presenter.choseQuestionTypePosition) {
            presenter.choseQuestionTypePosition = questionTypePosition
            if (presenter.choseQuestionType.questionTypeId == -1L) {
                findViewById<TextView>(R.id.easy_learn_exam_ai_home_questionType_select_title).text =
                    "全部"
            } else {
                findViewById<TextView>(R.id.easy_learn_exam_ai_home_questionType_select_title).text =
                    presenter.choseQuestionType.questionTypeName
            }
        }
    }


    /**
     * Assigned in showData; the start button that reads it only gets its listener there, so it is
     * set before any click can use it.
     */
    private lateinit var typedListAdapter: TypeListAdapter


    /**
     * Adapts the activity to the chapter picker: the list comes from the presenter's data, and the
     * user's final pick goes to setChoseAdapter.
     */
    class ChapterChoseDelegate(private val root: ExamAIHomeActivity) :
        OpenChoseOneItemActivity<ExamAIHomeBean.ChoiceListBean.ChapterListBean> {

        override fun supportFragmentManager(): FragmentManager {
            return root.supportFragmentManager
        }

        override fun onChoseResult(finallySelectPosition: Int) {
            root.setChoseAdapter(finallySelectPosition)
        }

        /**
         * Falls back to an empty list while the presenter has no data or no choiceList, so the
         * picker opens with no rows instead of failing.
         */
        override fun recyclerViewBindDataList(): List<ExamAIHomeBean.ChoiceListBean.ChapterListBean> =
            root.presenter.data?.choiceList?.chapterList ?: emptyList()

        override fun onBindRecyclerViewItem(
            dataList: List<ExamAIHomeBean.ChoiceListBean.ChapterListBean>,
            holder: OpenChoseSubjectViewHolder,
            position: Int,
            currentSelectPosition: Int
        ) {
            holder.title.text = dataList[position].chapterName
        }

        /**
         * Reports the presenter's stored position, so the picker can open on the chapter that is
         * currently chosen.
         */
        override fun currentSelectPosition(): Int {
            return root.presenter.choseChapterPosition
        }
    }

    /**
     * Mirrors ChapterChoseDelegate for question types, sending the final pick to
     * setChoseQuestionType.
     */
    class QuestionTypeChoseDelegate(private val root: ExamAIHomeActivity) :
        OpenChoseOneItemActivity<ExamAIHomeBean.ChoiceListBean.QuestionTypeListBean> {

        override fun supportFragmentManager(): FragmentManager {
            return root.supportFragmentManager
        }

        override fun onChoseResult(finallySelectPosition: Int) {
            root.setChoseQuestionType(finallySelectPosition)
        }

        /**
         * Empty when the data or its choiceList is missing.
         */
        override fun recyclerViewBindDataList(): List<ExamAIHomeBean.ChoiceListBean.QuestionTypeListBean> =
            root.presenter.data?.choiceList?.questionTypeList ?: emptyList()

        override fun onBindRecyclerViewItem(
            dataList: List<ExamAIHomeBean.ChoiceListBean.QuestionTypeListBean>,
            holder: OpenChoseSubjectViewHolder,
            position: Int,
            currentSelectPosition: Int
        ) {
            holder.title.text = dataList[position].questionTypeName
        }

        /**
         * Reports the presenter's stored question-type position, so the picker can open on the
         * current choice.
         */
        override fun currentSelectPosition(): Int {
            return root.presenter.choseQuestionTypePosition
        }
    }

}
