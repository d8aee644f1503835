/*
 * Copies the title and resource string extras from a VideoPlayActivity's launching Intent into its
 * fields. It also fetches the router's SerializationService.
 */
package com.allenex.kaoqian.phone;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoPlayActivity substitute = (VideoPlayActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.resource = substitute.getIntent().getStringExtra("resource");
  }
}
