/*
 * Fills a PaperListActivity's public fields from its launching Intent extras when ARouter
 * injection runs on it. Primitive fields keep their current value when the extra is missing; the
 * two string fields become null instead.
 */
package com.allenex.kaoqian.module.exam.paperlist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaperListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaperListActivity substitute = (PaperListActivity)target;
    // The extra key is "sSubjectId" while the field is sSubjectid.
    substitute.sSubjectid = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectid);
    substitute.paperType = substitute.getIntent().getIntExtra("paperType", substitute.paperType);
    substitute.isFree = substitute.getIntent().getBooleanExtra("isFree", substitute.isFree);
    substitute.unlockUrl = substitute.getIntent().getStringExtra("unlockUrl");
    substitute.paperTypeName = substitute.getIntent().getStringExtra("paperTypeName");
  }
}
