/*
 * Copies the "examId" string extra from the launching Intent into the target activity's examId
 * field when ARouter injects it; the target must be a HandoutListActivity or the cast throws.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HandoutListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HandoutListActivity substitute = (HandoutListActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
  }
}
