/*
 * Fills KnowledgeCardActivity fields from the extras of its launch intent. Each field is read
 * under its extra key, and the field's current value is the fallback. inject casts target to
 * KnowledgeCardActivity, so passing any other type throws ClassCastException.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `KnowledgeCardActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as KnowledgeCardActivity
        // getStringExtra returns null for a missing key, and the elvis operator then keeps the old
        // field value.
        target.knowledgeCardJson = target.intent.getStringExtra("knowledgeCardJson") ?: target.knowledgeCardJson
        // Absent extras leave their fields unchanged.
        target.isSelectAI = target.intent.getBooleanExtra(
            "knowledgeCardSelectAI",
            target.isSelectAI
        )
        // Some keys differ from the field names: enterFrom fills from, and knowledgeCardSelectAI
        // fills isSelectAI.
        target.from = target.intent.getIntExtra("enterFrom", target.from)
        target.planId = target.intent.getStringExtra("planId") ?: target.planId
        target.planType = target.intent.getStringExtra("planType") ?: target.planType
        target.operateParam = target.intent.getStringExtra("operateParam") ?: target.operateParam
        target.subjectId = target.intent.getStringExtra("subjectId") ?: target.subjectId
    }
}
