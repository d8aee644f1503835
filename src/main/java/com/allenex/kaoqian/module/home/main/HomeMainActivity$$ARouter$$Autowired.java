/*
 * Copies the "homeType" and "logout_code" int extras from a HomeMainActivity's current Intent into
 * its homeType and logOutCode fields. When an extra is absent, the field keeps its existing value,
 * because that value is passed as the default.
 */
package com.allenex.kaoqian.module.home.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeMainActivity substitute = (HomeMainActivity)target;
    substitute.homeType = substitute.getIntent().getIntExtra("homeType", substitute.homeType);
    substitute.logOutCode = substitute.getIntent().getIntExtra("logout_code", substitute.logOutCode);
  }
}
