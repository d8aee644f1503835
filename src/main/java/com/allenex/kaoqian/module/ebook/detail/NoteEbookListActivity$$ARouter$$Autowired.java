/*
 * When ARouter injects NoteEbookListActivity, this copies six string extras (bookImg, bookName,
 * bookAuthor, bookNum, bookId and teacherId) from the launching Intent into the matching
 * package-visible fields. A field becomes null when its extra is absent. No conversion is done, so
 * bookNum stays text.
 */
package com.allenex.kaoqian.module.ebook.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoteEbookListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoteEbookListActivity substitute = (NoteEbookListActivity)target;
    substitute.bookImg = substitute.getIntent().getStringExtra("bookImg");
    substitute.bookName = substitute.getIntent().getStringExtra("bookName");
    substitute.bookAuthor = substitute.getIntent().getStringExtra("bookAuthor");
    substitute.bookNum = substitute.getIntent().getStringExtra("bookNum");
    substitute.bookId = substitute.getIntent().getStringExtra("bookId");
    substitute.teacherId = substitute.getIntent().getStringExtra("teacherId");
  }
}
