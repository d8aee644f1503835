/*
 * Fetches PK ranking data and a classmate's personal information from EasyLearnService, sends
 * likes, and passes each result to a PkRankView. Every request sends the current user's id from
 * CommunicationSp and is bound to the presenter lifecycle through bindLifecycle, so a result
 * arriving after the view is gone is dropped. getRankList and updateList call the same ranking
 * endpoint and differ only in how loading and errors are shown: the first uses the view's page
 * loading state and SimpleErrorBase, the second a dialog that is hidden when the call ends and a
 * toast carrying the error message.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.PKRankBean
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class PKRankPresenter : BasePresenter<PkRankView>() {

    /**
     * Initial load for a date: showLoadingScheduler drives the view's loading state, and on
     * success the content is shown before the data is handed to showPkData.
     */
    fun getRankList(date: String) {
        ServiceGenerator.createService(EasyLearnService::class.java)
            .getPKRankingList(CommunicationSp.getUserExtendId(), date)
            .compose(RxUtils.io2MainSchedulers())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showLoadingScheduler<PKRankBean>(mvpView))
            .`as`(bindLifecycle())
            .subscribe({ pkRankBean ->
                mvpView.apply {
                    showContent()
                    showPkData(pkRankBean)
                }
            }, object :
                ErrorHandler.SimpleErrorBase(mvpView) {
            })
    }

    /**
     * Refresh for another date while content is already visible, so a dialog is used instead of
     * the page loading state; on failure only the throwable's message is toasted, which may be
     * null.
     */
    fun updateList(date: String) {
        ServiceGenerator.createService(EasyLearnService::class.java)
            .getPKRankingList(CommunicationSp.getUserExtendId(), date)
            .compose(RxUtils.io2MainSchedulers())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler<PKRankBean>(mvpView))
            .`as`(bindLifecycle())
            .subscribe({ pkRankBean ->
                mvpView.apply {
                    showContent()
                    showPkData(pkRankBean)
                }
            }, object :
                ErrorHandler.BaseError() {
                override fun handler(throwable: Throwable) {
                    mvpView.showToast(throwable.message)
                }
            })
    }

    /**
     * Loads the info of the classmate whose id is passed, on behalf of the current user.
     */
    fun getPersonalInformation(userExtendId: String) {
        ServiceGenerator.createService(EasyLearnService::class.java)
            .getClassPersonalInformation(CommunicationSp.getUserExtendId(), userExtendId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler<PersonalInformationBean>(mvpView))
            .`as`(bindLifecycle())
            .subscribe({ personalInformationBean ->
                personalInformationBean.userExtendId = userExtendId
                // The requested id is written onto the bean before the view gets it, so
                // initPersonalInfo knows which classmate the data belongs to.
                mvpView.apply {
                    initPersonalInfo(personalInformationBean)
                }
            }, ErrorHandler.ToastErrorHandler(mvpView))
    }
    /**
     * Sends a like from the current user to the given user without touching loading or content
     * state; the returned String goes straight to postLikeState and errors become a toast.
     */
    fun postLike(encourageUserExtendId: String) {
        ServiceGenerator.createService(EasyLearnService::class.java)
            .postLike(CommunicationSp.getUserExtendId(), encourageUserExtendId)
            .compose(RxUtils.noShowLoadingNoShowContentTransformer<String>())
            .`as`(bindLifecycle())
            .subscribe({ state ->
                mvpView.apply {
                        postLikeState(state)
                }
            }, ErrorHandler.ToastErrorHandler(mvpView))
    }

}
