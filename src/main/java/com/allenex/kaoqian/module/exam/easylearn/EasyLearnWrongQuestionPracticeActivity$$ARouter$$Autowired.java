/*
 * Fills the practice activity's subjectId, questionTypeId and kpIds fields from same-named string
 * extras of its launching Intent. The activity runs this through ARouter's inject before it builds
 * its presenter, so the three ids are set by then.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EasyLearnWrongQuestionPracticeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EasyLearnWrongQuestionPracticeActivity substitute = (EasyLearnWrongQuestionPracticeActivity)target;
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
    substitute.questionTypeId = substitute.getIntent().getStringExtra("questionTypeId");
    substitute.kpIds = substitute.getIntent().getStringExtra("kpIds");
  }
}
