/*
 * Copies route extras into an EasyLearnExamAnysActivity: recordId and questionIds as strings and
 * analysisType as an int; it also looks up the serialization service.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EasyLearnExamAnysActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EasyLearnExamAnysActivity substitute = (EasyLearnExamAnysActivity)target;
    substitute.recordId = substitute.getIntent().getStringExtra("recordId");
    // The field's current value serves as the default, so a missing extra leaves analysisType
    // unchanged, which is 0 unless it was set earlier.
    substitute.analysisType = substitute.getIntent().getIntExtra("analysisType", substitute.analysisType);

    substitute.questionIds = substitute.getIntent().getStringExtra("questionIds");
  }
}
