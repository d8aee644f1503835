/*
 * Fetches the answer home status for the current user, item and exam, then tells the fragment to
 * show or hide two prompts: one for a recent online answer and one for a reserved phone answer.
 * The request runs on the io scheduler, and the result is handled on the main thread while the
 * view is alive. Errors are shown as a toast.
 */
package com.allenex.kaoqian.vip.answer

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.vip.service.AnswerService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AnswerPresenter : BasePresenter<AnswerFragment>() {

    private val answerService by lazy { ServiceGenerator.createService(AnswerService::class.java) }


    fun requestHomeStatus() {
        val userId = CommunicationSp.getUserId()
        val itemId = CommunicationSp.getItemId()
        val examId = CommunicationSp.getExamId()

        answerService.getAnswerHome(userId, itemId, examId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe({
                // Only the value 1 shows the online-answer prompt, and any other value hides it.
                // The ids are converted to strings for the view.
                if (it.hasRencentVipQa == 1) {
                    mvpView.showUnReadOnlineAnswer(
                        it.vipQaReadStatus,
                        it.vipQaId.toString(),
                        it.vipQaInfoId.toString(),
                        it.vipQaTitle
                    )
                } else {
                    mvpView.hideUnReadOnlineAnswer()
                }
                // This is decided separately from the online prompt, so each response sets both
                // prompts to either shown or hidden.
                if (it.hasRencentReserveQa == 1)
                    mvpView.showUnReadPhoneAnswer(
                        it.reserveQaId.toString(),
                        it.reserveQaDate,
                        it.reserveQaStartTime,
                        it.reserveQaEndTime
                    )
                else mvpView.hideUnReadPhoneAnswer()
            }, { ErrorHandler.ToastErrorHandler(mvpView as IView).accept(it) })

    }
}
