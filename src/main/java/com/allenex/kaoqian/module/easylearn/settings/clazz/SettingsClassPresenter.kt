/*
 * Connects the switch screen to the easy-learn service. getDataObservable feeds the base list
 * presenter with the options for the current extend id, and submitLearnMethod sends the chosen
 * needDivision value. The submit call shows a loading dialog until it ends and is tied to the
 * view's lifecycle. On success it passes the row position back through submitSuccess so the
 * fragment can move the selection. Errors go to a toast handler.
 */
package com.allenex.kaoqian.module.easylearn.settings.clazz

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.SettingsClassSwitchBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.nopage.BaseListPresenter
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class SettingsClassPresenter<D> : BaseListPresenter<SettingsClassSwitchBean.ListBean, SettingsClassView<D>>() {

    private val easyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    /**
     * The identity map passes values through unchanged and only restates them as the declared
     * return type.
     */
    override fun getDataObservable(): Observable<NoPageInterface<SettingsClassSwitchBean.ListBean>> {
        return easyLearnService.getSettingsClassSwitch(CommunicationSp.getUserExtendId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map { t -> t }
    }

    fun submitLearnMethod(position: Int, needDivision: Int) {
        easyLearnService.submitSettingsClassSwitch(CommunicationSp.getUserExtendId(), needDivision)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    // position is captured from the call rather than recomputed, so it refers to
                    // the row that was tapped.
                    mvpView.submitSuccess(position)
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }
}
