/*
 * Sends the book and cancel requests for one live session, identified by liveNumberId, and reports
 * the result to LiveDetailView. Each request is built from LiveService, runs off the main thread,
 * and comes back on the main thread, bound to the view's lifecycle. On success the view gets
 * appointStatusResult. On failure a toast shows the error message and the view's state is left
 * unchanged.
 */
package com.allenex.kaoqian.module.live.free

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.module.live.service.LiveService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.network.ServiceGenerator

class LiveDetailPresenter(val channelId:String,val liveNumberId:String):BasePresenter<LiveDetailView>() {

    fun liveAppoint(){
        ServiceGenerator.createService(LiveService::class.java).liveAppoint(liveNumberId)
            .compose(RxUtils.io2MainSchedulers())
            .`as`(bindLifecycle<BaseBean<String>>())
            .subscribe({
                // True tells the view the session is now reserved.
                mvpView.appointStatusResult(true)
            }, object : ErrorHandler.BaseError() {
                override fun handler(throwable: Throwable) {
                    ToastUtils.showToast(ErrorHandler.getToastErrorMessage(throwable))
                }
            })
    }

    fun liveAppointCancel(){
        ServiceGenerator.createService(LiveService::class.java).LiveAppointCancel(liveNumberId)
            .compose(RxUtils.io2MainSchedulers())
            .`as`(bindLifecycle<BaseBean<String>>())
            .subscribe({
                // False tells the view the reservation was removed.
                mvpView.appointStatusResult(false)
            }, object : ErrorHandler.BaseError() {
                override fun handler(throwable: Throwable) {
                    ToastUtils.showToast(ErrorHandler.getToastErrorMessage(throwable))
                }
            })
    }
}
