/*
 * Asks the server, for the current user extend id and exam, whether to confirm before leaving the
 * easy-learn system, and tells the view either to show the tip dialog or to switch right away. The
 * request runs on io and delivers on main, and it is bound to the presenter's lifecycle.
 */
package com.allenex.kaoqian.module.easylearn

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.kaoqian.module.easylearn.sp.EasyLearnSp
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class EasyLearnPresenter : BasePresenter<EasyLearnView>() {

    fun getIsShowSwitchModeTipDialog() {
        easyLearnService.getIsShowSwitchModeTipDialog(
            CommunicationSp.getUserExtendId(),
            CommunicationSp.getExamId()
        )
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .`as`(bindLifecycle())
            .subscribe({ json ->
                //1:弹框请求；0，不弹框请求；
                val isPopupObject = json.getInteger("isPopup")
                // A null or any value other than 1 also clears the local flag, so later clicks
                // switch without asking the server. A failed request switches as well.
                if (null == isPopupObject || 1 != isPopupObject) {
                    EasyLearnSp.isShowSwitchOutEasyLearnSystemDialog = false
                    mvpView.switchSystem(true)
                } else {
                    mvpView.showTipDialog()
                }
            }, object : ErrorHandler.BaseError() {
                override fun handler(throwable: Throwable) {
                    mvpView.switchSystem(true)
                }
            })
    }

    private val easyLearnService =
        ServiceGenerator.createService(EasyLearnService::class.java)

}
