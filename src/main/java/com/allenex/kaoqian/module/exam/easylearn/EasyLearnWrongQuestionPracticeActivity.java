/*
 * Runs the wrong-question list screen in its easy-learn variant. ARouter fills the three id
 * fields, which seed a dedicated presenter that the base list activity then uses for paging,
 * favorites and deletion. Clicks on the analysis video image pass that view's String tag to the
 * presenter so it can open a player. The card function and the error-correction entry are hidden.
 * Submitting first saves the current question's answer time.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.vip.IVipEasyLearnExamParamProvider;
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamEasyLearnParamBean;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.mywrong.detail.WrongQuestionListActivity;
import com.allenex.kaoqian.module.exam.mywrong.detail.WrongQuestionListPresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.BottonExtraPanel;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;

@VipMode(mode = VipMode.Mode.Exam)
public class EasyLearnWrongQuestionPracticeActivity extends WrongQuestionListActivity implements View.OnClickListener, IVipEasyLearnExamParamProvider {
    @Autowired(name = "subjectId")
    String subjectId;

    @Autowired(name = "questionTypeId")
    String questionTypeId;

    @Autowired(name = "kpIds")
    String kpIds;

    private EasyLearnWrongQuestionPracticePresenter presenter;

    @Override
    protected void onCardBtnClickl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and presenter creation come before super.onCreate, so createPresenter cannot
        // return a null field if the base class asks for the presenter during its own onCreate.
        ARouter.getInstance().inject(this);
        presenter = new EasyLearnWrongQuestionPracticePresenter(subjectId, questionTypeId, kpIds);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the video image reacts, and only when its tag is a String, which is passed on as
        // the media id; any other tag is ignored.
        if (v.getId() == R.id.exam_question_anys_explain_video_img) {
            Object tag = v.getTag();
            if (tag instanceof String) {
                presenter.getVideoPlayInfo((String) tag);
            }
        }
    }

    @Override
    protected boolean isShowCardFunction() {
        return false;
    }

    @Override
    protected WrongQuestionListPresenter createPresenter() {
        return presenter;
    }

    @Override
    protected BottonExtraPanel getExtraPanel() {
        return new EasyLearnBottonExtraPanel(this, true);
    }

    @Override
    protected void setHeader(SeasonQuestionVo question) {
        super.setHeader(question);
        mErrorLayout.setVisibility(View.GONE);//隐藏答案纠错入口
    }

    @Override
    protected void onSubmitAction() {
        // The answer time is saved before the base submit runs, so the current question's timing
        // is recorded before the list is submitted.
        presenter.saveCurrentQuestionAnswerTime();//提交时 保存当前题目答题时间
        super.onSubmitAction();
    }

    @Override
    public VipExamEasyLearnParamBean getVipExamEasyLearnParam() {
        // Builds the VIP parameters from whichever main question the presenter currently shows, so
        // the result changes as the user pages.
        VipExamEasyLearnParamBean bean = QuestionUtils.getVipEasyLearnExamParamBean(getPresenter().getCurrentMainQuestion());
        L.d(TAG, "getVipExamParam:" + bean);
        return bean;
    }

    @Override
    public boolean isEasyLearn() {
        return true;
    }
}
