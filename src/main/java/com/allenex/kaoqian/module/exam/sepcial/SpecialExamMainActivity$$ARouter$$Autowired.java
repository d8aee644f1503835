/*
 * Copies launch Intent extras into SpecialExamMainActivity when ARouter injects it. The
 * "sSubjectId" extra fills sSubjectid, and the field keeps its current value when that extra is
 * absent. paperTypeName becomes null when its extra is missing.
 */
package com.allenex.kaoqian.module.exam.sepcial;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SpecialExamMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SpecialExamMainActivity substitute = (SpecialExamMainActivity)target;
    substitute.sSubjectid = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectid);
    substitute.paperTypeName = substitute.getIntent().getStringExtra("paperTypeName");
  }
}
