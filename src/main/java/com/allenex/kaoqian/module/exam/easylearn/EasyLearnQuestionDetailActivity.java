/*
 * Question detail screen for easy-learn exams. It reads three ids filled from the intent, hands
 * them to EasyLearnQuestionDetailPresenter in onCreate, and supplies an easy-learn bottom panel.
 * As the click listener for the analysis fragment's video image, it forwards the video id from the
 * image tag to the presenter, which fetches the play address and opens the player. It also
 * provides the VIP exam parameters for the current question, together with a screenshot.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import android.os.Bundle;
import android.view.View;

import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.utils.ScreenshotUtilKt;
import com.allenex.kaoqian.lib.communication.vip.IVipEasyLearnExamParamProvider;
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamEasyLearnParamBean;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.BottonExtraPanel;
import com.allenex.kaoqian.module.exam.paperdetail.base.single.QuestionDetailActivity;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 易学--试题详情页面
 */
@VipMode(mode = VipMode.Mode.Exam)
public class EasyLearnQuestionDetailActivity extends QuestionDetailActivity<EasyLearnQuestionDetailPresenter> implements View.OnClickListener, IVipEasyLearnExamParamProvider {

    /**
     * These are set from the intent extras of the same names, and a missing extra leaves 0.
     */
    public long  mSSubjectId;
    public long  mSubjectId;
    public long  mQuestionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the presenter exists; the argument order is question,
        // sSubject, subject, which differs from the order of the fields.
        getPresenter().setQuestionId(mQuestionId, mSSubjectId, mSubjectId);
    }

    @Override
    protected BottonExtraPanel getExtraPanel() {
        return new EasyLearnBottonExtraPanel(this);
    }

    @Override
    protected EasyLearnQuestionDetailPresenter createPresenter() {
        return new EasyLearnQuestionDetailPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only the video image is handled; its tag holds the video id written by the analysis
        // fragment, and a missing or non-String tag does nothing.
        VdsAgent.onClick(this, v);
        // 视频区点击事件：获取视频高清流后播放
        if (v.getId() == R.id.exam_question_anys_explain_video_img) {
            Object tag = v.getTag();
            if (tag instanceof String) {
                getPresenter().getVideoPlayInfo((String) tag);
            }
        }
    }

    @Override
    public VipExamEasyLearnParamBean getVipExamEasyLearnParam() {
        // Builds the bean from the presenter's current main question, logs it, then attaches the
        // path returned by screenShot for this activity under the given name.
        VipExamEasyLearnParamBean vipExamParamBean = QuestionUtils.getVipEasyLearnExamParamBean(getPresenter().getCurrentMainQuestion());
        L.d(TAG,"getVipExamParam:"+vipExamParamBean);
        vipExamParamBean.setScreenShotPath(ScreenshotUtilKt.screenShot(this,"EasyLearnExamScreenshot"));
        return vipExamParamBean;
    }

    @Override
    public boolean isEasyLearn() {
        return true;
    }
}
