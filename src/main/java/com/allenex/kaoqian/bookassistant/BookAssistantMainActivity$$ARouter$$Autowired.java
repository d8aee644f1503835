/*
 * Copies the "examId", "subjectId" and "subjectName" intent extras into the matching fields of a
 * BookAssistantMainActivity when ARouter injects it. The two ids keep their current field value if
 * the extra is missing, but the name is always overwritten and becomes null.
 */
package com.allenex.kaoqian.bookassistant;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BookAssistantMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BookAssistantMainActivity substitute = (BookAssistantMainActivity)target;
    substitute.mExamId = substitute.getIntent().getLongExtra("examId", substitute.mExamId);
    substitute.mSubjectId = substitute.getIntent().getLongExtra("subjectId", substitute.mSubjectId);
    substitute.mSubjectName = substitute.getIntent().getStringExtra("subjectName");
  }
}
