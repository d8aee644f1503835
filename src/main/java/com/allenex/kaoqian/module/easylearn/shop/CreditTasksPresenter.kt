/*
 * Loads the credit task list for the fragment through the shared list presenter base. getData runs
 * only when easy learn is active. getDataObservable requests the task home data for the stored
 * user extend id, unwraps the response, passes currentPoints to the view's score header and then
 * hands the same object on as the list source. Loading indicators are off, and only network errors
 * reach the user.
 */
package com.allenex.kaoqian.module.easylearn.shop

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.isEasyLearnActive
import com.allenex.kaoqian.module.easylearn.bean.TaskHomeBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.view.list.nopage.BaseListPresenter
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class CreditTasksPresenter : BaseListPresenter<TaskHomeBean.TaskListBean, CreditTasksView<TaskHomeBean.TaskListBean>>() {


    private val easyLearnService: EasyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    /**
     * Always false, through isShowLoadingFlag, so loads run without a loading indicator.
     */
    override fun isShowLoading(): Boolean? {
        return isShowLoadingFlag()
    }

    override fun getData() {
        if (isEasyLearnActive()) {
            super.getData()
        }
    }

    override fun getDataObservable(): Observable<NoPageInterface<TaskHomeBean.TaskListBean>?> {
        return easyLearnService.getTaskHomeData(CommunicationSp.getUserExtendId())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .map<NoPageInterface<TaskHomeBean.TaskListBean>?> {
                // A side effect inside map: the score header is updated before the base class
                // renders the list. A null mvpView skips the update.
                mvpView?.initTopScore(it.currentPoints)
                it
            }

    }

    /**
     * Data errors and other errors are dropped silently, while network failures show a toast.
     */
    override fun getErrorHandler(mvpView: CreditTasksView<TaskHomeBean.TaskListBean>?): Consumer<in Throwable> {
        return object : ErrorHandler.BaseViewError(this.mvpView) {
            override fun dataError(throwable: ApiException?) {

            }

            override fun netError(throwable: Throwable?) {
                this@CreditTasksPresenter.mvpView.showToast("糟糕，貌似没网~")
            }

            override fun otherError(throwable: Throwable) {

            }
        }
    }

    protected fun isShowLoadingFlag(): Boolean {
        return false
    }
}
