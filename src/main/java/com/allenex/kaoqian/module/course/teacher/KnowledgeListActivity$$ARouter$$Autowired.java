/*
 * When ARouter injects KnowledgeListActivity, this sets its examId and infoId from the launching
 * intent's string extras of the same names. A missing extra leaves the field null.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KnowledgeListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KnowledgeListActivity substitute = (KnowledgeListActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
    substitute.infoId = substitute.getIntent().getStringExtra("infoId");
  }
}
