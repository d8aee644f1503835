/*
 * Loads a daily-practice exam report. The presenter hands the record id and table flag to the
 * ReportPresenter base and fetches the report through the exam service's daily-attendance report
 * call.
 */
package com.allenex.kaoqian.module.exam.dailyattendance;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.exam.data.report.ExamPaperReport;
import com.allenex.kaoqian.module.exam.report.ReportPresenter;

import io.reactivex.Observable;

public class DailyAttendanceReportPresenter extends ReportPresenter {

    private static final String TAG = "DailyAttendanceReportPresenter";

    public DailyAttendanceReportPresenter(long recordId, String recordTableFlag) {
        super(recordId, recordTableFlag);
    }

    @Override
    protected Observable<BaseBean<ExamPaperReport>> getReport(String recordTableFlag) {
        // The recordTableFlag argument is ignored; the request sends the stored mRecordTableFlag
        // set through the constructor.
        return mExamService.getDailyAttendReport(mRecordId, mRecordTableFlag);
    }
}
