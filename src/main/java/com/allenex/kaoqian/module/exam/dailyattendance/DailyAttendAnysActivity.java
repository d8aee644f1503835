/*
 * Shows the daily-practice answer analysis by reusing the shared analysis screen with a presenter
 * that loads the analysis by record id and table name instead of by paper id. The card button goes
 * to the daily-practice report for the same record. Because the inner presenter reads mRecordId
 * and mTableName through the outer instance each time it fetches, those fields must hold the
 * Intent values before the first request.
 */
package com.allenex.kaoqian.module.exam.dailyattendance;

import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.exam.data.anys.AnysResponseBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.ExamAnysActivty;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.ExamAnysPresenter;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;

/**
 * <pre>
 *     desc  : 每日一练解析页面逻辑
 * </pre>
 */
@VipMode(mode = VipMode.Mode.Exam)
public class DailyAttendAnysActivity extends ExamAnysActivty {

    public long mRecordId;
    public String mTableName;

    @Override
    protected ExamAnysPresenter createPresenter() {
        mPresenter = new DailyAttendAnysPresenter();
        return mPresenter;
    }

    @Override
    protected void onCardBtnClickl() {
        // Opens the report with paper id 0, no subject id or code, false where the exam presenter
        // passes true, and no navigation callback.
        Router.goToDailyAttendPaperReport(0, mRecordId, mTableName, null, null,false, null);
    }

    private class DailyAttendAnysPresenter extends ExamAnysPresenter {

        @Override
        protected Observable<BaseBean<AnysResponseBean>> getAnysFromService(String paperId) {
            // The paperId argument is ignored; the request uses the activity's record id and table
            // name as they stand at call time.
            return mExamService.getDailyAttendAnalys(DailyAttendAnysActivity.this.mRecordId,
                    DailyAttendAnysActivity.this.mTableName);
        }
    }
}
