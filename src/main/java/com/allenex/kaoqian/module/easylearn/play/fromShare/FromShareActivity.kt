/*
 * Acts as a pass-through entry point for shared links. It reads the play source and room id from
 * the launch intent, then either opens home followed by the easy-learn player, or only posts a
 * reset event. It finishes itself at once.
 */
package com.allenex.kaoqian.module.easylearn.play.fromShare

import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.event.LearningCenterResetFragmentEvent
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxBus
import com.allenex.lib.router.Router

class FromShareActivity : BaseActivity() {
    @JvmField
    var from = 4
    @JvmField
    var roomId: String? = ""

    override fun getLayoutRes(): Int = R.layout.activity_from_share

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before from and roomId are read. A missing playFrom extra leaves from at 4,
        // while a missing roomId extra sets roomId to null.
        ARouter.getInstance().inject(this)

        // A non-empty user extend id leads to home and then the player. Otherwise only reset event
        // 0 is posted.
        if (ObjectUtils.isNotEmpty(CommunicationSp.getUserExtendId())) {
            Router.goToHomeActivity(object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    RxBus.getDefault().post(LearningCenterResetFragmentEvent(1, false))
                    Router.goToEasyLearnPlayActivity(from, "", "",roomId)
                }
            })
        } else {
            RxBus.getDefault().post(LearningCenterResetFragmentEvent(0, false))
        }
        finish()
    }
}
