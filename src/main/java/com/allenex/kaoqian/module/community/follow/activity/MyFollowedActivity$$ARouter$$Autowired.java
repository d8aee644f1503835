/*
 * Copies the "index" extra from the launching intent into MyFollowedActivity.index, and keeps the
 * field's current value when the extra is absent.
 */
package com.allenex.kaoqian.module.community.follow.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyFollowedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyFollowedActivity substitute = (MyFollowedActivity)target;
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
