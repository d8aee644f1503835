/*
 * Fills the dynamicId field of a DynamicDetailsNewActivity from the launching intent's "dynamicId"
 * string extra; the target must be that activity, or the cast fails.
 */
package com.allenex.kaoqian.module.community.dynamic.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicDetailsNewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicDetailsNewActivity substitute = (DynamicDetailsNewActivity)target;
    substitute.dynamicId = substitute.getIntent().getStringExtra("dynamicId");
  }
}
