/*
 * Sets SpecialKnowledgeActivity.sSubjectId from the intent's long extra "sSubjectId". If the extra
 * is missing, the field keeps its current value, which is 0 for a new instance.
 */
package com.allenex.kaoqian.module.exam.sepcial.knowledge.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SpecialKnowledgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SpecialKnowledgeActivity substitute = (SpecialKnowledgeActivity)target;
    substitute.sSubjectId = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectId);
  }
}
