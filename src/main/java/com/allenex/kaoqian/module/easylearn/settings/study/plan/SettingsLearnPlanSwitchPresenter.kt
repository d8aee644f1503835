/*
 * Loads the user's listening-plan options for a list screen and submits a newly chosen plan type.
 * The list base class takes its data from getDataObservable, whose map step stores the server's
 * allow-modify flag before passing the bean on. Submission shows a loading dialog while the
 * request runs and is bound to the view's lifecycle. On success it tells the view which row
 * succeeded and then resets download status through the EasyLearnProvider. Errors become toasts.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.plan

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.SettingsLearnPlanBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.nopage.BaseListPresenter
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.provider.EasyLearnProvider
import io.reactivex.Observable

/**
 * 听课计划presenter
 */
class SettingsLearnPlanSwitchPresenter<D> : BaseListPresenter<SettingsLearnPlanBean.ListBean,
        SettingsLearnPlanSwitchView<D>>() {

    /**
     * Written only in the map step of getDataObservable, so it stays false until a load succeeds.
     */
    var allowModify = false  //是否允许修改听课计划

    private val easyLearnService:EasyLearnService =
        ServiceGenerator.createService(EasyLearnService::class.java)

    override fun getDataObservable(): Observable<NoPageInterface<SettingsLearnPlanBean.ListBean>> {

        return easyLearnService.getSettingsLearnPlanSwitch(CommunicationSp.getUserExtendId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map { bean:SettingsLearnPlanBean->
                    allowModify = bean.isAllowModify

                    // The bean is passed on unchanged as the list source; the map exists only to
                    // record the flag.
                    bean
                }
    }

    /**
     * position is never sent to the server; it is handed back to the view on success so the right
     * row can be updated, while pathTypeId is what gets submitted.
     */
    fun submitLearnMethod(position:Int,pathTypeId:Int) {
        easyLearnService.submitSettingsLearnPlanSwitch(CommunicationSp.getUserExtendId(),pathTypeId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe({
                    mvpView.submitSuccess(position)
                    // Runs after the view callback, so the screen reflects success even before
                    // download status is reinitialised.
                    ARouter.getInstance().navigation(EasyLearnProvider::class.java).initDownloadStatus()
                },ErrorHandler.ToastErrorHandler(mvpView))
    }
}
