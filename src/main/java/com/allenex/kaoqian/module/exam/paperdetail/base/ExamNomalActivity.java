/*
 * Runs an exam paper screen on ExamBaseActivity with a plain ExamBasePresenter and adds timed
 * saving of the answer record, an answer sheet overlay and VIP exam parameters. A runnable posted
 * on a Handler tries a save every three minutes, started once the paper is shown or when the
 * screen starts again with data already loaded; onStop tries once more and cancels the timer. Back
 * presses close the sheet first, then either block while an upload is running or start a final
 * save, and leave directly only when nothing needs saving. tryToSave and onBackPressed both check
 * shouldSaveRecord and the presenter's needAutoSave before calling saveRecord.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.utils.ScreenshotUtilKt;
import com.allenex.kaoqian.lib.communication.vip.IVipExamParamProvider;
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamParamBean;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.analytics.ExamAnalyticsManager;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.OnQusetionClickListener;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.answersheet.AnwserSheetFragment;
import com.allenex.kaoqian.module.exam.utils.ExamTimingUtils;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;

import java.util.List;

/**
 * Also serves as the VIP parameter provider, building its data from the current main question and
 * the paper fields.
 */
@VipMode(mode = VipMode.Mode.Exam)
public class ExamNomalActivity extends ExamBaseActivity<ExamBasePresenter<IExamView>> implements IVipExamParamProvider {
    private AnwserSheetFragment mAnwserSheetFragment;
    protected long mPaperId;
    protected long mPaperTypeId;
    protected String mPaperTypeName;

    /**
     * Created with the thread that builds the activity, so autoSaveRunnable runs on the main
     * thread.
     */
    Handler mHandler = new Handler();
    /**
     * 3 * 60 * 1000 = 180000 ms between timed save attempts.
     */
    private final static int AUTO_SAVE_INTERVAL_MS = 3 * 60 * 1000;

    /**
     * 自动保存
     * <p>
     * 每3分钟自动保存一次
     */
    private final Runnable autoSaveRunnable = new Runnable() {
        @Override
        public void run() {
            tryToSave();
            // Re-posted after tryToSave, so the removeCallbacks inside autoSave cannot cancel this
            // next run and saving keeps repeating until onStop.
            autoSaveDelay(AUTO_SAVE_INTERVAL_MS);
        }
    };

