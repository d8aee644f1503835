/*
 * When ARouter injects a SimplePlayerActivity, this copies the launching Intent's string extras
 * "playUrl", "encryptParameter" and "playerTitle" into the activity's fields of the same names. An
 * absent extra leaves its field null.
 */
package com.allenex.kaoqian.module.course.simplePlayerActivity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SimplePlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Passing any object that is not a SimplePlayerActivity makes this cast throw
    // ClassCastException.
    SimplePlayerActivity substitute = (SimplePlayerActivity)target;
    substitute.playUrl = substitute.getIntent().getStringExtra("playUrl");
    substitute.encryptParameter = substitute.getIntent().getStringExtra("encryptParameter");
    substitute.playerTitle = substitute.getIntent().getStringExtra("playerTitle");
  }
}
