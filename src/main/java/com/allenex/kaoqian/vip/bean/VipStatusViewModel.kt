/*
 * Keeps the current VIP status in a ViewModel and refreshes it through VipService.
 * requestVipStatus sends the user, exam and item ids from CommunicationSp. On a response that
 * carries an object, it stores the object, saves its item id and then calls back.
 * requestRefreshVipMessageDot uses that callback to show or hide the unread answer dot.
 */
package com.allenex.kaoqian.vip.bean

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModel
import com.allenex.kaoqian.lib.communication.App
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.service.VipService
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.base.utils.RxUtils

/**
 * 当前学员的会员状态（整个应用共用一份，挂在App上）
 */
class VipStatusViewModel : ViewModel() {

    private var vipStatusBean = VipStatusBean()

    fun getVipStatusBean(): VipStatusBean = vipStatusBean

    /**
     * 查询会员状态；只有服务端返回会员信息时才回调
     */
    fun requestVipStatus(onVip: (VipStatusBean) -> Unit) {
        // TextUtils.isEmpty is true for both null and empty, so with no user id no request is made
        // and onVip never runs.
        if (TextUtils.isEmpty(CommunicationSp.getUserId())) return
        ServiceGenerator.createService(VipService::class.java)
            .getVipStatus(CommunicationSp.getUserId(), CommunicationSp.getExamId(), CommunicationSp.getItemId())
            .compose(BaseResTransformers.checkBeanResTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .subscribe({
                // A null obj keeps the old bean and item id and skips onVip, and so does any
                // error, which the empty handler below drops. The new values are stored before
                // onVip runs.
                it.obj?.let { bean ->
                    vipStatusBean = bean
                    // the learner's VIP item, which the VIP calls send and the phone answer's tip reads
                    CommunicationSp.setItemId(bean.itemId ?: "")
                    onVip(bean)
                }
            }, { })
    }

    /**
     * 刷新悬浮按钮上的未读答疑角标
     */
    fun requestRefreshVipMessageDot(app: App) {
        VipPanelController.Config.getInstance() ?: return
        // For example, an unReadVipQaCount of 3 shows the dot and 0 hides it; if no usable
        // response arrives, the dot keeps its last state.
        requestVipStatus {
            VipPanelController.getInstance(app)
                .showMessageDot(if (it.unReadVipQaCount > 0) View.VISIBLE else View.GONE)
        }
    }
}
