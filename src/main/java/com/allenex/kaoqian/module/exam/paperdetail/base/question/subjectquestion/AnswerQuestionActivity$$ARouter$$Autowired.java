/*
 * Copies the launching Intent's "chapterId" string extra into the chapterId field of an
 * AnswerQuestionActivity when ARouter's inject is called for it, after first obtaining ARouter's
 * SerializationService.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.subjectquestion;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnswerQuestionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AnswerQuestionActivity substitute = (AnswerQuestionActivity)target;
    substitute.chapterId = substitute.getIntent().getStringExtra("chapterId");
  }
}
