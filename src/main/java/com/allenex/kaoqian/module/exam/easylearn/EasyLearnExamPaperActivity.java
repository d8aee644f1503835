/*
 * Runs the easy-learn exam paper screen on top of the shared exam activity and passes the launch
 * parameters into its presenter. onCreate hands the injected fields to
 * EasyLearnExamPaperPresenter, and the AI-build values go in only in AI mode. When the enter
 * animation is requested, the presenter starts queueing deferred actions and a full-screen Lottie
 * overlay plays; its end callback removes the overlay and flushes that queue. Clicks on the
 * explanation-video image ask the presenter for play info, and the VIP provider hook returns the
 * current question's parameters plus a screenshot path.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.utils.ScreenshotUtilKt;
import com.allenex.kaoqian.lib.communication.vip.IVipEasyLearnExamParamProvider;
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamEasyLearnParamBean;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamNomalActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.BottonExtraPanel;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.growingio.android.sdk.autoburry.VdsAgent;

@VipMode(mode = VipMode.Mode.Exam)
public class EasyLearnExamPaperActivity extends ExamNomalActivity implements View.OnClickListener, IVipEasyLearnExamParamProvider {


    @Autowired
    boolean easyLearnAIExamMode = false;
    @Autowired
    boolean easyLearnShowEnterAnim = false;
    /**
     * Defaults to 1, which makes the presenter open the report page after submit.
     */
    @Autowired
    int isOpenReport = 1;
    @Autowired
    String buildTypeId;
    @Autowired
    String kpIds;

    @Autowired
    String quesTypeIds;
    @Autowired
    String quesNums;
    @Autowired
    String subjectId;
    @Autowired
    String seasonId;
    @Autowired
    String planId = "";
    @Autowired
    String planType = "";
    @Autowired
    Long paperId = 0L;
    @Autowired
    String operateParam = "";


    private LottieAnimationView mAnimationView;
    private EasyLearnExamPaperPresenter easyLearnExamPaperPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast depends on createPresenter returning EasyLearnExamPaperPresenter. Plan, report
        // and operate values are always passed; the AI-build values and paperId are passed only
        // when easyLearnAIExamMode is true, and otherwise the presenter keeps its own defaults.
        easyLearnExamPaperPresenter = (EasyLearnExamPaperPresenter) getPresenter();
        easyLearnExamPaperPresenter.setPlanId(planId);
        easyLearnExamPaperPresenter.setPlanType(planType);
        easyLearnExamPaperPresenter.setIsOpenReport(isOpenReport);
        easyLearnExamPaperPresenter.setOperateParam(operateParam);
        if (easyLearnAIExamMode) {
            easyLearnExamPaperPresenter.setAiMode(easyLearnAIExamMode);
            easyLearnExamPaperPresenter.setBuildTypeId(buildTypeId);
            easyLearnExamPaperPresenter.setKpIds(kpIds);
            easyLearnExamPaperPresenter.setQuesTypeIds(quesTypeIds);
            easyLearnExamPaperPresenter.setQuesNums(quesNums);
            easyLearnExamPaperPresenter.setSubjectId(subjectId);
            easyLearnExamPaperPresenter.setSeasonId(seasonId);
            easyLearnExamPaperPresenter.setPaperId(paperId);
            mTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTitle, View.VISIBLE);
        }
        if (easyLearnShowEnterAnim) {
            // The queue is created before the overlay starts, so a no-questions toast raised while
            // the overlay plays is queued rather than shown at once.
            easyLearnExamPaperPresenter.initActionAfterEnterAnim();
            startSearchAnim();
        }
    }

    private void startSearchAnim() {
        // The null check keeps a single overlay. onAnimationEnd resets the field to null, so a
        // later call could start a new one.
        if (mAnimationView == null) {
            mAnimationView = new LottieAnimationView(this);
            mRoot.addView(mAnimationView);
            mAnimationView.setImageAssetsFolder("special_smart/images");
            mAnimationView.setAnimation("special_smart/data.json");
            // swallow touches while the enter animation covers the paper
            mAnimationView.setOnTouchListener((v, event) -> true);
            mAnimationView.playAnimation();
            // The white background hides the paper beneath while the animation plays.
            mAnimationView.setBackgroundColor(getResources().getColor(R.color.white));
            mAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimationView.setVisibility(View.GONE);
                    mRoot.removeView(mAnimationView);
                    mAnimationView = null;
                    easyLearnExamPaperPresenter.doAfterAnimAction();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

    }

    @Override
    public boolean isEasyLearn() {
        return true;
    }

    @Override
    public boolean isSupportSubjectiveAnswer() {
        return true;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the explanation-video image is handled. Its tag must be a String video id, and any
        // other tag is ignored.
        if (v.getId() == R.id.exam_question_anys_explain_video_img) {
            Object tag = v.getTag();
            if (tag instanceof String) {
                easyLearnExamPaperPresenter.getVideoPlayInfo((String) tag);
            }
        }
    }

    /**
     * On the last page, back moves one page earlier instead of leaving. With 10 pages, back on
     * index 9 goes to index 8. A null adapter, a first page or any other page takes the normal back.
     */
    @Override
    public void onBackPressed() {
        if (mQuestionViewPager.getAdapter() != null && mQuestionViewPager.getCurrentItem() > 0 && mQuestionViewPager.getCurrentItem() == mQuestionViewPager.getAdapter().getCount() - 1) {
            mQuestionViewPager.setCurrentItem(mQuestionViewPager.getCurrentItem() - 1);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Supplies the presenter that onCreate casts to EasyLearnExamPaperPresenter, so changing the
     * type here breaks that cast.
     */
    @Override
    protected ExamBasePresenter<IExamView> createPresenter() {
        return new EasyLearnExamPaperPresenter();
    }

    @Override
    protected BottonExtraPanel getExtraPanel() {
        return new EasyLearnBottonExtraPanel(this);
    }

    @Override
    public VipExamEasyLearnParamBean getVipExamEasyLearnParam() {

        // Built from the presenter's current main question. A screenshot of this activity is taken
        // at call time and its path is stored in the returned bean.
        VipExamEasyLearnParamBean param = QuestionUtils.getVipEasyLearnExamParamBean(getPresenter().getCurrentMainQuestion());
        L.d(TAG, "getVipExamParam:" + param);
        param.setScreenShotPath(ScreenshotUtilKt.screenShot(EasyLearnExamPaperActivity.this, "EasyLearnExamScreenshot"));
        return param;
    }
}
