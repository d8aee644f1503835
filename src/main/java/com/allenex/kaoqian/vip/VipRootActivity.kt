package com.allenex.kaoqian.vip

import android.os.Bundle
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.lib.base.core.BaseActivity

/**
 * Shows the vip_activity_root layout. onCreate only defers to BaseActivity, and the class carries
 * VipMode None.
 */
@VipMode(mode = VipMode.Mode.None)
class VipRootActivity : BaseActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.vip_activity_root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
