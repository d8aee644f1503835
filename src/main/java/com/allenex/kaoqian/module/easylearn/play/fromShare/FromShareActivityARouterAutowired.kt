/*
 * Copies launch intent extras into a FromShareActivity's fields when ARouter injects it.
 */
package com.allenex.kaoqian.module.easylearn.play.fromShare

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FromShareActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as FromShareActivity
        // Passing the current field as the default keeps 4 when there is no playFrom extra.
        substitute.from = substitute.intent.getIntExtra("playFrom", substitute.from)
        // No default is given here, so an absent roomId extra replaces the initial empty string
        // with null.
        substitute.roomId = substitute.intent.getStringExtra("roomId")
    }
}
