/*
 * Copies the pageType and testPaperId intent extras onto an ExerciseAnalysisAnswerActivity when
 * ARouter injects it, using each field's current value as the fallback.
 */
package com.allenex.kaoqian.bookassistant;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExerciseAnalysisAnswerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExerciseAnalysisAnswerActivity substitute = (ExerciseAnalysisAnswerActivity)target;
    // A missing extra leaves the field unchanged, so pageType stays at its initializer
    // EXERCISE_ANALYSIS_ANSWER (0).
    substitute.pageType = substitute.getIntent().getIntExtra("pageType", substitute.pageType);
    substitute.testPaperId = substitute.getIntent().getIntExtra("testPaperId", substitute.testPaperId);
  }
}
