/*
 * Fills ReplyDetailsActivity's @JvmField fields from its launch intent. Each string extra replaces
 * the field only when present, and each int extra falls back to the field's current value, so
 * missing extras leave the defaults.
 */
package com.allenex.kaoqian.module.community.message

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * @Autowired 注入类
 */
class `ReplyDetailsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService:SerializationService? = null

    override fun inject(target:Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java)
       // The cast throws ClassCastException if inject gets any other target.
       val activity: ReplyDetailsActivity = target as ReplyDetailsActivity
        activity.replyId = activity.intent.getStringExtra("replyId") ?: activity.replyId
        activity.userId = activity.intent.getStringExtra("userId") ?: activity.userId
        activity.type = activity.intent.getIntExtra("type", activity.type)
        activity.sourceType = activity.intent.getIntExtra("sourceType", activity.sourceType)

    }
}
