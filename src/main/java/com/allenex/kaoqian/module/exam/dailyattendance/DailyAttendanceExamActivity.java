/*
 * Runs a daily-practice exam on the normal exam screen. At creation it gives a
 * DailyAttendanceExamPresenter the record id, table flag, activity code and subject id, and it
 * sets the paper id on that presenter only after super.onCreate returns.
 */
package com.allenex.kaoqian.module.exam.dailyattendance;

import android.os.Bundle;

import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamNomalActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;

@VipMode(mode = VipMode.Mode.Exam)
public class DailyAttendanceExamActivity extends ExamNomalActivity {

    public String mRecordTableFlag;
    public String mRecordId;
    public String mActCode;
    public String mSubjectid;
    public long mDailyPaperId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The paper id is applied after this call, so anything the base onCreate does with the
        // presenter happens before mDailyPaperId reaches it.
        super.onCreate(savedInstanceState);
        ((ExamBasePresenter) getPresenter()).setPaperId(mDailyPaperId);
    }

    @Override
    protected ExamBasePresenter<IExamView> createPresenter() {
        DailyAttendanceExamPresenter examNomalPresenter = new DailyAttendanceExamPresenter();
        // The presenter gets the field values as they are now. If the fields do not yet hold the
        // Intent extras, the presenter keeps nulls.
        examNomalPresenter.setActInfo(mRecordId, mRecordTableFlag, mActCode, mSubjectid);
        return examNomalPresenter;
    }
}
