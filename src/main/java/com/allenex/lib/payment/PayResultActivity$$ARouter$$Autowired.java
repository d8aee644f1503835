/*
 * Copies routed Intent extras into PayResultActivity's package-private fields. orderId keeps its
 * current value (-1 by default) when the extra is absent. orderNo and paymentPrice are overwritten
 * with null when their extras are missing, which replaces the empty-string defaults.
 */
package com.allenex.lib.payment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayResultActivity substitute = (PayResultActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.paymentPrice = substitute.getIntent().getStringExtra("paymentPrice");
  }
}
