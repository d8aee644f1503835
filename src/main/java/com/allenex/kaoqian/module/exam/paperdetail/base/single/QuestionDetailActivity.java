/*
 * Shows a single exam question, loaded by SingleQuestionPresenter from three ids injected through
 * ARouter. A bottom button either steps through a group's sub-questions or submits, and submitting
 * calls changeAnysMode(true). The base activity's card button and summary page are turned off
 * here. The activity also supplies the current main question, the paper id and a screenshot path
 * through IVipExamParamProvider.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.single;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.utils.ScreenshotUtilKt;
import com.allenex.kaoqian.lib.communication.vip.IVipExamParamProvider;
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamParamBean;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamOptionSelectedEvent;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.growingio.android.sdk.autoburry.VdsAgent;

@VipMode(mode = VipMode.Mode.Exam)
public class QuestionDetailActivity<P extends SingleQuestionPresenter> extends ExamBaseActivity<P>
        implements IExamView, IVipExamParamProvider {
    /**
     * Left public and non-final so ARouter's inject call in onCreate can fill them from the route
     * extras.
     */
    public long mQuestionId;
    public long mSSubjectId;
    public long mSubjectId;

    protected void onSubmitClick() {
        changeAnysMode(true);
    }

    /**
     * 试卷页面的提交按钮被点击
     */
    private View.OnClickListener mSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            onSubmitClick();
        }
    };
    @Override
    protected void onRetryClick() {
        getPresenter().getData();
    }

    @Override
    protected boolean isShowCardFunction() {
        return false;
    }

    @Override
    protected void onCardBtnClickl() {

    }

    @Override
    protected <T extends Fragment> T getSummarizePage(boolean isExam) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before setQuestionId, otherwise the presenter would receive the
        // default 0 for all three ids.
        ARouter.getInstance().inject(this);
        mSubmitBtn.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) mSubmitBtn, View.VISIBLE);
        getPresenter().setQuestionId(mQuestionId, mSSubjectId, mSubjectId);
    }

    @Override
    protected P createPresenter() {
        return (P) new SingleQuestionPresenter();
    }

    @Override
    public boolean isEasyLearn() {
        return false;
    }

    @Override
    public void onUserChangeAnwser(ExamOptionSelectedEvent event) {
        // Only sets the flag, and nothing is sent or saved at this point.
        isUserChangeAnwser = true;
    }

    @Override
    public void showNewQuestionPage(SeasonQuestionVo currentQuestion, boolean isUserAction) {
        super.showNewQuestionPage(currentQuestion, isUserAction);
        // Only user navigation inside a group that still has sub-questions turns the button into
        // 继续 wired to the next listener. Every other case, including the false isUserAction passed
        // by the presenter's changeToAnysMode, restores 提交 and the submit listener.
        if (isUserAction && getPresenter().hasNextSubQuestion(currentQuestion)) {
            mSubmitBtn.setText("继续");
            mSubmitBtn.setOnClickListener(mNextBtnClickListener);
        } else {
            mSubmitBtn.setText("提交");
            mSubmitBtn.setOnClickListener(mSubmitClickListener);
        }
    }

    @Override
    public VipExamParamBean getVipExamParam() {
        SeasonQuestionVo questionForVip = getPresenter().getCurrentMainQuestion();
        VipExamParamBean param = new VipExamParamBean();
        // If building the parameters throws, the empty bean created above is returned instead,
        // still with the screenshot path attached.
        try {
            param = QuestionUtils.getVipExamParamBean(questionForVip, getPaperId(), null,
                    null, null, null);

        } catch (Exception e) {
            L.e(TAG, e);
        }
        L.d(TAG, "getVipExamParam:" + param);
        param.setScreenShotPath(ScreenshotUtilKt.screenShot(this, "ExamScreenshot"));
        return param;
    }
}
