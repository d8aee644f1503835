/*
 * Copies the long "paperId" intent extra into the practice activity's analogExamSessionId when
 * ARouter injects into it. If the extra is absent, the field keeps its current value.
 */
package com.allenex.kaoqian.module.exam.thousands;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThousandsPracticeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThousandsPracticeActivity substitute = (ThousandsPracticeActivity)target;
    substitute.analogExamSessionId = substitute.getIntent().getLongExtra("paperId", substitute.analogExamSessionId);
  }
}
