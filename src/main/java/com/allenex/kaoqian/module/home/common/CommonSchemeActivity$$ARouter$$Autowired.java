/*
 * Copies the launching Intent's "scheme_url" and "copy_data" string extras into
 * CommonSchemeActivity's schemeUrl and copyData fields when ARouter injects into that activity.
 */
package com.allenex.kaoqian.module.home.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonSchemeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target, and an absent extra leaves its
    // field null.
    CommonSchemeActivity substitute = (CommonSchemeActivity)target;
    substitute.schemeUrl = substitute.getIntent().getStringExtra("scheme_url");
    substitute.copyData = substitute.getIntent().getStringExtra("copy_data");
  }
}
