/*
 * Loads class home data and handles two user actions through EasyLearnService, which is created in
 * onCreate and must exist before any request. getDataObservable feeds the base list flow with the
 * current user's class messages, first handing headlines and the class id to the view's
 * initClassTop on the main thread. getPersonalInformation and postLike are single requests bound
 * to the lifecycle; their results go to initPersonalInfo and postLikeState, and their errors show
 * as toasts.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import androidx.lifecycle.LifecycleOwner
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ClassMessBean
import com.allenex.kaoqian.module.easylearn.isEasyLearnActive
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.nopage.BaseListPresenter
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassHomePresenter : BaseListPresenter<ClassMessBean.ClassMessListBean, ClassHomeView<ClassMessBean.ClassMessListBean>>()  {

    private lateinit var easyLearnService: EasyLearnService

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        easyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)
    }

    /**
     * Loads are skipped unless isEasyLearnActive() is true, including the fragment's reconnect
     * calls.
     */
    override fun getData() {
        if (isEasyLearnActive())
            super.getData()
    }

    override fun getDataObservable(): Observable<NoPageInterface<ClassMessBean.ClassMessListBean>> {
        return easyLearnService.getClassHomeMess(CommunicationSp.getUserExtendId())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // This side effect sits after observeOn, so initClassTop runs on the main thread
                // once per result, before the list items are delivered.
                mvpView!!.initClassTop(it.hintContent,it.classId)
                it
            }

    }

    fun getPersonalInformation(userExtendId: String) {
        easyLearnService.getClassPersonalInformation(CommunicationSp.getUserExtendId(),userExtendId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle())
            .subscribe({
                       // Stamps the requested id onto the result so the dialog can compare it with
                       // the stored id and post likes for that user.
                       it.userExtendId = userExtendId
                mvpView!!.initPersonalInfo(it)
            }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    fun postLike(encourageUserExtendId: String) {
        easyLearnService.postLike(CommunicationSp.getUserExtendId(),encourageUserExtendId)
            .compose(RxUtils.noShowLoadingNoShowContentTransformer())
            .`as`(bindLifecycle())
            .subscribe({
                // Reached only on success; a failure shows a toast and leaves the dialog
                // unchanged.
                mvpView!!.postLikeState(it)
            },ErrorHandler.ToastErrorHandler(mvpView))
    }
}
