/*
 * Copies the "bookId", "catalogId" and "seriesId" string extras of the launch intent into
 * FBReadActivity's bookId, catalogId and initSeriesId. The activity triggers this through
 * ARouter's inject at the start of onCreate, and missing extras leave the fields null.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FBReadActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws for any target that is not an FBReadActivity.
        target as FBReadActivity

        target.bookId = target.intent.getStringExtra("bookId")

        target.catalogId = target.intent.getStringExtra("catalogId")

        target.initSeriesId = target.intent.getStringExtra("seriesId")
    }
}
