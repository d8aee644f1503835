/*
 * Copies the examId and subjectId intent extras into an EbookHiddenListActivity's fields when the
 * router injects it, after fetching the serialization service; any other target type makes the
 * cast throw.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * DON'T CHANGE THIS FILE!!!
 */
class `EbookHiddenListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as EbookHiddenListActivity
        substitute.examId = substitute.intent.getStringExtra("examId")
        substitute.subjectId = substitute.intent.getStringExtra("subjectId")
    }
}
