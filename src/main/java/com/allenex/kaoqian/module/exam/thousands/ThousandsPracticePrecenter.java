/*
 * Supplies the mock-exam presenter and its time-limit math. The presenter sends loading, auto-save
 * and submit to the thousands-practice calls of mExamService. It refuses favorites and analysis
 * mode with a toast, blocks early manual submits, and exits instead of opening a report.
 * getPaperLimitTime sizes the activity's timer.
 */
package com.allenex.kaoqian.module.exam.thousands;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.exam.data.PaperSubmitResultBean;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.StartOrContinueExam;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.utils.ExamEventLogUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

/**
 * 模考P
 */
public class ThousandsPracticePrecenter {
    /**
     * Each call builds a new anonymous presenter; no instance is shared.
     */
    public static ExamBasePresenter<IExamView> getThousandsPracticePrecenter() {
        return new ExamBasePresenter<IExamView>() {
            @Override
            protected Observable<BaseBean<StartOrContinueExam>> getDataFromService
                    (String dkToken) {
                return mExamService.getThousandsPracticeExamPaper(dkToken, mPaperId);
            }

            @Override
            protected Observable<BaseBean<PaperSubmitResultBean>> saveRecordFromService(String dkToken, PaperVo originData, String findAnswerList) {
                return mExamService.saveThousandsPracticeRecord(dkToken, originData.getExamRecordIdStr(), findAnswerList,
                        12, getRecordTableFlag(), mPaperId);
            }

            @Override
            protected Observable<BaseBean<PaperSubmitResultBean>> postPaperFormService(String dkToken, PaperVo originData, List list, boolean isTimeOut) {
                // The answer list is serialized to JSON with fastjson, and the timeout flag is
                // sent as 2, otherwise 1.
                String findAnswerList = JSON.toJSONString(list);

                return mExamService.postThousandsPracticeRecord(dkToken, originData.getExamRecordIdStr(),
                        findAnswerList, isTimeOut ? 2 : 1, getRecordTableFlag(), mPaperId);
            }

            @Override
            public void postPaper(boolean isTimeOut) {
                L.d(TAG + ":DYDY", "postPaper() isTimeout" + isTimeOut);
                // A manual submit is refused with a toast until getTotalTime() reaches
                // LIMIT_POST_PAPER_TIME, while a timeout submit always goes through. For example,
                // at 200000 postPaper(false) is blocked but postPaper(true) is not.
                if (getTotalTime() < LIMIT_POST_PAPER_TIME && !isTimeOut) {
                    ToastUtils.showShort(UNABLE_POST_PAPER_TOAST_MSG);
                } else {
                    ExamEventLogUtils.thousandPostPaper(getTotalTime(), isTimeOut);
                    super.postPaper(isTimeOut);
                }
            }

            @Override
            public void saveRecord(boolean isTimeOut) {
                ExamEventLogUtils.thousandAutoSave(mPaperId, getTotalTime());
                super.saveRecord(isTimeOut);
            }

            @Override
            protected void routerToReport(long paperId, String tableName, boolean isTimeout) {
                // Instead of opening a report, this variant only toasts on timeout and closes the
                // view; the activity's exit() then broadcasts a refresh.
                if (isTimeout) {
                    ToastUtils.showShort(TIMEOUT_FORCE_POST_HINT);
                }
                getMvpView().exit();
            }

            @Override
            public void changeToAnysMode() {
                ToastUtils.showShort(UNABLE_FUNCTION_TOAST_MSG);
            }

            @Override
            public boolean isPaused() {
                // Paused is the inverse of the timer actively timing a question.
                return !mTimer.isTimingQuestionReal();
            }

            @Override
            public void timeOut() {
                L.i(TAG + ":DYDY", "timeOut() ");
                // Forces a submit that skips the minimum-time check.
                postPaper(true);
            }

            @Override
            public void addOrDeleteFavor(SeasonQuestionVo seasonQuestionVo) {
                // Favoriting is refused, and the view's favorite state is set back to the
                // question's current isCollected value.
                getMvpView().showToast(UNABLE_FUNCTION_TOAST_MSG);
                getMvpView().setFavor(seasonQuestionVo.isCollected());
            }

            @Override
            protected boolean isCanPostPaperWithoutAnswer() {
                return true;
            }
        };
    }

    private static final String TAG = "ThousandsPracticePrecenter";
    public static final String UNABLE_FUNCTION_TOAST_MSG = "模考试卷暂不开放此功能";
    private static final String UNABLE_POST_PAPER_TOAST_MSG = "答题5分钟后允许交卷";
    private static final String TIMEOUT_FORCE_POST_HINT = "考试时间已到，自动为您交卷";
    /**
     * Minimum getTotalTime() before a manual submit is accepted.
     */
    private static final int LIMIT_POST_PAPER_TIME = 300000;

    /**
     * Returns the allowed total exam time in seconds, counting time already spent. The paper limit
     * is counted from now minus time spent. If that limit would end after the session end, the
     * total is capped at time spent plus time left until the session end; otherwise it is the full
     * limit. Example: a limit of 120 min is 7200000 ms, 600 s are spent, and the session ends in
     * 3600000 ms. The limit would end 6600000 ms from now, later than the session end, so the
     * result is (600000 + 3600000) / 1000 = 4200.
     */
    public static long getPaperLimitTime(PaperVo originData, String currentServerTime,
                                         String sessionEndTime, long
                                                 timeSpendINSecond) {
        // An empty server time falls back to the device clock.
        Date dateCurrent = !TextUtils.isEmpty(currentServerTime) ? TimeUtils.string2Date(currentServerTime) :
                new Date();
        Date dateSessionEnd = TimeUtils.string2Date(sessionEndTime);
        long timeSpend = timeSpendINSecond * 1000L;
        L.d(TAG + ":DYDY", "getPaperLimitTime() dateCurrent:" + dateCurrent + " dateSessionEnd:" + dateSessionEnd +
                " userTimeCost:" + timeSpendINSecond);
        // getLimitedTime() is taken as minutes and converted to milliseconds.
        long paperForceSubmitMillsInSecond = 1000 * 60 * originData.getLimitedTime();
        long limitedJeepingTime = dateCurrent.getTime() - timeSpend + paperForceSubmitMillsInSecond;
        long maxLeftTimeInSecond = limitedJeepingTime > dateSessionEnd.getTime() ?
                timeSpend + (dateSessionEnd.getTime() - dateCurrent.getTime()) : paperForceSubmitMillsInSecond;
        maxLeftTimeInSecond /= 1000L;
        ExamEventLogUtils.setThousandPaperLimitTimeLog(dateCurrent, limitedJeepingTime,
                paperForceSubmitMillsInSecond / 1000L, maxLeftTimeInSecond);
        return maxLeftTimeInSecond;
    }
}
