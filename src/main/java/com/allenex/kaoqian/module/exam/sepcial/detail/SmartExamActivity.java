/*
 * Runs the step-by-step exam. The presenter loads questions in onStart until loading has finished.
 * The single submit button either submits the current question or, once that question's answer is
 * shown, moves to the next question or opens the report. An optional one-second delay after
 * creation marks the entry animation as finished and asks the presenter to refresh the view. The
 * card, summary page and easy-learn features are switched off, and the bottom panel shares this
 * screen's presenter.
 */
package com.allenex.kaoqian.module.exam.sepcial.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.BottonExtraPanel;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamOpenSmartReport;
import com.allenex.kaoqian.module.exam.sepcial.detail.extra.SmartBottomExtraPanel;
import com.allenex.kaoqian.module.exam.utils.XiaoAoToastUtils;
import com.allenex.lib.router.Router;

import org.greenrobot.eventbus.Subscribe;

/**
 * 智能刷题：一次显示一题，提交后解锁下一题，全部做完后查看报告
 */
@VipMode(mode = VipMode.Mode.Exam)
public class SmartExamActivity extends ExamBaseActivity<SmartExamPresenter> implements ISmartExamView {

    /**
     * 逐题解锁
     */
    protected static final int MODE = 0;

    /**
     * Filled from the intent by the router injector, then copied to mSSubjectId in onCreate for
     * use when opening the report.
     */
    public long sSubjectId;

    protected long mSSubjectId;

    private boolean isSmartAnimationFinished;

    private final View.OnClickListener mSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SeasonQuestionVo q = getPresenter().getCurrentMainQuestion();
            // An already answered question turns the button into navigation: it goes to the next
            // question if one follows, otherwise it raises the report event handled below. Only an
            // unanswered or missing question is submitted.
            if (q != null && q.isHaveShowAns()) {
                if (hasNext(q)) {
                    clickNextBtn();
                } else {
                    onEvent(new ExamOpenSmartReport());
                }
                return;
            }
            getPresenter().submitCurrentQuestion();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSSubjectId = sSubjectId;
        getPresenter().setParam(sSubjectId, MODE);
        mSubmitBtn.setVisibility(View.VISIBLE);
        mSubmitBtn.setOnClickListener(mSubmitClickListener);
        // With the animation on, ismartAnimationFinished reports false for 1000 ms; after that the
        // flag flips and the presenter refreshes the view. Subclasses that return false skip the
        // wait.
        if (needSmartAnimation()) {
            mRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSmartAnimationFinished = true;
                    getPresenter().updateExamDataView();
                }
            }, 1000);
        } else {
            isSmartAnimationFinished = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skips reloading when the user returns to a screen whose questions are already loaded.
        if (!getPresenter().ifQuestionLoadFinished()) {
            getPresenter().getData();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the toasts tied to this activity before teardown.
        XiaoAoToastUtils.remove(this);
        super.onDestroy();
    }

    @Override
    protected SmartExamPresenter createPresenter() {
        return new SmartExamPresenter();
    }

    /**
     * 进入时是否先播放小奥的入场动画
     */
    protected boolean needSmartAnimation() {
        return true;
    }

    protected void toReport(long subjectId, long id) {
        Router.goToSpecialSmartReport(id, subjectId);
        finish();
    }

    @Subscribe
    public void onEvent(ExamOpenSmartReport event) {
        PaperQuestionLinkVo link = getPresenter().getPaperQuestionLinkVo(getPresenter().getCurrentMainQuestion());
        // If there is no link, report id 0 is sent.
        toReport(mSSubjectId, link == null ? 0 : link.getSmartRecordId());
    }

    @Override
    public void showNewQuestionPage(SeasonQuestionVo q, boolean haveShow) {
        super.showNewQuestionPage(q, haveShow);
        // The label follows the same rule as the click handler: the submit label before the answer
        // is shown, then the next or report label depending on hasNext.
        mSubmitBtn.setText(q != null && q.isHaveShowAns() ? (hasNext(q) ? "下一题" : "查看报告") : "提交");
    }

    @Override
    public boolean ismartAnimationFinished() {
        return isSmartAnimationFinished;
    }

    @Override
    public void showXiaoaoHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            XiaoAoToastUtils.showToast(this, mRoot, hint, Gravity.BOTTOM);
        }
    }

    @Override
    public void notifyDataChanged() {
        // Rebinds every page, then relabels the button for the current question.
        mQuestionAdapter.notifyDataSetChanged();
        showNewQuestionPage(getPresenter().getCurrentMainQuestion(), false);
    }

    @Override
    protected boolean isShowCardFunction() {
        return false;
    }

    @Override
    protected void onCardBtnClickl() {
    }

    @Override
    protected <T extends Fragment> T getSummarizePage(boolean isShowPattern) {
        return null;
    }

    @Override
    protected BottonExtraPanel getExtraPanel() {
        SmartBottomExtraPanel panel = new SmartBottomExtraPanel(this);
        panel.setPresenter(getPresenter());
        return panel;
    }

    @Override
    public boolean isEasyLearn() {
        return false;
    }
}
