/*
 * Fills DailyAttendanceReportActivity's fields from the launching Intent when inject is called:
 * the longs "recordId" and "paperId", the strings "recordTableFlag", "code" and "subjectId", and
 * the boolean "show_share".
 */
package com.allenex.kaoqian.module.exam.dailyattendance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DailyAttendanceReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DailyAttendanceReportActivity substitute = (DailyAttendanceReportActivity)target;
    substitute.recordId = substitute.getIntent().getLongExtra("recordId", substitute.recordId);
    substitute.tableName = substitute.getIntent().getStringExtra("recordTableFlag");
    substitute.paperid = substitute.getIntent().getLongExtra("paperId", substitute.paperid);
    substitute.actCode = substitute.getIntent().getStringExtra("code");
    // Long and boolean extras fall back to the field's current value when absent, which is 0 or
    // false on a new activity. String fields are overwritten and become null when their extra is
    // missing.
    substitute.autoShowShare = substitute.getIntent().getBooleanExtra("show_share", substitute.autoShowShare);
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
  }
}
