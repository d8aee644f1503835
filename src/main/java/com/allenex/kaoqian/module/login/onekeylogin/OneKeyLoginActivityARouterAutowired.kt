/*
 * Copies route parameters into an OneKeyLoginActivity when ARouter's inject(this) runs in its
 * onCreate.
 */
package com.allenex.kaoqian.module.login.onekeylogin

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 为 OneKeyLoginActivity 注入路由参数
 */
class `OneKeyLoginActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OneKeyLoginActivity
        // The extra is read from the launching intent; when it is absent, the field keeps its
        // current value, which is false by default.
        substitute.isCompleteUserInfo = substitute.intent.getBooleanExtra("isCompleteUserInfo", substitute.isCompleteUserInfo)

    }
}
