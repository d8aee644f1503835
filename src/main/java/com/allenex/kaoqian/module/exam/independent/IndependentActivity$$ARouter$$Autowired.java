/*
 * Copies the subjectId and sSubjectId string extras from the launching Intent into the same-named
 * fields of the independent-practice activity. That activity runs this through ARouter's inject
 * inside initView.
 */
package com.allenex.kaoqian.module.exam.independent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IndependentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IndependentActivity substitute = (IndependentActivity)target;
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
    substitute.sSubjectId = substitute.getIntent().getStringExtra("sSubjectId");
  }
}
