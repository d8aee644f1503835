/*
 * Shows the answer analysis of a finished exam paper on top of ExamBaseActivity, with
 * ExamAnysPresenter doing the loading. A record is named one of two ways: by a record key plus an
 * exam model, used whenever both are non-empty, or else by a numeric record id plus a table name.
 * The presenter setup, the report card and the summary page all make that same choice. onStart and
 * onNewIntent push the chosen identifiers and the wrong-question flag into the presenter, which
 * then loads on the ON_RESUME event that follows. The class also builds VIP exam parameters,
 * including a screenshot of the current screen.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.anys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.utils.ScreenshotUtilKt;
import com.allenex.kaoqian.lib.communication.vip.IVipExamParamProvider;
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamParamBean;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.OnQusetionClickListener;
import com.allenex.kaoqian.module.exam.report.ReportFragment;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 试卷解析Activity
 */
@VipMode(mode = VipMode.Mode.Exam)
public class ExamAnysActivty extends ExamBaseActivity implements IVipExamParamProvider {
    private static final String TAG = "ExamAnysActivty";
    protected ExamAnysPresenter mPresenter;
    private ReportFragment mReportFragment;
    public long mRecordId;
    public String mTableName;
    public String mExamModel;
    public String mExamRecordKey;
    /**
     * When true, the presenter keeps only questions whose answer status is 0. A new intent can
     * change it through the "wrong_flag" extra; if that extra is absent, the current value is
     * kept.
     */
    public boolean isWrongQuestionMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super.onCreate, so code that runs inside the base onCreate still sees
        // the earlier value.
        isAnysMode = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        L.d(TAG, "ExamAnysActivty  onNewIntent()");
        isWrongQuestionMode = intent.getBooleanExtra("wrong_flag", isWrongQuestionMode);
        // If the new intent has no "init_id" extra, the start question resets to 0.
        mInitQuestionId = intent.getLongExtra("init_id", 0);
        // The paper is already loaded at this point, so without this flag the next resume would
        // not fetch again with the new flag and start question.
        mPresenter.setNeedrefresh();
        if (!TextUtils.isEmpty(mExamRecordKey) && !TextUtils.isEmpty(mExamModel)) {
            mPresenter.setRecordKey(mExamRecordKey, mExamModel, isWrongQuestionMode);
        } else {
            mPresenter.setRecordId(mRecordId, mTableName, isWrongQuestionMode);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.d(TAG, "ExamAnysActivty onStart()");
        if (!TextUtils.isEmpty(mExamRecordKey) && !TextUtils.isEmpty(mExamModel)) {
            mPresenter.setRecordKey(mExamRecordKey, mExamModel, isWrongQuestionMode);
        } else {
            mPresenter.setRecordId(mRecordId, mTableName, isWrongQuestionMode);
        }
    }

    @Override
    protected void onCardBtnClickl() {
        if (!TextUtils.isEmpty(mExamRecordKey) && !TextUtils.isEmpty(mExamModel)) {
            Router.goToPaperReport(mExamRecordKey, mExamModel, null);
        } else {
            Router.goToPaperReport(mRecordId, mTableName);
        }
    }

    @Override
    protected boolean isShowCardFunction() {
        return true;
    }

    @Override
    protected ExamAnysPresenter createPresenter() {
        mPresenter = new ExamAnysPresenter();
        return mPresenter;
    }

    @Override
    protected void shwoMoreSettingPopwindow(View anchor) {
        // The base method builds the popup first, so the two analysis-irrelevant rows can only be
        // hidden after it returns.
        super.shwoMoreSettingPopwindow(anchor);
        hideSettingItem(R.id.exam_setting_anys_content_ll);
        hideSettingItem(R.id.exam_setting_autoNext_ll);
    }

    @Override
    public void onBackPressed() {
        if (mReportFragment != null && mReportFragment.isVisible()) {
            mReportFragment.close();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected ReportFragment getSummarizePage(boolean isVipMode) {
        ReportFragment reportFragment;
        // The id path passes the presenter's record table flag rather than mTableName. The key
        // path passes the key and model.
        String recordFlag = mPresenter.getRecordTableFlag();
        if (!TextUtils.isEmpty(mExamRecordKey) && !TextUtils.isEmpty(mExamModel)) {
            reportFragment = ReportFragment.newInstance(mExamRecordKey, mExamModel, isVipMode);
        } else {
            reportFragment = ReportFragment.newInstance(mRecordId, recordFlag, isVipMode);
        }
        if (isVipMode) {
            // In VIP mode, tapping a question in the report closes it. The listener reads
            // mReportFragment at click time, and by then the field holds this same fragment
            // because it is assigned before the method returns.
            reportFragment.setmOnQusetionClickListener(new OnQusetionClickListener() {
                @Override
                public void onQuestionClick(long questionId) {
                    mReportFragment.close();
                }
            });
        }
        // Kept so that onBackPressed and the listener above can close the most recently created
        // report.
        mReportFragment = reportFragment;
        return reportFragment;
    }

    @Override
    public VipExamParamBean getVipExamParam() {
        SeasonQuestionVo currentQuestion = mPresenter.getCurrentMainQuestion();
        // This uses the 1-based position set in the presenter's getData; for example, the third
        // question shown gives "3". It is null when there is no current question.
        String questionNumber = ObjectUtils.isEmpty(currentQuestion) ? null : "" + currentQuestion.getIndexInTotalQuesList();
        VipExamParamBean vipExamParamBean = null;
        // Any exception while building the bean, including one from reading the paper name, is
        // only logged. The empty-bean fallback below means a bean carrying a screenshot path is
        // still returned.
        try {
            vipExamParamBean = QuestionUtils.getVipExamParamBean(currentQuestion
                    , getPaperId(), mPresenter.getOriginData().getName(), null, null, questionNumber);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        L.d(TAG, "getVipExamParam:" + vipExamParamBean);
        if (ObjectUtils.isEmpty(vipExamParamBean)) vipExamParamBean = new VipExamParamBean();
        vipExamParamBean.setScreenShotPath(ScreenshotUtilKt.screenShot(this, "ExamScreenshot"));
        return vipExamParamBean;
    }

    @Override
    public boolean isEasyLearn() {
        return false;
    }
}
