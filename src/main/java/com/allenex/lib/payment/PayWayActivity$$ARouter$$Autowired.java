/*
 * Copies routed Intent extras into PayWayActivity. requestCode and orderId fall back to the
 * field's current value (0 and -1) when absent, while orderNo and paymentPrice become null when
 * absent. PayWayActivity calls this before super.onCreate, so initFragment sees the injected
 * values.
 */
package com.allenex.lib.payment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayWayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayWayActivity substitute = (PayWayActivity)target;
    substitute.requestCode = substitute.getIntent().getIntExtra("requestCode", substitute.requestCode);
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.paymentPrice = substitute.getIntent().getStringExtra("paymentPrice");
  }
}
