/*
 * Copies the "tabIndex" and "userId" intent extras into the fields of the
 * CirclePersonalPageActivity passed to inject, which ARouter reaches when the activity calls its
 * inject in onCreate.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CirclePersonalPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CirclePersonalPageActivity substitute = (CirclePersonalPageActivity)target;
    // The current field value is the fallback, so tabIndex keeps its initial 0 when the intent has
    // no such extra.
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);
    substitute.userId = substitute.getIntent().getStringExtra("userId");
  }
}
