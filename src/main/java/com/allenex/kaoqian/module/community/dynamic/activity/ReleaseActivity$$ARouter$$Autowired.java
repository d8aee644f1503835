/*
 * Copies the launching Intent's extras into ReleaseActivity's @Autowired fields when ARouter
 * injection runs; the int and boolean extras fall back to the field's current value, while the
 * three String fields become null when their extra is absent.
 */
package com.allenex.kaoqian.module.community.dynamic.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReleaseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up, but none of the extras read below use it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReleaseActivity substitute = (ReleaseActivity)target;
    substitute.shareSource = substitute.getIntent().getIntExtra("shareSource", substitute.shareSource);
    substitute.defaultSelectTopicId = substitute.getIntent().getStringExtra("defaultSelectTopicId");
    substitute.defaultSelectTopicName = substitute.getIntent().getStringExtra("defaultSelectTopicName");
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.isPuPunchCard = substitute.getIntent().getBooleanExtra("isPuPunchCard", substitute.isPuPunchCard);
  }
}
