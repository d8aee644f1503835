/*
 * Copies the long "analogExamSessionId" intent extra into the analysis activity when ARouter
 * injects into it. If the extra is missing, the field keeps its current value.
 */
package com.allenex.kaoqian.module.exam.thousands;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThousandsPracticeAnysActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThousandsPracticeAnysActivity substitute = (ThousandsPracticeAnysActivity)target;
    substitute.analogExamSessionId = substitute.getIntent().getLongExtra("analogExamSessionId", substitute.analogExamSessionId);
  }
}
