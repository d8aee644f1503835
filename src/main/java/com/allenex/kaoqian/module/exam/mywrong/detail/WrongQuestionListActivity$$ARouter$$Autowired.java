/*
 * Copies intent extras into the activity's three route fields when injected. The keys
 * "sSubjectId", "choice_type" and "subjectId" are read as longs, and each field keeps its current
 * value when its extra is absent.
 */
package com.allenex.kaoqian.module.exam.mywrong.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WrongQuestionListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WrongQuestionListActivity substitute = (WrongQuestionListActivity)target;
    substitute.sSubjectId = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectId);
    // The key is the name given on the annotated field, not the field's own name.
    substitute.choiceTypeId = substitute.getIntent().getLongExtra("choice_type", substitute.choiceTypeId);
    substitute.subjectId = substitute.getIntent().getLongExtra("subjectId", substitute.subjectId);
  }
}
