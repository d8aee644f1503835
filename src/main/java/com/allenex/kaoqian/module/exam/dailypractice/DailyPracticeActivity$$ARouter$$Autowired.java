/*
 * Fills DailyPracticeActivity's examId and subjectId fields from the long extras of its launching
 * Intent, keeping each field's current value when the extra is absent.
 */
package com.allenex.kaoqian.module.exam.dailypractice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DailyPracticeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up but neither long field needs it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DailyPracticeActivity substitute = (DailyPracticeActivity)target;
    substitute.mExamId = substitute.getIntent().getLongExtra("examId", substitute.mExamId);
    substitute.mInitSubjectId = substitute.getIntent().getLongExtra("subjectId", substitute.mInitSubjectId);
  }
}
