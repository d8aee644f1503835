/*
 * Copies the subjectId and examId long extras onto an ExerciseAnalysisChapterActivity when ARouter
 * injects it, keeping each field's current value if the extra is missing.
 */
package com.allenex.kaoqian.bookassistant;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExerciseAnalysisChapterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExerciseAnalysisChapterActivity substitute = (ExerciseAnalysisChapterActivity)target;
    // Missing extras leave both fields at 0, since they have no initializers.
    substitute.subjectId = substitute.getIntent().getLongExtra("subjectId", substitute.subjectId);
    substitute.examId = substitute.getIntent().getLongExtra("examId", substitute.examId);
  }
}
