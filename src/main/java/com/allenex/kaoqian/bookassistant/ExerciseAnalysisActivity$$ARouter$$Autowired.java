/*
 * Copies the four int extras of the launching Intent into the matching fields of an
 * ExerciseAnalysisActivity when ARouter injects it. An absent extra leaves its field at its
 * current value, so the activity's -1 defaults survive.
 */
package com.allenex.kaoqian.bookassistant;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExerciseAnalysisActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ExerciseAnalysisActivity; any other object fails this cast with a
    // ClassCastException.
    ExerciseAnalysisActivity substitute = (ExerciseAnalysisActivity)target;
    substitute.comeFromErrorBookOrDemand = substitute.getIntent().getIntExtra("comeFromErrorBookOrDemand", substitute.comeFromErrorBookOrDemand);
    substitute.typePosition = substitute.getIntent().getIntExtra("typePosition", substitute.typePosition);
    substitute.exercisePosition = substitute.getIntent().getIntExtra("exercisePosition", substitute.exercisePosition);
    substitute.questionPosition = substitute.getIntent().getIntExtra("questionPosition", substitute.questionPosition);
  }
}
