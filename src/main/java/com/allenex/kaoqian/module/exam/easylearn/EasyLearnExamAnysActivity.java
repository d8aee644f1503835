/*
 * Easy-learn question analysis screen: it takes a record id, an analysis type and question ids
 * from the route and hands them to its presenter, which loads the analysis, and it runs in
 * analysis mode with the easy-learn bottom panel. It trims the settings popup, closes on the card
 * button, plays explanation videos through the presenter, and builds VIP easy-learn parameters
 * from the current question together with a screenshot.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.utils.ScreenshotUtilKt;
import com.allenex.kaoqian.lib.communication.vip.IVipEasyLearnExamParamProvider;
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamEasyLearnParamBean;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.BottonExtraPanel;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * @Description : 试题精讲解析
 */

@VipMode(mode = VipMode.Mode.Exam)
public class EasyLearnExamAnysActivity extends ExamBaseActivity<EasyLearnExamAnysPresenter> implements View.OnClickListener, IVipEasyLearnExamParamProvider {


    @Autowired
    String recordId;
    @Autowired
    int analysisType;

    @Autowired
    String questionIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the three routed values to the presenter, which sends them in its analysis
        // request.
        getPresenter().setAnalysisType(analysisType);
        getPresenter().setExamRecordId(recordId);
        getPresenter().setQuestionIds(questionIds);
        isAnysMode=true;
    }

    @Override
    protected void shwoMoreSettingPopwindow(View anchor) {
        super.shwoMoreSettingPopwindow(anchor);
        // Removes the analysis-content and auto-next items after the base class has built the
        // popup.
        hideSettingItem(R.id.exam_setting_anys_content_ll);
        hideSettingItem(R.id.exam_setting_autoNext_ll);
    }

    @Override
    protected <T extends Fragment> T getSummarizePage(boolean isAnysMode) {
        return null;
    }

    @Override
    protected void onCardBtnClickl() {
        // The card button just closes this screen.
        finish();
    }

    @Override
    protected EasyLearnExamAnysPresenter createPresenter() {
        return new EasyLearnExamAnysPresenter();
    }

    @Override
    protected BottonExtraPanel getExtraPanel() {
        return new EasyLearnBottonExtraPanel(this);
    }

    @Override
    protected boolean isShowCardFunction() {
        return true;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.exam_question_anys_explain_video_img) {
            Object tag = v.getTag();
            // The video image carries its video id as a String tag; any other tag, or none, is
            // ignored.
            if (tag == null || !(tag instanceof String)) {
                return;
            }
            getPresenter().getVideoPlayInfo((String) tag);
        }
    }

    @Override
    public VipExamEasyLearnParamBean getVipExamEasyLearnParam() {
        VipExamEasyLearnParamBean paramBean = QuestionUtils.getVipEasyLearnExamParamBean(getPresenter().getCurrentMainQuestion());
        L.d(TAG, "getVipExamParam:" + paramBean);
        // Captures the current screen to a file and stores the returned path in the parameters
        // handed to the VIP side.
        String screenShotPath = ScreenshotUtilKt.screenShot(this, "Easy" + "Learn" + "Exam" + "Screenshot");
        paramBean.setScreenShotPath(screenShotPath);
        return paramBean;
    }

    @Override
    public boolean isEasyLearn() {
        return true;
    }

    @Override
    public boolean isSupportSubjectiveAnswer() {
        return true;
    }
}
