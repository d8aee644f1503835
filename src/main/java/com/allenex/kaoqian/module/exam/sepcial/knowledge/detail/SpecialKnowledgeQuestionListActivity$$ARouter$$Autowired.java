/*
 * Fills the activity's sSubjectId and kpid fields from the launching intent's long extras
 * "sSubjectId" and "kpId". When an extra is absent, the field keeps its current value.
 */
package com.allenex.kaoqian.module.exam.sepcial.knowledge.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SpecialKnowledgeQuestionListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SpecialKnowledgeQuestionListActivity substitute = (SpecialKnowledgeQuestionListActivity)target;
    substitute.sSubjectId = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectId);
    substitute.kpid = substitute.getIntent().getLongExtra("kpId", substitute.kpid);
  }
}
