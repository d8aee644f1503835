/*
 * Fills the package-visible sSubjectId and subjectId of RandomPracticeActivity from the launching
 * intent's extras, under the same keys the activity reads in onCreate; the target must be a
 * RandomPracticeActivity or the cast throws.
 */
package com.allenex.kaoqian.module.exam.independent.doexercise;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RandomPracticeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RandomPracticeActivity substitute = (RandomPracticeActivity)target;
    substitute.sSubjectId = substitute.getIntent().getStringExtra("sSubjectId");
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
  }
}
