/*
 * Fills EasyLearnQuestionCorrectionActivity.questionId from the intent's long extra "questionId",
 * keeping the field's current value when the extra is absent. It also looks up ARouter's
 * SerializationService.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EasyLearnQuestionCorrectionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EasyLearnQuestionCorrectionActivity substitute = (EasyLearnQuestionCorrectionActivity)target;
    substitute.questionId = substitute.getIntent().getLongExtra("questionId", substitute.questionId);
  }
}
