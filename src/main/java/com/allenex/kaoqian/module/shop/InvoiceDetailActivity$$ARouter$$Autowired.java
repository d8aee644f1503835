/*
 * Fills an InvoiceDetailActivity's invoiceDetail field from the "invoice_detail" Serializable
 * extra of its launching intent, whenever ARouter injection is run on that activity.
 */
package com.allenex.kaoqian.module.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.shop.bean.InvoiceBean;

public class InvoiceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceDetailActivity substitute = (InvoiceDetailActivity)target;
    // A missing extra yields null here.
    substitute.invoiceDetail = (InvoiceBean)substitute.getIntent().getSerializableExtra("invoice_detail");
  }
}
