/*
 * Copies the launching intent's "examId" string extra into LearnRecordActivity.examId when ARouter
 * injects a target, which must be a LearnRecordActivity. It also fetches the SerializationService
 * through ARouter.
 */
package com.allenex.kaoqian.module.course.learnRecord;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LearnRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LearnRecordActivity substitute = (LearnRecordActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
  }
}
