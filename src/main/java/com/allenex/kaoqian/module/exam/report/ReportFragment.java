/*
 * Shows the report for one finished exam paper or practice record. onCreate reads which record to
 * show from the fragment arguments, and createPresenter uses those values to pick a presenter.
 * onViewCreated binds the views and click handlers. The presenter then calls showRecord and
 * showWrongAnysBtn to fill in the score arc, the question counts, the time spent, the answer card,
 * the per-type score table and, for simulated exams, a chapter chart. Every navigation to an
 * analysis page goes through Router, and the identifiers used depend on which arguments were
 * supplied.
 */
package com.allenex.kaoqian.module.exam.report;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.dailyattendance.DailyAttendanceReportPresenter;
import com.allenex.kaoqian.module.exam.data.SimplePaperChoiceTypeLinkVo;
import com.allenex.kaoqian.module.exam.data.report.ExamPaperReport;
import com.allenex.kaoqian.module.exam.data.report.MemberChapterRecordVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.OnQusetionClickListener;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.adapter.ExamPaperCardAdapter;
import com.allenex.kaoqian.module.exam.paperdetail.widget.ColorArcProgressBar;
import com.allenex.kaoqian.module.exam.paperdetail.widget.mychartview.MyCharView;
import com.allenex.kaoqian.module.exam.thousands.ThousandsPracticeReportFragment;
import com.allenex.kaoqian.module.exam.thousands.ThousandsPracticeReportPresenter;
import com.allenex.kaoqian.module.exam.utils.ExamTimingUtils;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * Implements IExamReportView so the presenter can push report data into it, and
 * OnQusetionClickListener so taps on answer-card cells from ExamPaperCardAdapter come back through
 * onQuestionClick.
 */
public class ReportFragment extends BaseMvpFragment<ReportPresenter> implements IExamReportView, OnQusetionClickListener {

    /**
     * Report-type codes stored in report_type. Any other value, including the default 0, takes the
     * plain record path in createPresenter and in the analysis navigation.
     */
    public final static int REPORT_TYPE_THOUSAND = 1001;
    public final static int REPORT_TYPE_DAILYATTEND = 1002;

    protected TextView mPaperTitle;
    private TextView mPosition1Title;
    private TextView mPosition1Value;
    private TextView mPosition2Value;
    private ColorArcProgressBar mProgress;
    private RecyclerView mRecycler;
    private View mBackBtn;
    private LinearLayout mQuestionAnysLayout;
    private TextView mWrongAnysBtn;
    private TextView mAllAnysBtn;
    /**
     * Taken in onViewCreated, before showWrongAnysBtn can change anything, so that re-enabling the
     * button can restore its original colours.
     */
    private ColorStateList mWrongAnysBtnColors;

    /**
     * Marks which table mRecordId belongs to. It is passed together with mRecordId to the
     * record-based presenters and Router calls.
     */
    protected String recordTableFlag;
    /**
     * When both mExamRecordKey and mExamModel are non-empty, the chapter or knowledge-point path
     * wins over report_type in createPresenter, toAllAnysPage, toWrongAnysPage and showRecord.
     */
    private String mExamRecordKey;
    private String mExamModel;

    private TextView mTotalTime;
    private View mTitleInfoBtn;
    /**
     * Created on the first tap, then shared by the title info button and the time icon of every
     * table row.
     */
    private ReportTimePop timePop;
    private boolean mShowTitle;

    //模拟智能报告
    private View mSmartReportLayout;
    private MyCharView mCharView;
    /**
     * Chapter currently selected in the chart. While it is null, setCurrentSelectChapterInfo
     * leaves the chapter views as they are.
     */
    private MemberChapterRecordVo memberChapterRecordVo;
    //图表底部文字信息
    private TextView textView_chapterName, textView_chapterTotalScore, textView_chapterMyScore, textView_average;


    private RatingBar ratingBar_chapterImportance, ratingBar_chapterDifficulty;

