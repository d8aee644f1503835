/*
 * Loads the current user's per-subject learning progress for a list screen and submits a new
 * section for one subject. The list base class consumes getDataObservable after the response is
 * unwrapped. A submission shows a loading dialog and is bound to the view's lifecycle. On success
 * it notifies the view and then resets download status through the EasyLearnProvider. Errors are
 * shown as toasts.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.progress

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.SettingsLearnProgressBean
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
 * 学习进度presenter
 */
class SettingsLearnProgressPresenter<D> : BaseListPresenter<SettingsLearnProgressBean.ListBean,
        SettingsLearnProgressView<D>>() {


    private val easyLearnService:EasyLearnService =
        ServiceGenerator.createService(EasyLearnService::class.java)

    override fun getDataObservable(): Observable<NoPageInterface<SettingsLearnProgressBean.ListBean>> {

        return easyLearnService.getSettingsLearnProgress(CommunicationSp.getUserExtendId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
    }

    /**
     * The subjectId and sectionId are sent along with the stored user extend id.
     */
    fun submitLearnMethod(subjectId:Int,sectionId:Int) {
        easyLearnService.submitSettingsLearnProgress(CommunicationSp.getUserExtendId(),subjectId,sectionId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe({
                    mvpView.submitSuccess()
                    // The view is notified first, and download status is reset afterwards.
                    ARouter.getInstance().navigation(EasyLearnProvider::class.java).initDownloadStatus()
                },ErrorHandler.ToastErrorHandler(mvpView))
    }
}
