/*
 * Loads one smart-practice report for a record and pushes it to the view. A fetch starts on
 * ON_START while no report is cached, or when the view asks for a retry. Each fetch shows loading,
 * requests the report for the stored user id and the record id, and scans the answers for wrong
 * ones. It then hands the view content, the wrong-answer flag and the report, in that order. Once
 * a report is cached, later starts do not refetch; failures go to the error handler bound to the
 * view.
 */
package com.allenex.kaoqian.module.exam.sepcial.report;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.smartExam.SmartExamReport;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SmartReportPresenter extends BasePresenter<ISpecialExamReportView> {

    private static final String TAG = "SmartReportPresenter";

    private long mRecordId;
    /**
     * Cached result; null means no successful load yet, which lets ON_START trigger a fetch.
     */
    private SmartExamReport mEamPaperReport;
    private ExamService mExamService;
    private boolean isSmart;
    /**
     * Set by checkReportData; once true it stays true for this presenter.
     */
    private boolean hasErroQuestion;

    public SmartReportPresenter(long recordId) {
        this.mRecordId = recordId;
        mExamService = ServiceGenerator.createService(ExamService.class);
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
        if (event == Lifecycle.Event.ON_START) {

            //还没获取到报告数据时才请求
            if (null == mEamPaperReport) {
                getReportData();
            }
        }
    }

    public void getReportData() {
        L.i(TAG, "getReportData() mRecordId=" + mRecordId);
        String userId = CommunicationSp.getUserId();
        getMvpView().showLoading();

        mExamService.getSpecialSmartReport(userId, mRecordId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .map(new Function<SmartExamReport, SmartExamReport>() {
                    @Override
                    public SmartExamReport apply(SmartExamReport data) {
                        return checkReportData(data);
                    }
                })
                .subscribe(new Consumer<SmartExamReport>() {
                    @Override
                    public void accept(SmartExamReport examPaperReport) throws Exception {
                        mEamPaperReport = examPaperReport;
                        getMvpView().showContent();
                        // checkReportData runs earlier in the chain, so the flag is set before the
                        // button state is applied.
                        getMvpView().showWrongAnysBtn(hasErroQuestion);
                        getMvpView().showRecord(examPaperReport);
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }


    /**
     * Sets hasErroQuestion when any detail has isRight equal to 0, e.g. values 1, 0, 1 set it, and
     * an empty list leaves it false; the report passes through unchanged.
     */
    private SmartExamReport checkReportData(SmartExamReport report) {

        for (SmartExamReport.RecordDetailListBean submitEntity : report.getRecordDetailList()) {
            if (submitEntity.getIsRight() == 0) {
                hasErroQuestion = true;
            }
        }
        return report;
    }
}