    private TextView mSummary;


    private long mRecordId;
    /**
     * Defaults to 0. onCreate replaces it with the "reportType" argument when that key exists;
     * otherwise it keeps whatever setReportType assigned.
     */
    private int report_type = 0;
    private OnQusetionClickListener mOnQusetionClickListener;
    /**
     * Only set for REPORT_TYPE_THOUSAND, by addChildTypeReportViewControll. createPresenter also
     * casts it to ThousandsPracticeReportFragment, so it must be that class whenever it is set.
     */
    private OtherPaperReportTypeViewBehaviour otherPaperReportTypeViewBehaviour;//单独报告类型的相同View操作

    public ReportFragment() {
    }

    /**
     * 视图上不同报告类型的公共部分处理,封装单独处理的方法
     */
    public interface OtherPaperReportTypeViewBehaviour{
        /**
         * Called at the end of onViewCreated with this fragment and the base class's status view,
         * after every view field has been bound.
         */
        void dealViewBehaviourOnCreate(ReportFragment reportFragment,View mainLoadingStatusView);
    }


    /**
     * This listener is told about a question tap before the fragment navigates to that question's
     * analysis.
     */
    public void setmOnQusetionClickListener(OnQusetionClickListener mOnQusetionClickListener) {
        this.mOnQusetionClickListener = mOnQusetionClickListener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_report;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must already be set, as both newInstance overloads do. A missing key reads as
        // 0, null or false, so each factory leaves the other path's identifiers empty.
        mRecordId = getArguments().getLong("recordId");
        recordTableFlag = getArguments().getString("recordTableFlag");
        mExamRecordKey = getArguments().getString("examRecordKey");
        mExamModel = getArguments().getString("examModel");
        mShowTitle = getArguments().getBoolean("showTitle");
        // The field itself is the default, so a value set by setReportType before the arguments
        // existed is not lost.
        report_type = getArguments().getInt("reportType", report_type);
        // Must come after report_type is read, because this method checks it to decide whether a
        // behaviour object is created.
        addChildTypeReportViewControll();
    }

