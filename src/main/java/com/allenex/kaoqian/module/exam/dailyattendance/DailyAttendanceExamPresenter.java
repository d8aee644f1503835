/*
 * Handles a daily-practice exam's data calls. setActInfo stores the record id, table flag,
 * activity code and subject id. The overridden methods send these, together with the inherited
 * mPaperId and timer start time, to the daily-attendance calls of mExamService for loading, saving
 * and submitting. After a submit, routerToReport opens the daily-practice report and tells the
 * view that the submit finished. setActInfo must run before any request, or the requests carry
 * nulls.
 */
package com.allenex.kaoqian.module.exam.dailyattendance;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.exam.data.PaperSubmitResultBean;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.data.StartOrContinueExam;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;

import java.util.List;

/**
 * <pre>
 *     desc  : 每日一练业务逻辑
 * </pre>
 */
public class DailyAttendanceExamPresenter extends ExamBasePresenter<IExamView> {
    private String mRecordId;
    private String mRecordTableFlag;
    private String mActCode;
    private String mSubjectId;

    public void setActInfo(String recordId, String recordTableFlag, String actCode, String subjectId) {
        this.mRecordId = recordId;
        this.mRecordTableFlag = recordTableFlag;
        this.mActCode = actCode;
        mSubjectId = subjectId;
    }

    @Override
    protected Observable<BaseBean<StartOrContinueExam>> getDataFromService(String paperId) {
        // The paperId argument is ignored. The request uses the inherited mPaperId, which the
        // activity sets through setPaperId, plus the stored record id and table flag.
        return mExamService.getDailyAttendExamPaper(mPaperId, mRecordId, mRecordTableFlag);
    }

    @Override
    protected Observable<BaseBean<PaperSubmitResultBean>> saveRecordFromService(String answerData, PaperVo paperVo, String recordId) {
        // This sends the recordId argument, not the stored mRecordId. The table flag comes from
        // the inherited getRecordTableFlag rather than mRecordTableFlag, and 12 is passed as a
        // fixed last value.
        return mExamService.saveDailyAttendRecord(answerData, paperVo.getId(), mSubjectId, recordId, mTimer.getStartTime(), paperVo.getExamRecordIdStr(), getRecordTableFlag(), mActCode, 12);
    }

    @Override
    protected Observable<BaseBean<PaperSubmitResultBean>> postPaperFormService(String answerData, PaperVo paperVo, List optionsList, boolean isRestart) {
        // optionsList is serialized to a JSON string with fastjson. The mode value is 2 when
        // isRestart is true and 1 otherwise, so a first submit sends 1.
        return mExamService.postDailyAttendPaper(answerData, paperVo.getId(), mSubjectId, JSON.toJSONString(optionsList), mTimer.getStartTime(), paperVo.getExamRecordIdStr(), getRecordTableFlag(), mActCode, isRestart ? 2 : 1, 12);
    }

    @Override
    protected void routerToReport(long recordId, String tableName, boolean submitSuccess) {
        // Passes the inherited mPaperId, the given record id and table name, the stored subject id
        // and code, and true where the analysis screen passes false.
        Router.goToDailyAttendPaperReport(mPaperId, recordId, tableName, mSubjectId, mActCode,true, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // This runs from the navigation callback's arrival hook, so the view hears of the
                // finish only after the report route is reached.
                getMvpView().onSubmitFinish(true);
            }
        });
    }
}
