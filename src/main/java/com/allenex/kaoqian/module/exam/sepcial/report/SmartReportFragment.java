/*
 * Shows a finished smart-practice report: time spent, right-answer percentage on an arc, mastered
 * knowledge-point counts and a five-column grid of question numbers. Arguments written by
 * newInstance are read back in onCreate, and the record id goes to the presenter, which loads the
 * report and calls back showWrongAnysBtn and showRecord. Those callbacks use view references bound
 * in onViewCreated, so it must have run first. Buttons route to analysis of all questions or only
 * wrong ones for the record. The continue button's target depends on the report_from route string,
 * and the chapter route uses the chapter id that showRecord stores.
 */
package com.allenex.kaoqian.module.exam.sepcial.report;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartExamReport;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.OnQusetionClickListener;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.adapter.ExamPaperCardNumAdapter;
import com.allenex.kaoqian.module.exam.paperdetail.widget.ColorArcProgressBar;
import com.allenex.kaoqian.module.exam.utils.ExamTimingUtils;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class SmartReportFragment extends BaseMvpFragment<SmartReportPresenter> implements ISpecialExamReportView, OnQusetionClickListener {
    private long mRecordId;
    private long sSubjectId;
    /**
     * Route string of the screen that opened the report; onViewCreated uses it to pick the
     * continue button's behaviour.
     */
    private String from;
    /**
     * Filled from the report in showRecord and parsed as a long when the chapter continue button
     * is tapped.
     */
    private String chapterId;
    private View mRoot;
    private TextView mTotalTime;
    private TextView mPosition1Title;
    private TextView mPosition1Value;
    private TextView mPosition2Value;
    private ColorArcProgressBar mProgress;
    private RecyclerView mRecycler;
    private TextView mWrongAnysBtn;
    private TextView mMasterySummarize;
    private TextView mAllAnysBtn,mContinue;

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_special_smart_paper_report;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys match those written by newInstance; mRecordId is read here because createPresenter
        // passes it to the presenter.
        mRecordId = getArguments().getLong("recordId");
        sSubjectId = getArguments().getLong("sSubjectId");
        from = getArguments().getString("report_from");
    }

    @Override
    protected SmartReportPresenter createPresenter() {
        return new SmartReportPresenter(mRecordId);
    }

    /**
     * Non-content states paint the root with the bg colour, and showContent makes it transparent
     * again so the background behind the fragment shows through.
     */
    @Override
    public void showEmpty(String message) {
        super.showEmpty(message);
        mRoot.setBackgroundColor(getResources().getColor(R.color.bg));
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        mRoot.setBackgroundColor(getResources().getColor(R.color.bg));
    }

    @Override
    public void showNoNetwork(String message) {
        super.showNoNetwork(message);
        mRoot.setBackgroundColor(getResources().getColor(R.color.bg));
    }

    @Override
    public void showContent() {
        super.showContent();
        mRoot.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRoot = view;
        mTotalTime = view.findViewById(R.id.exam_paper_report_total_time);
        mPosition1Title = view.findViewById(R.id.exam_paper_report_result_pos1);

        mPosition1Value = view.findViewById(R.id.exam_paper_report_result_value_pos1);
        mPosition2Value = view.findViewById(R.id.exam_paper_report_result_value_pos2);
        mProgress = view.findViewById(R.id.exam_paper_report_pb);
        mRecycler = view.findViewById(R.id.exam_paper_report_rv);
        mWrongAnysBtn = view.findViewById(R.id.exam_paper_report_show_wrong_anys);
        mMasterySummarize = view.findViewById(R.id.exam_paper_report_mastery_summarize);
        mAllAnysBtn = view.findViewById(R.id.exam_paper_report_show_all_anys);
        mContinue = view.findViewById(R.id.exam_smart_report_continue);


        // Opens answer analysis for every question of this record.
        mAllAnysBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.goToSpecialAnys(mRecordId);
            }
        });

        // Opens analysis limited to wrongly answered questions; showWrongAnysBtn may have disabled
        // this button.
        mWrongAnysBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.goToSpecialAnysWrong(mRecordId);
            }
        });
        // Coming from the knowledge-point question detail, the button is relabelled and simply
        // goes back to that screen instead of opening a new one.
        if ("/exam_bank/special_knowledge_question_detail".equals(from)) {
            mContinue.setText("返回需巩固知识点列表");
            mContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    getActivity().onBackPressed();
                }
            });
        }else if ("/exam_bank/special_chapter_detail".equals(from)){
            // Coming from chapter detail, opens that chapter's question list for the subject and
            // closes this screen; chapterId comes from showRecord.
            mContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    L.i(TAG, "goToSpecialChapterQuestionList() chapterId:" + chapterId);
                    long chapterId1 = Long.valueOf(chapterId);
                    Router.goToSpecialChapterQuestionList(sSubjectId,chapterId1);
                    getActivity().finish();
                }
            });
        }else {
            // Any other origin, including a null from, starts a new smart paper for the subject
            // and closes the report.
            mContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Router.goToSmartPaper(sSubjectId);
                    getActivity().finish();
                }
            });
        }



    }

    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    @Override
    public void showRecord(SmartExamReport examPaperReport) {
        L.i(TAG, "showRecord()" + examPaperReport);
        // The waste time is divided by 1000 before ExamTimingUtils.changeTime formats it.
        mTotalTime.setText(ExamTimingUtils.changeTime(examPaperReport.getWasteTime() / 1000));
        // A maximum of 100 lets the right-answer percentage be set directly as the arc's current
        // value, e.g. 80 fills four fifths of the arc.
        mProgress.setMaxValues(100);

        mMasterySummarize.setText(examPaperReport.getRightPercentSummarize());
        mProgress.setCurrentValues(examPaperReport.getAnswerQuestionRightPercent());

        //小知识 position 1
        mPosition1Value.setText(examPaperReport.getMasteredKpNum() + "个");
        mPosition2Value.setText(examPaperReport.getTotalMasteredKpNum() + "个");

        //小题列表
        mRecycler.setNestedScrollingEnabled(false);
        // Five question numbers per row, so 12 questions take three rows of 5, 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        mRecycler.setLayoutManager(layoutManager);
        chapterId= examPaperReport.getChapterId();
        // The fragment is passed as the click listener, so tapping a number reaches
        // onQuestionClick.
        ExamPaperCardNumAdapter<SmartExamReport.RecordDetailListBean> adapter = new ExamPaperCardNumAdapter<>(
                examPaperReport.getRecordDetailList(),
                1, this);
        mRecycler.setAdapter(adapter);
        showContent();

    }

    /**
     * Drops a trailing .0 from the text form, e.g. 85.0 gives "85", while 85.5 stays "85.5".
     */
    private String getScoreDisplay(float score) {
        String scoreStr = String.valueOf(score);
        if (scoreStr.endsWith(".0")) {
            return scoreStr.split("\\.")[0];
        }
        return scoreStr;
    }

    @Override
    public void showWrongAnysBtn(boolean hasErrorQuestion) {
        if (hasErrorQuestion) {
            mWrongAnysBtn.setEnabled(true);
        } else {
            mWrongAnysBtn.setTextColor(getResources().getColor(R.color.exam_question_disable));
            mWrongAnysBtn.setEnabled(false);
        }
    }

    @Override
    public void onQuestionClick(long questionId) {
        L.i(TAG, "onQuestionClick() id:" + questionId);
        Router.goToSpecialAnys(mRecordId, questionId, false);
    }

    /**
     * Stores the values under the keys that onCreate reads back.
     */
    public static SmartReportFragment newInstance(long recordId, long sSubjectId, String from) {
        SmartReportFragment fragment = new SmartReportFragment();
        Bundle args = new Bundle();
        args.putLong("recordId", recordId);
        args.putLong("sSubjectId", sSubjectId);
        args.putString("report_from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();

        getPresenter().getReportData();
    }
}
