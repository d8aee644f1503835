/*
 * Copies launch extras from the target activity's intent into its fields. String fields come from
 * getStringExtra and become null when the extra is absent. Int fields use the field's current
 * value as the default, so they keep it when the extra is absent. The activity must call inject
 * before it reads these fields.
 */
package com.allenex.kaoqian.phone;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonWebViewActivity substitute = (CommonWebViewActivity)target;
    // A missing string extra overwrites the field's declared initial value with null, so readers
    // must handle null.
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    // getIntExtra returns its second argument when the extra is absent, so fullScreen stays 0
    // unless the intent carries another number.
    substitute.fullScreen = substitute.getIntent().getIntExtra("fullScreen", substitute.fullScreen);
    substitute.floating = substitute.getIntent().getIntExtra("floating", substitute.floating);
    substitute.canShare = substitute.getIntent().getIntExtra("canShare", substitute.canShare);
    substitute.shareTitle = substitute.getIntent().getStringExtra("shareTitle");
    substitute.shareDescription = substitute.getIntent().getStringExtra("shareDescription");
    substitute.shareImage = substitute.getIntent().getStringExtra("shareImage");
    substitute.showCart = substitute.getIntent().getIntExtra("showCart", substitute.showCart);
    substitute.autoRefreshUrl = substitute.getIntent().getStringExtra("autoRefreshUrl");
  }
}
