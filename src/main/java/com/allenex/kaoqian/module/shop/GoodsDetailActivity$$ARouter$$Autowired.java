/*
 * Copies the shopId and goodsId long extras from the activity's launch intent into its fields. A
 * missing extra keeps the field's current value, so an id that was never passed stays 0.
 */
package com.allenex.kaoqian.module.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsDetailActivity substitute = (GoodsDetailActivity)target;
    substitute.shopId = substitute.getIntent().getLongExtra("shopId", substitute.shopId);
    substitute.goodsId = substitute.getIntent().getLongExtra("goodsId", substitute.goodsId);
  }
}
