/*
 * Fills EbookListActivity's examId and subjectId from the "examId" and "subjectId" string extras
 * of its intent when ARouter injects the activity; an extra that is missing leaves its field null.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EbookListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as EbookListActivity
        substitute.examId = substitute.intent.getStringExtra("examId")
        substitute.subjectId = substitute.intent.getStringExtra("subjectId")
    }
}
