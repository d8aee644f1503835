/*
 * Copies the messageId and operateParam string extras from the launch intent into the target
 * MarketingMessageActivity's fields. A target of another type throws on the cast, and the
 * serialization service is fetched again on each inject.
 */
package com.allenex.kaoqian.module.easylearn.dialogue

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MarketingMessageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as MarketingMessageActivity
        activity.messageId = activity.intent.getStringExtra("messageId")
        activity.operateParam = activity.intent.getStringExtra("operateParam")
    }
}
