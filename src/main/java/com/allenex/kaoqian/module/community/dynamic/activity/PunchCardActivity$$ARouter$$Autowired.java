/*
 * Fills the examId field of a PunchCardActivity from the launching intent's "examId" string extra;
 * the target must be that activity, or the cast fails.
 */
package com.allenex.kaoqian.module.community.dynamic.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PunchCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PunchCardActivity substitute = (PunchCardActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
  }
}
