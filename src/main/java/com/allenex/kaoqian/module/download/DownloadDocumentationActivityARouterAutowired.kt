/*
 * Copies the examId and subjectId string extras from the activity's launching intent into its
 * fields when ARouter injects it; any target that is not a DownloadDocumentationActivity makes the
 * cast throw.
 */
package com.allenex.kaoqian.module.download

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name when injecting the activity's extras
class `DownloadDocumentationActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as DownloadDocumentationActivity
    // getStringExtra yields null when the extra is absent.
    substitute.examId = substitute.intent.getStringExtra("examId")
    substitute.subjectId = substitute.intent.getStringExtra("subjectId")
  }
}
