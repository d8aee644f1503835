/*
 * ARouter injector for WXPayEntryActivity: inject casts the target and copies the "name" and
 * "path" string extras from its intent into the matching fields.
 */
package com.allenex.kaoqian.phone.wxapi;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WXPayEntryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WXPayEntryActivity substitute = (WXPayEntryActivity)target;
    // getStringExtra yields null for a missing extra, which overwrites the field's "" default; the
    // activity guards path against that.
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.path = substitute.getIntent().getStringExtra("path");
  }
}
