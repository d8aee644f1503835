/*
 * Fills a MainProcessWebViewActivity's route fields from the Intent that launched it. url and
 * title are read as string extras. canShare and showCart are read as int extras, each defaulting
 * to the field's current value. It also fetches the router's SerializationService.
 */
package com.allenex.kaoqian.phone;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainProcessWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainProcessWebViewActivity substitute = (MainProcessWebViewActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    // Passing the field itself as the default means a missing extra leaves the initializer value
    // of 0 in place.
    substitute.canShare = substitute.getIntent().getIntExtra("canShare", substitute.canShare);
    substitute.showCart = substitute.getIntent().getIntExtra("showCart", substitute.showCart);
  }
}
