/*
 * Runs a practice session either for one chapter or for a selection of rules and knowledge points,
 * built on the shared exam screen. createPresenter picks the chapter constructor when chapterId is
 * non-empty and the rules/kpIds constructor otherwise. The answer sheet is created once, then
 * refreshed with the presenter's total time and added over the paper root each time the card
 * button is pressed. The sheet's submit button either posts the paper or asks for confirmation
 * first. Questions with choice type id -101 get a title-and-timer header instead of the usual one.
 */
package com.allenex.kaoqian.module.exam.independent.doexercise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.independent.doexercise.presenter.ChapterPracticePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.OnQusetionClickListener;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.answersheet.AnwserSheetFragment;
import com.allenex.kaoqian.module.exam.utils.ExamTimingUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ChapterPracticeActivity extends ExamBaseActivity {
    String sSubjectId;
    String subjectId;
    String chapterId;
    String rules;
    String kpIds;
    private AnwserSheetFragment mAnwserSheetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the fields are ready before any base-class setup, including
        // the presenter choice that branches on chapterId.
        sSubjectId = getIntent().getStringExtra("sSubjectId");
        subjectId = getIntent().getStringExtra("subjectId");
        chapterId = getIntent().getStringExtra("chapterId");
        rules = getIntent().getStringExtra("rules");
        kpIds = getIntent().getStringExtra("kpIds");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isShowCardFunction() {
        return true;
    }

    @Override
    protected void onCardBtnClickl() {
        if (mAnwserSheetFragment == null) {
            // Created lazily in analysis mode and then reused, so later opens only update the
            // time.
            mAnwserSheetFragment = getSummarizePage(true);}
        mAnwserSheetFragment.setExamTime(((ChapterPracticePresenter) getPresenter()).getTotalTime());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // transaction.add runs as an argument, so the agent receives its result while the add
        // itself still takes place.
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.exam_paper_root, mAnwserSheetFragment,
                transaction.add(R.id.exam_paper_root, mAnwserSheetFragment));
        transaction.commit();
    }

    @Override
    protected ChapterPracticePresenter<IExamView> createPresenter() {
        // A null or empty chapterId falls through to the rules and kpIds constructor.
        if (!TextUtils.isEmpty(chapterId)) {
            return new ChapterPracticePresenter<>(sSubjectId, subjectId, chapterId);
        } else {
            return new ChapterPracticePresenter<>(sSubjectId, subjectId, rules, kpIds);
        }
    }

    @Override
    protected AnwserSheetFragment getSummarizePage(final boolean isAnys) {
        AnwserSheetFragment fragment = AnwserSheetFragment.newInstance(((ChapterPracticePresenter) getPresenter()).getOriginData(), isAnys, ((ChapterPracticePresenter) getPresenter()).getTotalTime());
        fragment.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The paper is posted directly only when the presenter reports the objective
                // questions finished; otherwise showSubmitDialog is called with 3.
                if (((ChapterPracticePresenter) getPresenter()).isObjectiveQuestionFinished()) {
                    ((ChapterPracticePresenter) getPresenter()).postPaper(false);
                } else {
                    showSubmitDialog(3);
                }
            }
        });
        if (isAnys) {
            fragment.setmOnQuestionClickListener(new OnQusetionClickListener() {
                @Override
                public void onQuestionClick(long questionId) {
                    // Closes the sheet held in mAnwserSheetFragment, which is this fragment when
                    // onCardBtnClickl built it.
                    mAnwserSheetFragment.close();
                }
            });
        }
        return fragment;
    }

    @Override
    protected void setHeader(SeasonQuestionVo question) {
        super.setHeader(question);
        if (question.getChoicetypeId() == -101L) {
            setHeaderVisable(false);
            mTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTitle, View.VISIBLE);
            mTitle.setText(question.getTitle());
            mExtraPage.close();
            mTime.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTime, View.VISIBLE);
            // The total time is divided by 1000 before formatting, so 125000 becomes 125.
            String time = ExamTimingUtils.changeTime(((ChapterPracticePresenter) getPresenter()).getTotalTime() / 1000);
            mTime.setText(time);
        } else {
            mTime.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTime, View.GONE);
        }
    }

    @Override
    public boolean isEasyLearn() {
        return false;
    }

    @Override
    public void showEmpty(String msg) {
        super.showEmpty(msg);
        // The title bar takes the input background color whenever the empty state appears.
        findViewById(R.id.title_bar).setBackgroundColor(ContextCompat.getColor(this, R.color.bg_input));
    }

    @Override
    public void showNewQuestionPage(SeasonQuestionVo question, boolean anys) {
        super.showNewQuestionPage(question, anys);
        // Applied after the base page is shown, once for each question and mode.
        setShowCurrentAnysBtn(question, anys);
    }
}
