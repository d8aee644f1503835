/*
 * Fills CollectionQuestionActivity's three long fields from the Intent extras "sSubjectId",
 * "choice_type" and "subjectId". Each field's current value is passed as the default, so a missing
 * extra leaves that field unchanged. The target is cast, so it must be that activity.
 */
package com.allenex.kaoqian.module.exam.paperdetail.collection;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollectionQuestionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollectionQuestionActivity substitute = (CollectionQuestionActivity)target;
    substitute.sSubjectId = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectId);
    substitute.choiceTypeId = substitute.getIntent().getLongExtra("choice_type", substitute.choiceTypeId);
    substitute.subjectId = substitute.getIntent().getLongExtra("subjectId", substitute.subjectId);
  }
}
