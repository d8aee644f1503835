/*
 * Fills MyWrongQuestionActivity's routed fields from its launch intent: mExamId from the "examId"
 * extra and mInitSubjectId from the "subjectId" extra. The activity triggers this through
 * ARouter's inject in onCreate, before either field is read.
 */
package com.allenex.kaoqian.module.exam.mywrong.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyWrongQuestionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyWrongQuestionActivity substitute = (MyWrongQuestionActivity)target;
    substitute.mExamId = substitute.getIntent().getStringExtra("examId");
    // The field's current value is passed as the default, so a missing extra leaves mInitSubjectId
    // unchanged.
    substitute.mInitSubjectId = substitute.getIntent().getLongExtra("subjectId", substitute.mInitSubjectId);
  }
}
