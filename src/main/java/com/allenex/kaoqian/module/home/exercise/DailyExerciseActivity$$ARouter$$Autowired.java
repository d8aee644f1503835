/*
 * Fills DailyExerciseActivity's code and examId from the launching intent's string extras of the
 * same names, when the activity calls ARouter inject at the start of onCreate.
 */
package com.allenex.kaoqian.module.home.exercise;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DailyExerciseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    DailyExerciseActivity substitute = (DailyExerciseActivity) target;
    // An extra that is absent leaves the field null.
    substitute.code = substitute.getIntent().getStringExtra("code");
    substitute.examId = substitute.getIntent().getStringExtra("examId");
  }
}
