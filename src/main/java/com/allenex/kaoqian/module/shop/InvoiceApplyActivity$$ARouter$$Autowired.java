/*
 * Fills an InvoiceApplyActivity's orderId and paymentPrice fields from its intent extras of the
 * same names when ARouter injects the target.
 */
package com.allenex.kaoqian.module.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InvoiceApplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceApplyActivity substitute = (InvoiceApplyActivity)target;
    // A missing extra falls back to the field's current value, which is 0 on a freshly created
    // activity.
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.paymentPrice = substitute.getIntent().getDoubleExtra("paymentPrice", substitute.paymentPrice);
  }
}
