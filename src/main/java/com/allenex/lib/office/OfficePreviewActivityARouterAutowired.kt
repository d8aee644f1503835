/*
 * Copies the "title" and "resource" string extras from an OfficePreviewActivity's launch intent
 * into its public fields, through ISyringe.inject, which that activity's onCreate triggers before
 * reading them.
 */
package com.allenex.lib.office

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OfficePreviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException for any other object type.
        val target = `object` as OfficePreviewActivity
        target.title = target.intent.getStringExtra("title")
        target.resource = target.intent.getStringExtra("resource")
    }


}
