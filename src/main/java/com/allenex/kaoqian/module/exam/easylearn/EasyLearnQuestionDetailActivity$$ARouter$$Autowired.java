/*
 * Copies three long extras, sSubjectId, subjectId and questionId, from the intent into the
 * matching public fields of EasyLearnQuestionDetailActivity. A missing extra leaves its field
 * unchanged because the field itself is passed as the default. It also looks up ARouter's
 * SerializationService.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EasyLearnQuestionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EasyLearnQuestionDetailActivity substitute = (EasyLearnQuestionDetailActivity)target;
    substitute.mSSubjectId = substitute.getIntent().getLongExtra("sSubjectId", substitute.mSSubjectId);
    substitute.mSubjectId = substitute.getIntent().getLongExtra("subjectId", substitute.mSubjectId);
    substitute.mQuestionId = substitute.getIntent().getLongExtra("questionId", substitute.mQuestionId);
  }
}
