/*
 * Copies the examId, subjectId and type string extras from the launch intent into the activity's
 * fields. A missing extra writes null, which replaces the field's default rather than keeping it.
 */
package com.allenex.kaoqian.module.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsListActivity substitute = (GoodsListActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
