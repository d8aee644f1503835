/*
 * Fetches one reservation's detail and cancels a reservation through AnswerService. Each call is
 * keyed by the user id from CommunicationSp and the given qaId. Results go to the attached
 * fragment, and both chains are bound to the presenter's lifecycle with bindLifecycle before
 * subscribing.
 */
package com.allenex.kaoqian.vip.answer.phone

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.service.AnswerService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class AnswerPhoneDetailPresenter : BasePresenter<AnswerPhoneDetailFragment>() {
    /**
     * Created on first use, so no service instance exists until one of the two requests runs.
     */
    private val answerService by lazy { ServiceGenerator.createService(AnswerService::class.java) }
    fun getPhoneReservationDetail(qaId: String) {
        val userId = CommunicationSp.getUserId()
        answerService.getAnswerPhoneDetail(userId, qaId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe({
                    mvpView.initPhoneReservationDetail(it)
                }, {
                    // A failed load is reported through SimpleErrorBase, while a failed cancel
                    // below goes through ToastErrorHandler, so the two failures surface through
                    // different handlers.
                    ErrorHandler.SimpleErrorBase(mvpView as IView?).accept(it)
                })
    }

    fun cancelReserveQa(qaId: String) {
        val userId = CommunicationSp.getUserId()
        answerService.cancelReserveQa(userId, qaId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe({
                    mvpView.cancelReserveQaSuccess()
                }, {
                    ErrorHandler.ToastErrorHandler(mvpView as IView?).accept(it)
                })
    }
}
