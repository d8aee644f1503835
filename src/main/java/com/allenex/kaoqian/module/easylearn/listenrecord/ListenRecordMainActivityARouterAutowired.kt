/*
 * Fills a ListenRecordMainActivity's fields from the extras of the intent that launched it, as an
 * ISyringe called with the activity as target. Each field is read under a fixed string key and
 * type, so a sender must use those same keys and types.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ListenRecordMainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Copies launch extras into the activity's fields. A missing extra keeps the current field
     * value.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target type, so inject must only
        // receive this activity.
        val substitute = target as com.allenex.kaoqian.module.easylearn.listenrecord.ListenRecordMainActivity
        substitute.selectedDataJson = substitute.intent.getStringExtra("knowledgeCardSubjectJson") ?: substitute.selectedDataJson
        substitute.isAIMode =
            substitute.intent.getBooleanExtra("knowledgeCardSelectAI", substitute.isAIMode)
        substitute.whoStart =
            substitute.intent.getIntExtra("whoStartListenRecord", substitute.whoStart)
        substitute.subjectId = substitute.intent.getStringExtra("subjectId") ?: substitute.subjectId
    }
}
