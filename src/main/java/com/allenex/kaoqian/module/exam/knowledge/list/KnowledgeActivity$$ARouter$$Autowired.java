/*
 * Fills KnowledgeActivity.sSubjectId from the "sSubjectId" Intent extra during ARouter injection,
 * keeping the field's existing value when the extra is missing.
 */
package com.allenex.kaoqian.module.exam.knowledge.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KnowledgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KnowledgeActivity substitute = (KnowledgeActivity)target;
    substitute.sSubjectId = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectId);
  }
}
