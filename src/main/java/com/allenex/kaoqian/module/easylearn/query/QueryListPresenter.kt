/*
 * Backs the question query list and the permission check that comes before asking.
 * getDataObservable builds the list request from the question id the view reports, and it returns
 * null when there is no id. submitQuestion fetches the user's remaining query times. It then hands
 * the count to the view's showLeftimes or shows a no-permission toast.
 */
package com.allenex.kaoqian.module.easylearn.query

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.QueryListBean
import com.allenex.kaoqian.module.easylearn.bean.SurplusQueryTimesBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.nopage.BaseListPresenter
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class QueryListPresenter : BaseListPresenter<QueryListBean, QueryListView<QueryListBean>>() {

    /**
     * A single service instance serves both the list request and the times request.
     */
    private val mService = ServiceGenerator.createService(EasyLearnService::class.java)

    override fun getDataObservable(): Observable<NoPageInterface<QueryListBean>>? {
        val questionId = mvpView.getQueryQuestionId()
        // Both null and "" give null, so no request is made with a blank id.
        return if (questionId.isNullOrEmpty()) null else
            mService.getExamQuery(questionId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map { it }
    }

    fun submitQuestion() {
        // Sends an empty solve-detail argument together with the value 3.
        mService.getQueryTimes(CommunicationSp.getUserExtendId(), "", 3)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle<SurplusQueryTimesBean>())
            .subscribe(Consumer<SurplusQueryTimesBean> { surplusQueryTimesBean ->
                if (surplusQueryTimesBean.isHasPermission) {
                    mvpView.showLeftimes(surplusQueryTimesBean.notUseNumber)
                } else {
                    mvpView.showToast("您还没有答疑权限")
                }
            }, ErrorHandler.ToastErrorHandler(mvpView))
    }
}
