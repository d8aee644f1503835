/*
 * When ARouter injects the activity, this fills NoteEbookDetailActivity.noteId from the launching
 * Intent's "noteId" string extra. If that extra is absent, noteId is null.
 */
package com.allenex.kaoqian.module.ebook.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoteEbookDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoteEbookDetailActivity substitute = (NoteEbookDetailActivity)target;
    substitute.noteId = substitute.getIntent().getStringExtra("noteId");
  }
}
