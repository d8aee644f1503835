/*
 * Copies the launch Intent's extras into the score activity's fields when ARouter injects it.
 * paperId and isOpenReport keep their current field values as defaults when an extra is absent,
 * while each string field takes whatever getStringExtra returns for its key.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EasyLearnExamScoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EasyLearnExamScoreActivity substitute = (EasyLearnExamScoreActivity)target;
    substitute.easyLearnAIExamReportParamsHolder = substitute.getIntent().getStringExtra("easyLearnAIExamReportParamsHolder");
    substitute.paperId = substitute.getIntent().getLongExtra("paperId", substitute.paperId);
    substitute.isOpenReport = substitute.getIntent().getIntExtra("isOpenReport", substitute.isOpenReport);
    // The field operate is filled from the extra key operateParam, not from a key named after the
    // field.
    substitute.operate = substitute.getIntent().getStringExtra("operateParam");
    substitute.planId = substitute.getIntent().getStringExtra("planId");
    substitute.planType = substitute.getIntent().getStringExtra("planType");
  }
}
