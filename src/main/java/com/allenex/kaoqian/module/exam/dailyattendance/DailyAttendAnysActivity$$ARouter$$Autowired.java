/*
 * Copies extras from the launching Intent into DailyAttendAnysActivity's fields when inject is
 * called with that activity: the long "recordId" and the string "recordTableFlag".
 */
package com.allenex.kaoqian.module.exam.dailyattendance;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DailyAttendAnysActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DailyAttendAnysActivity substitute = (DailyAttendAnysActivity)target;
    // If the Intent has no "recordId" extra, the field keeps its current value, which is 0 on a
    // new activity.
    substitute.mRecordId = substitute.getIntent().getLongExtra("recordId", substitute.mRecordId);
    substitute.mTableName = substitute.getIntent().getStringExtra("recordTableFlag");
  }
}
