/*
 * Fills ShoppingCartActivity's goodsJson field from the "goodsJson" extra of its launch intent
 * whenever ARouter runs injection on that activity.
 */
package com.allenex.kaoqian.module.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShoppingCartActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShoppingCartActivity substitute = (ShoppingCartActivity)target;
    // getStringExtra returns null when the extra is absent, replacing the field's empty-string
    // default.
    substitute.goodsJson = substitute.getIntent().getStringExtra("goodsJson");
  }
}
