/*
 * Copies the launch Intent's extras into KnowledgeQuestionListActivity's public fields when
 * ARouter injects it; each field keeps its current value when its extra is absent.
 */
package com.allenex.kaoqian.module.exam.knowledge.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KnowledgeQuestionListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KnowledgeQuestionListActivity substitute = (KnowledgeQuestionListActivity)target;
    substitute.sSubjectId = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectId);
    // The extra key is "kpId", which differs in case from the field name kpid.
    substitute.kpid = substitute.getIntent().getLongExtra("kpId", substitute.kpid);
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
  }
}
