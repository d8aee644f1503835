/*
 * Fills CommonSchemeActivity's two fields from its launching intent when ARouter injects it.
 */
package com.allenex.kaoqian.phone;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonSchemeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException unless target is a CommonSchemeActivity.
    CommonSchemeActivity substitute = (CommonSchemeActivity)target;
    // getStringExtra returns null for a missing extra, so either field may still be null
    // afterwards.
    substitute.schemeUrl = substitute.getIntent().getStringExtra("scheme_url");
    substitute.copyData = substitute.getIntent().getStringExtra("copy_data");
  }
}
