/*
 * Copies the launching intent's "groupId", "flag" and "showPhone" string extras into the matching
 * InquiryServiceGroupActivity fields when ARouter injects that activity.
 */
package com.allenex.kaoqian.module.inquiry

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InquiryServiceGroupActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is called with any other object.
        val substitute = target as InquiryServiceGroupActivity
        // getStringExtra returns null for an absent extra, so this replaces the field's default
        // with null.
        substitute.groupId = substitute.intent.getStringExtra("groupId")
        substitute.flag = substitute.intent.getStringExtra("flag")
        substitute.showPhone = substitute.intent.getStringExtra("showPhone")
    }
}
