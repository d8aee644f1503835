/*
 * Copies the "goodsJson" and "agreementJson" string extras from the target's launching intent into
 * its fields of the same names, after looking up a SerializationService through ARouter; inject
 * casts its argument, so it must be an OrderConfirmActivity.
 */
package com.allenex.kaoqian.module.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderConfirmActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        OrderConfirmActivity substitute = (OrderConfirmActivity)target;
        substitute.goodsJson = substitute.getIntent().getStringExtra("goodsJson");
        substitute.agreementJson = substitute.getIntent().getStringExtra("agreementJson");
    }
}
