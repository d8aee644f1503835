/*
 * Copies the "bookId" and "catalogId" string extras from the launching intent into the matching
 * public fields of an ImageBookReadActivity, through ARouter's ISyringe injection hook.
 */
package com.allenex.kaoqian.module.ebook.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImageBookReadActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImageBookReadActivity substitute = (ImageBookReadActivity)target;
    // A missing extra leaves the field null, which lastReadCatalogId later turns into an empty
    // string.
    substitute.bookId = substitute.getIntent().getStringExtra("bookId");
    substitute.catalogId = substitute.getIntent().getStringExtra("catalogId");
    
  }
}
