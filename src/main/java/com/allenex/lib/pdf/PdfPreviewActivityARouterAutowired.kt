/*
 * Copies the "title", "resource" and "isShowSaveMenu" intent extras into the matching fields of
 * PdfPreviewActivity when ARouter injection runs in its onCreate. The serialization service is
 * looked up on every call.
 */
package com.allenex.lib.pdf

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 自动注入代码
 */
class `PdfPreviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PdfPreviewActivity
        substitute.title = substitute.getIntent().getStringExtra("title")
        substitute.resource = substitute.getIntent().getStringExtra("resource")
        // When the extra is absent, the field keeps its current value, which is false unless it
        // was set before injection.
        substitute.isShowSaveMenu = substitute.getIntent().getBooleanExtra("isShowSaveMenu",substitute.isShowSaveMenu)
    }
}