    /**
     * Clears any queued timer run before saving; true marks the save as automatic.
     */
    private void autoSave() {
        mHandler.removeCallbacks(autoSaveRunnable);
        getPresenter().saveRecord(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call queues one more delayed run; removeCallbacks in autoSave and onStop removes every
     * queued copy.
     */
    private void autoSaveDelay(int interval) {
        mHandler.postDelayed(autoSaveRunnable, interval);
    }

    @Override
    public void showPaper(List<SeasonQuestionVo> questionVos, int total) {
        /**
         * 初始化好试卷数据后，开始自动保存记录
         */
        super.showPaper(questionVos, total);
        autoSaveDelay(AUTO_SAVE_INTERVAL_MS);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the timer only when the presenter already holds paper data; on a first start
        // the timer waits for showPaper.
        if (getPresenter().getOriginData() != null) {
            autoSaveDelay(AUTO_SAVE_INTERVAL_MS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves before cancelling the timer, so answers given since the last timed save still get
        // a save attempt when the screen stops.
        tryToSave();
        mHandler.removeCallbacks(autoSaveRunnable);
    }

    private void tryToSave() {
        if (shouldSaveRecord()) {
            // Passes false here, while the back press passes true, letting the presenter decide
            // differently for timed and exit saves.
            boolean needSave = getPresenter().needAutoSave(false);
            L.i(TAG, "tryToSave() needSave：" + needSave);
            if (needSave) {
                autoSave();
            }
        } else {
            L.i(TAG, "tryToSave() shouldSaveRecord：false 无需保存");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read straight from the intent before super.onCreate, with 0 when the extra is missing.
        mPaperId = getIntent().getLongExtra("paperId", 0);
        super.onCreate(savedInstanceState);
        // 可能需要页面跳转，重新赋值
        getPresenter().setPaperId(mPaperId);
    }


    @Override
    protected void onCardBtnClickl() {
        // The sheet is created once and reused; only its exam time is refreshed on each press.
        if (mAnwserSheetFragment == null) {
            mAnwserSheetFragment = getSummarizePage(true);
        }
        mAnwserSheetFragment.setExamTime(getPresenter().getTotalTime());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.exam_paper_root, mAnwserSheetFragment);
        transaction.commit();
    }

    @Override
    public void showNewQuestionPage(SeasonQuestionVo vo, boolean isRestore) {
        super.showNewQuestionPage(vo, isRestore);
        setShowCurrentAnysBtn(vo, isRestore);
        submitQuestionShowEvent(vo, isRestore);
    }

    /**
     * 提交题目显示埋点
     *
     * @param vo
     */
    private void submitQuestionShowEvent(SeasonQuestionVo vo, boolean isRestore) {
        if (vo == null) {
            return;
        }
        // Restoring a page sends no event; only fresh displays of questions that
        // QuestionUtils.isRealQuestion accepts do.
        if (isRestore) {
            return;
        }

        if (QuestionUtils.isRealQuestion(vo)) {
            ExamAnalyticsManager.submitPageEvnet("b-question",
                    ExamNomalActivity.this, ExamNomalActivity.this);
        }
    }

    @Override
    protected void setHeader(SeasonQuestionVo seasonQuestionVo) {
        super.setHeader(seasonQuestionVo);
        long choiceType = seasonQuestionVo.getChoicetypeId();
        //按题型设置标题与计时显示
        if (choiceType == -101L) {
            setHeaderVisable(false);
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(seasonQuestionVo.getTitle());
            mExtraPage.close();
            mTime.setVisibility(View.VISIBLE);
            String examTime = ExamTimingUtils.changeTime(getPresenter().getTotalTime() / 1000);
            mTime.setText(examTime);
        } else if (choiceType == -100L) {
            mTitle.setText(getPresenter().getOriginData().getName());
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTime.setVisibility(View.GONE);
        }
    }


    @Override
    protected ExamBasePresenter<IExamView> createPresenter() {
        return new ExamBasePresenter<IExamView>();
    }

    @Override
    public void onBackPressed() {
        L.i(TAG, "onBackPressed()");
        if (mAnwserSheetFragment != null && mAnwserSheetFragment.isVisible()) {
            mAnwserSheetFragment.close();
        } else if (shouldSaveRecord()) {
            // While an upload blocks the UI the back press is consumed with a toast and the screen
            // stays open.
            boolean isUploading = getPresenter().isUploadingBlockUI();
            if (isUploading) {
                L.i(TAG, "saveonBackPressed() block");
                ToastUtils.showToast("正在提交，请稍候");
                return;
            }
            //保存
            boolean needSave = getPresenter().needAutoSave(true);
            // When a save is needed the activity is not closed here; it starts a non-automatic
            // save and shows a loading indicator instead.
            if (needSave) {
                L.i(TAG, "saveonBackPressed() save");
                getPresenter().saveRecord(false);
                showLoading();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Nothing is saved before loading finishes; after that a save is wanted when the user changed
     * an answer or the paper already has a record id above 0.
     */
    protected boolean shouldSaveRecord() {
        if (!isLoadFinished) {
            return false;
        }
        if (isUserChangeAnwser) {//答题了
            return true;
        }
        return getPresenter().getOriginData().getExamRecordId() > 0;
    }

    @Override
    protected AnwserSheetFragment getSummarizePage(boolean isSupportQuestionClick) {
        AnwserSheetFragment anwserSheetFragment = AnwserSheetFragment.newInstance(getPresenter().getOriginData(),
                isSupportQuestionClick, getPresenter().getTotalTime());
        // With subjective answers supported every question must be finished before the subjective
        // check; otherwise only objective questions must be finished and the paper is posted with
        // false for the score page.
        anwserSheetFragment.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSupportSubjectiveAnswer()) {
                    if (getPresenter().isAllQuestionFinished()) {
                        checkSubjectiveAnswer();
                    } else {
                        showSubmitDialog(SUBMITSTATUS_UNFINISHED);
                    }
                } else {
                    if (getPresenter().isObjectiveQuestionFinished()) {
                        getPresenter().postPaper(false);
                    } else {
                        showSubmitDialog(SUBMITSTATUS_UNFINISHED);
                    }
                }
            }
        });
        if (isSupportQuestionClick) {
            anwserSheetFragment.setmOnQuestionClickListener(new OnQusetionClickListener() {
                @Override
                public void onQuestionClick(long questionId) {
                    // Closes the sheet held in the field, which is the instance returned here when
                    // onCardBtnClickl created it.
                    mAnwserSheetFragment.close();
                }
            });
        }
        return anwserSheetFragment;
    }


    @Override
    protected boolean isShowCardFunction() {
        return true;
    }


    @Override
    public String getPaperId() {
        // Returned as text; an unset id gives "0".
        return mPaperId + "";
    }

    @Override
    public VipExamParamBean getVipExamParam() {
        SeasonQuestionVo mainQuestionVo = getPresenter().getCurrentMainQuestion();
        // Stays null when there is no current main question.
        String quesIndex = null;
        if (!ObjectUtils.isEmpty(mainQuestionVo)) {
            quesIndex = mainQuestionVo.getIndexInTotalQuesList() + "";
        }

        VipExamParamBean examParamBean = null;
        // Any failure while building the bean is logged and an empty bean is used, so a screenshot
        // path is attached in every case.
        try {
            examParamBean = QuestionUtils.getVipExamParamBean(mainQuestionVo,
                    getPaperId(), getPresenter().getOriginData().getName(), mPaperTypeId + "", mPaperTypeName, quesIndex);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        L.d(TAG, "getVipExamParam:" + examParamBean);

        if (ObjectUtils.isEmpty(examParamBean)) {
            examParamBean = new VipExamParamBean();
        }
        examParamBean.setScreenShotPath(ScreenshotUtilKt.screenShot(this, "ExamScreenshot"));
        return examParamBean;
    }

    @Override
    public boolean isEasyLearn() {
        // This screen always reports false for isEasyLearn.
        return false;
    }
}
