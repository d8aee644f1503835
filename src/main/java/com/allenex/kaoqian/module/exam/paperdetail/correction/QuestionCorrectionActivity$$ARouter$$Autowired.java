/*
 * Copies the "sSubjectId" and "questionId" long extras from QuestionCorrectionActivity's Intent
 * into its public fields. Each field keeps its current value when the extra is missing. The
 * activity triggers this through ARouter.inject in onCreate.
 */
package com.allenex.kaoqian.module.exam.paperdetail.correction;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuestionCorrectionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuestionCorrectionActivity substitute = (QuestionCorrectionActivity)target;
    substitute.sSubjectId = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectId);
    substitute.questionId = substitute.getIntent().getLongExtra("questionId", substitute.questionId);
  }
}