    @Override
    protected ReportPresenter createPresenter() {
        // The order of checks decides precedence. For example, newInstance(recordId, flag, true)
        // followed by setReportType(1002) has no record key, so it reaches the daily-attendance
        // branch. The branches read fields filled in onCreate, so they select correctly only once
        // onCreate has run.
        if (!TextUtils.isEmpty(mExamRecordKey) && !TextUtils.isEmpty(mExamModel)) {
            return new ReportPresenter(mExamRecordKey, mExamModel);
        } else if (otherPaperReportTypeViewBehaviour != null && report_type == REPORT_TYPE_THOUSAND) {
            // analogExamId is read straight from the arguments with default 0. Neither newInstance
            // overload sets it, so it stays 0 unless the caller adds it.
            return new ThousandsPracticeReportPresenter(mRecordId, getArguments().getLong("analogExamId", 0), recordTableFlag, (ThousandsPracticeReportFragment) otherPaperReportTypeViewBehaviour);
        } else if (report_type == REPORT_TYPE_DAILYATTEND) {//每日一练的业务获取报告实现
            return new DailyAttendanceReportPresenter(mRecordId, recordTableFlag);
        } else {
            return new ReportPresenter(mRecordId, recordTableFlag);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPaperTitle = view.findViewById(R.id.exam_paper_report_title);
        mTotalTime = view.findViewById(R.id.exam_paper_report_total_time);
        mTitleInfoBtn = view.findViewById(R.id.exam_paper_report_title_info);
        mTitleInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Lazy creation; the same popup instance is reused by the row time icons in
                // getTableItem.
                if (timePop == null) {
                    timePop = new ReportTimePop(getContext());
                }
                timePop.showHint(v, "只有客观题支持自动判卷");
            }
        });
        mPosition1Title = view.findViewById(R.id.exam_paper_report_result_pos1);
        mPosition1Value = view.findViewById(R.id.exam_paper_report_result_value_pos1);
        mPosition2Value = view.findViewById(R.id.exam_paper_report_result_value_pos2);
        mProgress = view.findViewById(R.id.exam_paper_report_pb);
        mRecycler = view.findViewById(R.id.exam_paper_report_rv);
        mBackBtn = view.findViewById(R.id.exam_answersheet_back);
        mQuestionAnysLayout = view.findViewById(R.id.exam_question_analysis_body_ll);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                close();
            }
        });
        mWrongAnysBtn = view.findViewById(R.id.exam_paper_report_show_wrong_anys);
        // Must be captured before any disabling, because showWrongAnysBtn(false) overwrites the
        // text colour.
        mWrongAnysBtnColors = mWrongAnysBtn.getTextColors();
        mAllAnysBtn = view.findViewById(R.id.exam_paper_report_show_all_anys);

        mAllAnysBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toAllAnysPage();
            }
        });

        mWrongAnysBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toWrongAnysPage();
            }
        });

        // Whether the title bar is shown depends only on the showTitle argument read in onCreate.
        if (mShowTitle) {
            View reportTitle = view.findViewById(R.id.report_title_fl);
            reportTitle.setVisibility(View.VISIBLE);   //查看报告时有标题
            VdsAgent.onSetViewVisibility(reportTitle, View.VISIBLE);
        } else {
            View reportTitle = view.findViewById(R.id.report_title_fl);
            reportTitle.setVisibility(View.GONE);//不带title
            VdsAgent.onSetViewVisibility(reportTitle, View.GONE);
        }

        //模拟考试
        mSmartReportLayout = view.findViewById(R.id.exam_smart_chart);
        mCharView = view.findViewById(R.id.exam_simulate_report_chartview);

        // Runs last so the behaviour sees every view already bound. It is a no-op for report types
        // that have no behaviour object.
        if(otherPaperReportTypeViewBehaviour != null)otherPaperReportTypeViewBehaviour.dealViewBehaviourOnCreate(this,mainStatusView);

    }

    /**
     * 进入到所有的解析界面
     */
    public void toAllAnysPage() {
        // -1 means no particular question: the long overload treats any id that is not positive as
        // opening the analysis from the start.
        toAllAnysPage(-1);
    }

    /**
     * Chooses a Router target from the identifier set and the report type. For example, on the
     * record-key path an id of 0 calls goToChapterOrKnowledgePaperAnys(key, model). With the
     * thousand-practice type and id -1, the code falls to goToPaperAnys, because only daily
     * attendance is checked in that branch.
     */
    public void toAllAnysPage(long questionId) {
        if (!TextUtils.isEmpty(mExamRecordKey) && !TextUtils.isEmpty(mExamModel)) {
            if (questionId > 0) {
                Router.goToChapterOrKnowledgePaperAnys(mExamRecordKey, mExamModel, questionId);
            } else
                Router.goToChapterOrKnowledgePaperAnys(mExamRecordKey, mExamModel);
        } else {
            if (questionId > 0) {
                if (report_type == REPORT_TYPE_THOUSAND) {
                    Router.goToThousandsPaperAnys(mRecordId, questionId);
                } else if (report_type == REPORT_TYPE_DAILYATTEND) {
                    Router.goToDailyAttendPaperAnys(mRecordId, recordTableFlag, questionId);
                } else
                    Router.goToPaperAnys(mRecordId, recordTableFlag, questionId);
            } else {
                if (report_type == REPORT_TYPE_DAILYATTEND) {
                    // Daily attendance passes questionId even when it is not positive, so the
                    // no-argument overload hands -1 to the router.
                    Router.goToDailyAttendPaperAnys(mRecordId, recordTableFlag, questionId);
                } else
                    Router.goToPaperAnys(mRecordId, recordTableFlag);
            }
        }
    }


    /**
     * 进入到错题的解析界面
     */
    public void toWrongAnysPage() {
        // Only two paths here. report_type is not consulted, so both the thousand-practice and
        // daily-attendance reports open the wrong-answer analysis by record id and table flag.
        if (!TextUtils.isEmpty(mExamRecordKey) && !TextUtils.isEmpty(mExamModel)) {
            Router.goToChapterOrKnowledgePaperAnysWrong(mExamRecordKey, mExamModel);
        } else {
            Router.goToPaperAnysWrong(mRecordId, recordTableFlag);
        }
    }

    /**
     * 添加不同类型试卷的操作View
     */
    private void addChildTypeReportViewControll(){
        // The instance serves both as the view hook in onViewCreated and as the fragment argument
        // to ThousandsPracticeReportPresenter.
        if(report_type == REPORT_TYPE_THOUSAND)otherPaperReportTypeViewBehaviour = new ThousandsPracticeReportFragment();
    }



    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    @Override
    public void showRecord(ExamPaperReport examPaperReport) {
        // examPaperReport must be non-null, since toString is called on it right away.
        L.i(TAG, "showRecord()" + examPaperReport.toString());
        mPaperTitle.setText(examPaperReport.getPaperName());
        float score = examPaperReport.getScore();
        // Guards a zero maximum. For example, score 12 with objective score 0 gives 12, so the arc
        // is drawn full instead of against a maximum of 0. It is only used on the record path.
        float totalScore = Math.max(examPaperReport.getScore(), examPaperReport.getObjectiveScore());//处理有些题没有分值的情况
        if (!TextUtils.isEmpty(mExamRecordKey) && !TextUtils.isEmpty(mExamModel)) {
            // On the chapter or knowledge-point path the per-type table is hidden, and the arc
            // shows the right rate out of 100 as a percentage instead of a score.
            mQuestionAnysLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mQuestionAnysLayout, View.GONE);
            mProgress.setMaxValues(100);
            mProgress.setCurrentValues(examPaperReport.getRightRate());
            mProgress.setUnit("正确率");
            mProgress.setValueType(ColorArcProgressBar.ValueType.TYPE_PRECENT);
            //章节练习、知识点练习答题卡，时间单位为秒
            examPaperReport.setTimeCost(examPaperReport.getTimeCost() / 1000.0f);
            mPosition1Value.setText(examPaperReport.getQuestionCount() + getString(R.string.exam_paper_report_question));
            // Unanswered count equals total questions minus answered. For example, 20 questions
            // with 15 answered shows 5 plus the question suffix.
            mPosition2Value.setText((examPaperReport.getQuestionCount() - examPaperReport.getAnswerNum()) + getString(R.string.exam_paper_report_question));
        } else {

            // On the record path the arc runs from 0 to totalScore and shows the raw score. The
            // counts use getTotalNum rather than getQuestionCount.
            mProgress.setMaxValues(totalScore);
            mProgress.setCurrentValues(score);
            mPosition1Value.setText(String.valueOf(examPaperReport.getTotalNum()) + getString(R.string.exam_paper_report_question));
            mPosition2Value.setText(String.valueOf((examPaperReport.getTotalNum() - examPaperReport.getAnswerNum())) + getString(R.string.exam_paper_report_question));
        }

        mTotalTime.setText(ExamTimingUtils.changeTime(examPaperReport.getTimeCost()));
        // Nested scrolling is turned off so the card list does not run its own nested scroll
        // inside the page.
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setNestedScrollingEnabled(false);
        // The adapter sends cell taps back to this fragment's onQuestionClick.
        ExamPaperCardAdapter adapter = new ExamPaperCardAdapter(examPaperReport.getPaperChoiceTypeLinkList(), 1);
        adapter.setOnQuestionClickListener(this);
        mRecycler.setAdapter(adapter);
        // The per-type table is rebuilt from the same list the answer card uses.
        showQuestionTypeInfo(examPaperReport.getPaperChoiceTypeLinkList());
        showContent();

        // The info button explains that only objective questions are auto-marked. This method only
        // ever shows it and never hides it.
        if (examPaperReport.haveSubjective()) {
            mTitleInfoBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTitleInfoBtn, View.VISIBLE);
        }
        // The chart and the subjective-only layout apply only when the presenter reports a
        // simulated exam.
        if (getPresenter().isSimulate()) {
            if (examPaperReport.isOnlySubjective()) {
                // These views are looked up through the activity's view tree, not this fragment's
                // view, so the fragment must be attached and the ids must exist in the activity.
                View btnDivider = getActivity().findViewById(R.id.exam_paper_report_btn_divider);
                btnDivider.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(btnDivider, View.GONE);
                View wrongAnys = getActivity().findViewById(R.id.exam_paper_report_show_wrong_anys);
                wrongAnys.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(wrongAnys, View.GONE);
                View resultLayout2 = getActivity().findViewById(R.id.exam_paper_report_result_layout2);
                resultLayout2.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(resultLayout2, View.GONE);
                View resultLayoutDivider = getActivity().findViewById(R.id.exam_paper_report_result_layout_divider);
                resultLayoutDivider.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(resultLayoutDivider, View.VISIBLE);
                View subjectImg = getActivity().findViewById(R.id.subject_img);
                subjectImg.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(subjectImg, View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mProgress, View.GONE);
                mRecycler.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mRecycler, View.GONE);
                mQuestionAnysLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mQuestionAnysLayout, View.GONE);
            } else {//含客观题
                // The paper has objective questions, so the chapter chart is shown and filled in.
                mSmartReportLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mSmartReportLayout, View.VISIBLE);
                //初始化模拟报告图表数据
                initSimulateChart(examPaperReport);
            }

        }

    }


    /**
     * * 处理智能报告X轴点击事件
     * 1、修改数据，更新label
     * 2、更新所在的位置点
     */
    private void initSimulateChart(ExamPaperReport examPaperReport) {

        // The chart reports a tapped index, the presenter turns it into a chapter record, and the
        // chapter info views below the chart are refreshed.
        mCharView.setOnChartItemClickListener(new MyCharView.OnChartItemClickListener() {
            @Override
            public void onChartItemClick(int index) {
                //点击图表，改变下方章节info
                memberChapterRecordVo = getPresenter().getSelectedChapter(index);
                setCurrentSelectChapterInfo();
            }
        });
        mSummary = getActivity().findViewById(R.id.xiaoao_text);
        mSummary.setText(examPaperReport.getChapterLetter());
        mCharView.setData(examPaperReport.getMemberChapterRecordVoList());
        textView_chapterName = getActivity().findViewById(R.id.exam_simulate_report_chapter_name);
        ratingBar_chapterImportance = getActivity().findViewById(R.id.exam_simulate_report_rating_importace);
        ratingBar_chapterDifficulty = getActivity().findViewById(R.id.exam_simulate_report_rating_difficulty);
        textView_average = getActivity().findViewById(R.id.exam_simulate_report_average_tv);
        textView_chapterMyScore = getActivity().findViewById(R.id.exam_simulate_report_chapter_myscore_tv);
        textView_chapterTotalScore = getActivity().findViewById(R.id.exam_simulate_report_chapter_totalscore_tv);

        // Index 0 is selected by default. If the presenter returns null, the chapter views keep
        // their layout defaults.
        memberChapterRecordVo = getPresenter().getSelectedChapter(0);//默认选中第一个
        setCurrentSelectChapterInfo();
    }

    private void setCurrentSelectChapterInfo() {
        if (memberChapterRecordVo != null) {
            textView_chapterName.setText(memberChapterRecordVo.getChapterName());
            ratingBar_chapterImportance.setRating(memberChapterRecordVo.getChapterImportance());
            ratingBar_chapterDifficulty.setRating(memberChapterRecordVo.getChapterLearnImportance());
            textView_average.setText(memberChapterRecordVo.getChapterAverageScore());
            // Scores are formatted by QuestionUtils.getScoreDisplay and wrapped in the "my score"
            // and "chapter total" labels.
            textView_chapterMyScore.setText("我的得分：" + QuestionUtils.getScoreDisplay(memberChapterRecordVo.getMyCurrentValue()) + "分");
            textView_chapterTotalScore.setText("本章总分：" + QuestionUtils.getScoreDisplay(memberChapterRecordVo.getChapterTotalScore()) + "分");
        }
    }

    /**
     * 展示各题型得分表
     *
     * @param simplePaperChoiceTypeLinks
     */
    private void showQuestionTypeInfo(List<SimplePaperChoiceTypeLinkVo> simplePaperChoiceTypeLinks) {
        // Clearing first means repeated showRecord calls rebuild the table instead of appending
        // duplicate rows.
        mQuestionAnysLayout.removeAllViews();
        // Passing null to getTableItem produces the column header row.
        View header = getTableItem(null);
        header.setBackgroundColor(getResources().getColor(R.color.exam_paper_report_table_bg));//报告题目表table的头部背景色
        mQuestionAnysLayout.addView(header);

        int position = 0;
        // position counts from 1, so the first data row is white and the second takes the header's
        // background. For example, rows 1, 2, 3 get white, table background, white.
        for (SimplePaperChoiceTypeLinkVo lastSimplePaperChoiceTypeLink : simplePaperChoiceTypeLinks) {
            position++;
            View itemView = getTableItem(lastSimplePaperChoiceTypeLink);
            if (position % 2 == 0) {
                itemView.setBackgroundColor(getResources().getColor(R.color.exam_paper_report_table_bg));//报告题目表table偶数行背景色
            } else {
                itemView.setBackgroundColor(getResources().getColor(R.color.white));//报告题目表table中单数行背景色
            }
            mQuestionAnysLayout.addView(itemView);
        }
    }

    /**
     * A null argument gives the header labels in a lighter colour with no time icon. Otherwise the
     * row is bound to one question type's section data.
     */
    private View getTableItem(final SimplePaperChoiceTypeLinkVo simplePaperChoiceTypeLinkVo) {
        // With no parent passed, the root layout attributes of the item XML are not applied when
        // the row is inflated.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.exam_report_analysis_item, null);
        TextView name = itemView.findViewById(R.id.exam_simulate_report_analysis_item_name);
        TextView score = itemView.findViewById(R.id.exam_simulate_report_analysis_item_score);
        TextView percent = itemView.findViewById(R.id.exam_simulate_report_analysis_item_percent);
        TextView time = itemView.findViewById(R.id.exam_simulate_report_analysis_item_time);
        final ImageView timeInfo = itemView.findViewById(R.id.exam_simulate_report_analysis_item_time_img);
        if (simplePaperChoiceTypeLinkVo == null) {
            name.setText("题型");
            score.setText("总分");
            score.setTextColor(getResources().getColor(R.color.text_light));
            percent.setText("得分率");
            percent.setTextColor(getResources().getColor(R.color.text_light));
            time.setText("题型用时");
            time.setTextColor(getResources().getColor(R.color.text_light));
            timeInfo.setVisibility(View.GONE);
        } else {
            name.setText(simplePaperChoiceTypeLinkVo.getChoicetypeName());
            score.setText(getScoreDisplay(simplePaperChoiceTypeLinkVo.getSectionTotalScore()));
            // The score rate is sectionScore × 100 ÷ sectionTotalScore. For example, 6 out of 8
            // gives 75, shown as "75%" after formatting.
            percent.setText(QuestionUtils.getScoreDisplay(simplePaperChoiceTypeLinkVo.getSectionScore() * 100f / simplePaperChoiceTypeLinkVo.getSectionTotalScore()) + "%");
            time.setText((ExamTimingUtils.changeTime(simplePaperChoiceTypeLinkVo.getSectionTimeCost())));
            // The icon opens the shared popup with that type's suggested time. Otherwise it is
            // made INVISIBLE, which keeps its space, unlike the header's GONE.
            if (simplePaperChoiceTypeLinkVo.showAdviceTime()) {
                timeInfo.setVisibility(View.VISIBLE);
                timeInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (timePop == null) {
                            timePop = new ReportTimePop(getContext());
                        }
                        timePop.showSuggestTime(v, simplePaperChoiceTypeLinkVo.getAdviceTimeCost());
                    }
                });
            } else
                timeInfo.setVisibility(View.INVISIBLE);
        }

        return itemView;
    }

    /***
     * 获取得分显示
     * @param score
     * @return
     */
    private String getScoreDisplay(float score) {
        // Drops a trailing ".0": 5.0f becomes "5" and 5.5f stays "5.5". The regex escapes the dot
        // because split takes a pattern.
        String ret = String.valueOf(score);
        if (ret.endsWith(".0")) {
            ret = ret.split("\\.")[0];
        }
        return ret;
    }

    @Override
    public void showWrongAnysBtn(boolean isShow) {
        if (isShow) {
            // Re-enabling restores the text colour the button had when the view was created.
            mWrongAnysBtn.setTextColor(mWrongAnysBtnColors);
            mWrongAnysBtn.setEnabled(true);
        } else {
            // While disabled, the button shows the disabled colour and ignores taps, so it stays
            // off until showWrongAnysBtn(true).
            mWrongAnysBtn.setTextColor(getResources().getColor(R.color.exam_question_disable));
            mWrongAnysBtn.setEnabled(false);
        }
    }

    @Override
    public void onQuestionClick(long questionId) {
        L.i(TAG, "onQuestionClick() id:" + questionId);
        if (mOnQusetionClickListener != null) {
            mOnQusetionClickListener.onQuestionClick(questionId);
        }
        toAllAnysPage(questionId);
    }


    /**
     * @param recordId         对应的表主键id
     * @param recordTableFlag  标记对应不同表的标志
     * @param mShowTitle       是否展示标题
     */
    public static ReportFragment newInstance(long recordId, String recordTableFlag, boolean mShowTitle) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putLong("recordId", recordId);
        args.putString("recordTableFlag", recordTableFlag);
        args.putBoolean("showTitle", mShowTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 通过章节练习和知识点练习的习题记录ID和做题模式获得报告
     *
     * @param examRecordKey
     * @param examModel
     * @param showTitle
     * @return
     */
    public static ReportFragment newInstance(String examRecordKey, String examModel, boolean showTitle) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putString("examRecordKey", examRecordKey);
        args.putString("examModel", examModel);
        args.putBoolean("showTitle", showTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes both the field and the arguments, since onCreate re-reads "reportType". The
     * thousand-practice behaviour object is only created in onCreate, so this has to be called
     * before then to affect it.
     */
    public void setReportType(int reportType) {
        this.report_type = reportType;
        if (getArguments() != null) getArguments().putInt("reportType", reportType);
    }

    @Override
    protected void onRetryClick() {
        // After the base class's retry handling, the report is requested again from the presenter,
        // which then calls showRecord.
        super.onRetryClick();
        getPresenter().getReportData();
    }

    public void close() {
        // Does nothing while the fragment is not visible. Otherwise the fragment removes itself
        // through a transaction that commit schedules rather than runs at once.
        if (!isVisible()) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.remove(this);
        tx.commit();
    }

    public long getmRecordId() {
        return mRecordId;
    }

    public void requestChildTypeData(int type) {
        // Forwards the type code only when the presenter implements TypeReportPresenter. Any other
        // presenter ignores the request.
        if(getPresenter() instanceof TypeReportPresenter){
            ((TypeReportPresenter)getPresenter()).dealRequestByCode(type);
        }
    }

}
