/*
 * Implements the router's VipProvider. It keeps the Application and asks the shared
 * VipStatusViewModel for the member's status. When the status arrives, it sets up the floating
 * button, the unread dot and a one-time intro video through VipPanelController. Closing and
 * position calls go to the controller's current instance.
 */
package com.allenex.kaoqian.vip

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.allenex.kaoqian.lib.communication.App
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.bean.VipStatusBean
import com.allenex.kaoqian.vip.bean.VipStatusViewModel
import com.allenex.kaoqian.vip.view.TAG_VIP_SPLASH_VIDEO
import com.allenex.kaoqian.vip.view.VideoSplashDialogFragment
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.router.provider.VipProvider

/**
 * 会员模块服务：会员学员显示私教悬浮按钮，点击展开会员面板
 */
class Vip : VipProvider {

    private var application: Application? = null

    override fun init(context: Context?) {
        // Anything that is not an Application leaves this null, and refreshVipInfo then does
        // nothing until showVip stores one.
        application = context?.applicationContext as? Application
    }

    private fun viewModel(app: Application) =
        ViewModelProvider(app as App).get(VipStatusViewModel::class.java)

    override fun refreshVipInfo() {
        val app = application ?: return
        viewModel(app).requestRefreshVipMessageDot(app as App)
    }

    override fun showVip(application: Application) {
        this.application = application
        // Without a logged-in user id there is no status request and no button.
        if (TextUtils.isEmpty(CommunicationSp.getUserId())) return
        // 面板跟随页面栈，先开始记录页面，会员状态回来后再显示按钮
        val controller = VipPanelController.getInstance(application)
        viewModel(application).requestVipStatus { bean ->
            bean.appBackImageUrl?.let { controller.setBackground(it) }
            bean.vipAppIcon?.let { controller.setFloatButtonIcon(it) }
            controller.createShowFloatButton()
            // Any unread count above zero shows the dot; zero or less hides it.
            controller.showMessageDot(if (bean.unReadVipQaCount > 0) View.VISIBLE else View.GONE)
            showSplashVideo(bean)
        }
    }

    /**
     * 首次进入会员时播放一次介绍视频
     */
    private fun showSplashVideo(bean: VipStatusBean) {
        if (TextUtils.isEmpty(bean.appVideoUrl) || !CommunicationSp.isVipFirstJoin()) return
        // The video needs a current FragmentActivity; without one it is skipped, and the
        // first-join flag stays set for a later try.
        val activity = VipPanelController.Config.getCurrentActivity() as? FragmentActivity ?: return
        if (activity.supportFragmentManager.findFragmentByTag(TAG_VIP_SPLASH_VIDEO) != null) return
        // The flag is cleared before showing, so the video does not play again here even if the
        // dialog is closed early.
        CommunicationSp.putVipFirstJoin(false)
        VideoSplashDialogFragment.newInstance(VideoSplashDialogFragment.Config(bean.appVideoUrl)).apply {
            setActivity(activity)
            showDialog(TAG_VIP_SPLASH_VIDEO)
        }
    }

    override fun closeVip() {
        VipPanelController.Config.getInstance()?.apply {
            finishPanel()
            dismissFloatButton()
        }
    }

    /**
     * Returns -1 when no panel instance exists.
     */
    override fun getXLocation(): Int = VipPanelController.Config.getInstance()?.getXLocation() ?: -1

    override fun getYLocation(): Int = VipPanelController.Config.getInstance()?.getYLocation() ?: -1

    override fun updateLocation(x: Int, y: Int) {
        VipPanelController.Config.getInstance()?.updateLocation(x, y)
    }
}
