/*
 * Copies three intent extras into the fields of a DownloadMoreActivity passed in as an Object, so
 * the target must be that activity or the cast fails.
 */
package com.allenex.kaoqian.module.download;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DownloadMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DownloadMoreActivity substitute = (DownloadMoreActivity)target;
    // The int extra falls back to the field's current value when the intent lacks it.
    substitute.downloadType = substitute.getIntent().getIntExtra("downloadType", substitute.downloadType);
    substitute.examId = substitute.getIntent().getStringExtra("examId");
    substitute.downloadId = substitute.getIntent().getStringExtra("downloadId");
  }
}
