/*
 * Copies the intent extras commonId, userId, type and sourceType into a CommentDetailsActivity's
 * public fields when ARouter injects it; the int fields keep their current values when their
 * extras are missing.
 */
package com.allenex.kaoqian.module.community.message

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CommentDetailsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException for any other target type.
        val t = target as CommentDetailsActivity
        t.commonId = t.intent.getStringExtra("commonId")
        t.userId = t.intent.getStringExtra("userId")
        t.type = t.intent.getIntExtra("type", t.type)
        t.sourceType = t.intent.getIntExtra("sourceType", t.sourceType)
    }
}
