/*
 * Copies extras from the target activity's launching intent into its fields, one key per field of
 * the same name. Boolean, int and long reads fall back to the field's current value, so an
 * initializer such as easyLearnAIExamMode = false survives a missing extra. String reads have no
 * fallback.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EasyLearnExamPaperActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EasyLearnExamPaperActivity substitute = (EasyLearnExamPaperActivity)target;
    substitute.easyLearnAIExamMode = substitute.getIntent().getBooleanExtra("easyLearnAIExamMode", substitute.easyLearnAIExamMode);
    substitute.easyLearnShowEnterAnim = substitute.getIntent().getBooleanExtra("easyLearnShowEnterAnim", substitute.easyLearnShowEnterAnim);
    substitute.isOpenReport = substitute.getIntent().getIntExtra("isOpenReport", substitute.isOpenReport);
    // A missing string extra yields null, which replaces initializers such as planId = "" and
    // operateParam = "" with null.
    substitute.buildTypeId = substitute.getIntent().getStringExtra("buildTypeId");
    substitute.kpIds = substitute.getIntent().getStringExtra("kpIds");
    substitute.quesTypeIds = substitute.getIntent().getStringExtra("quesTypeIds");
    substitute.quesNums = substitute.getIntent().getStringExtra("quesNums");
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
    substitute.seasonId = substitute.getIntent().getStringExtra("seasonId");
    substitute.planId = substitute.getIntent().getStringExtra("planId");
    substitute.planType = substitute.getIntent().getStringExtra("planType");
    // paperId is a boxed Long: its current value is unboxed as the default and the result boxed
    // back, so a missing extra keeps 0L.
    substitute.paperId = substitute.getIntent().getLongExtra("paperId", substitute.paperId);
    substitute.operateParam = substitute.getIntent().getStringExtra("operateParam");
  }
}
