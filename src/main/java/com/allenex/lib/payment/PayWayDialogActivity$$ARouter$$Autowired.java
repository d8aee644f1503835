/*
 * Copies routed Intent extras into PayWayDialogActivity. requestCode and orderId keep their
 * current values (0 and -1) when absent, while orderNo and paymentPrice become null when absent.
 * The activity injects before super.onCreate, so initView and initFragment see these values.
 */
package com.allenex.lib.payment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayWayDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayWayDialogActivity substitute = (PayWayDialogActivity)target;
    substitute.requestCode = substitute.getIntent().getIntExtra("requestCode", substitute.requestCode);
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.paymentPrice = substitute.getIntent().getStringExtra("paymentPrice");
  }
}
