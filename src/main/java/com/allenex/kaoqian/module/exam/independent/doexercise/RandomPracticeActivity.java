/*
 * Runs open-ended random practice one question at a time: the user submits, sees the analysis, and
 * then the next button fetches a fresh question from the presenter. There is no answer sheet,
 * since the card function is off and getSummarizePage returns null, and the settings popup hides
 * its analysis-content item. While an analysed group question still has sub-questions left, the
 * submit button doubles as a continue button.
 */
package com.allenex.kaoqian.module.exam.independent.doexercise;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.independent.doexercise.presenter.RandomPracticePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.page.GroupQuestionFragment;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.answersheet.AnwserSheetFragment;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamOptionSelectedEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class RandomPracticeActivity extends ExamBaseActivity  implements View.OnClickListener {
    String sSubjectId;
    String subjectId;
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so both ids are ready before base-class setup; createPresenter
        // passes them to the presenter.
        sSubjectId = getIntent().getStringExtra("sSubjectId");
        subjectId = getIntent().getStringExtra("subjectId");
        super.onCreate(savedInstanceState);
        // Reshapes the base header for this mode: settings, favorite and submit are shown,
        // progress is hidden, and the title is fixed.
        mSettingBtn.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mSettingBtn, View.VISIBLE);
        mFavor.setVisibility(View.VISIBLE);
        mSubmitBtn.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mSubmitBtn, View.VISIBLE);
        mSubmitBtn.setOnClickListener(this);
        mProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mProgress, View.GONE);
        mTitle.setText("随机练习");
        mTitle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTitle, View.VISIBLE);
        // Only forward movement is offered, and the next button goes through
        // mNextBtnClickListener.
        mExtraPage.setPreviousBtnVisible(false);
        mExtraPage.setNextBtn(true, mNextBtnClickListener);
        ((RandomPracticePresenter) getPresenter()).setReSetSubmitStateChangeListener(new RandomPracticePresenter.ReSetSubmitStateChangeListener() {
            @Override
            public void onSubmitSuccess() {
                // isAnysMode is set before updateView so the redrawn pages render in analysis
                // mode.
                isAnysMode = true;
                ((RandomPracticePresenter) getPresenter()).showExtraResult(mExtraPage);
                mQuestionAdapter.updateView();
            }
        });
    }

    @Override
    public void showEmpty(String msg) {
        super.showEmpty(msg);
        // With no question shown, favorite and settings are hidden.
        mFavor.setVisibility(View.GONE);
        mSettingBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mSettingBtn, View.GONE);
    }

    @Override
    protected boolean isShowCardFunction() {
        return false;
    }

    /**
     * Left empty, so option changes trigger nothing extra here.
     */
    @Override
    public void onUserChangeAnwser(ExamOptionSelectedEvent event) {

    }

    @Override
    protected void onCardBtnClickl() {
    }

    @Override
    protected void setHeader(SeasonQuestionVo question) {
        super.setHeader(question);
    }

    @Override
    protected RandomPracticePresenter<IExamView> createPresenter() {
        return new RandomPracticePresenter<>(sSubjectId, subjectId);
    }

    @Override
    protected AnwserSheetFragment getSummarizePage(final boolean isAnys) {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void shwoMoreSettingPopwindow(View v) {
        super.shwoMoreSettingPopwindow(v);
        hideSettingItem(R.id.exam_setting_anys_content_ll);
    }

    @Override
    public boolean isEasyLearn() {
        return false;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the submit button's id posts the paper; other views routed here are ignored.
        if (v.getId() == R.id.exam_paper_submit) {
            ((RandomPracticePresenter) getPresenter()).postPaper();
        }
    }

    @Override
    protected void clickNextBtn() {
        int mCurrentItem = mQuestionViewPager.getCurrentItem();
        Fragment currentFragment = mQuestionAdapter.getExistFragment(mCurrentItem);
        // A group question with more sub-pages advances in place; otherwise analysis mode is left
        // and a new question is requested.
        if (currentFragment instanceof GroupQuestionFragment && ((GroupQuestionFragment) currentFragment).hasNext()) {
            ((GroupQuestionFragment) currentFragment).toNextPage();
        } else {
            changeAnysMode(false);
            ((RandomPracticePresenter) getPresenter()).getData();
        }
    }

    @Override
    public void showNewQuestionPage(SeasonQuestionVo question, boolean anys) {
        super.showNewQuestionPage(question, anys);
        // In analysis mode with a sub-question left, the button reads 继续 and acts as next; in
        // every other case it reads 提交 and submits through onClick.
        if (anys && ((RandomPracticePresenter) getPresenter()).hasNextSubQuestion(question)) {
            mSubmitBtn.setText("继续");
            mSubmitBtn.setOnClickListener(mNextBtnClickListener);
        } else {
            mSubmitBtn.setText("提交");
            mSubmitBtn.setOnClickListener(this);
        }
    }
}
