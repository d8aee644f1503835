/*
 * Copies the qaId, subjectId and sSubjectId string extras from a QueryDetailActivity's launching
 * intent into its fields of the same names; the activity triggers this with
 * ARouter.getInstance().inject(this) in initView.
 */
package com.allenex.kaoqian.module.query;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QueryDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QueryDetailActivity substitute = (QueryDetailActivity)target;
    substitute.qaId = substitute.getIntent().getStringExtra("qaId");
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
    substitute.sSubjectId = substitute.getIntent().getStringExtra("sSubjectId");
  }
}
