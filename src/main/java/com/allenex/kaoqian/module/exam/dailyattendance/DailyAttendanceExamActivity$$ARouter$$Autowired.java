/*
 * Fills DailyAttendanceExamActivity's fields from the launching Intent when inject is called: the
 * string extras "recordTableFlag", "recordId", "code" and "subjectId", and the long "paperId". A
 * missing string extra sets its field to null.
 */
package com.allenex.kaoqian.module.exam.dailyattendance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DailyAttendanceExamActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DailyAttendanceExamActivity substitute = (DailyAttendanceExamActivity)target;
    substitute.mRecordTableFlag = substitute.getIntent().getStringExtra("recordTableFlag");
    substitute.mRecordId = substitute.getIntent().getStringExtra("recordId");
    substitute.mActCode = substitute.getIntent().getStringExtra("code");
    substitute.mSubjectid = substitute.getIntent().getStringExtra("subjectId");
    // A missing "paperId" leaves mDailyPaperId unchanged, so it stays 0 on a new activity.
    substitute.mDailyPaperId = substitute.getIntent().getLongExtra("paperId", substitute.mDailyPaperId);
  }
}
