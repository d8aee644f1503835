/*
 * Copies the launching intent's extras into VipMonthExamPaperReportActivity's fields when ARouter
 * injects that activity. The activity must run this before it reads matchId or recordTableFlag.
 */
package com.allenex.kaoqian.module.exam.vip.report;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VipMonthExamPaperReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VipMonthExamPaperReportActivity substitute = (VipMonthExamPaperReportActivity)target;
    // If there is no matchId extra, the field keeps its current value, which is 0 on a new
    // activity. If there is no recordTableFlag extra, the field is set to null.
    substitute.matchId = substitute.getIntent().getLongExtra("matchId", substitute.matchId);
    substitute.recordTableFlag = substitute.getIntent().getStringExtra("recordTableFlag");
  }
}
