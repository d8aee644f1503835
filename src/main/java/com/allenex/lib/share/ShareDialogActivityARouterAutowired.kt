/*
 * Copies intent extras into ShareDialogActivity's JvmField properties when onCreate calls
 * ARouter's inject, so the values are set before any other onCreate logic reads them.
 */
package com.allenex.lib.share

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 参数注入：从 Intent 中读取 ShareDialogActivity 的参数
 */
class `ShareDialogActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as ShareDialogActivity
        // String extras are assigned directly, so an absent extra sets the field to null and
        // replaces defaults such as link "" and channel "11111".
        substitute.requestCode = substitute.intent.getStringExtra("requestCode")
        substitute.title = substitute.intent.getStringExtra("title")
        substitute.description = substitute.intent.getStringExtra("description")
        substitute.image = substitute.intent.getStringExtra("image")
        substitute.link = substitute.intent.getStringExtra("link")
        substitute.channel = substitute.intent.getStringExtra("channel")
        // Int extras fall back to the field's current value when the key is absent.
        substitute.objective = substitute.intent.getIntExtra("objective", substitute.objective)
        // The extra key "showShareImage" differs from the field name needImageView.
        substitute.needImageView =
            substitute.intent.getIntExtra("showShareImage", substitute.needImageView)
    }
}
