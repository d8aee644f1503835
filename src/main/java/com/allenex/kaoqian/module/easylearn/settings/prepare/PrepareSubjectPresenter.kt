/*
 * Loads, reorders, adds and removes the current user's prepared subjects and feeds the results to
 * PrepareSubjectView. Each request is built from EasyLearnService with the user id from
 * CommunicationSp and is bound to the lifecycle. The first load happens in onCreate, and only when
 * a network is present. A successful add or delete triggers a full reload through refreshSubject,
 * while a reorder only tells the view it succeeded.
 */
package com.allenex.kaoqian.module.easylearn.settings.prepare

import androidx.lifecycle.LifecycleOwner
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.PrepareSubjectBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class PrepareSubjectPresenter : BasePresenter<PrepareSubjectView>() {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Without a connection no request is made, and the view gets its no-network state with a
        // null argument.
        if (NetworkUtils.isConnected()) getSubjects()
        else mvpView.showNoNetwork(null)

    }

    /**
     * This is the initial load. Errors are shown as the raw throwable message, which may be null.
     */
    fun getSubjects() {
        ServiceGenerator.createService(EasyLearnService::class.java)
            .getPrepareSubjects(CommunicationSp.getUserExtendId())
            .compose(RxUtils.simpleTransformer(mvpView))
            .`as`(bindLifecycle())
            .subscribe({
                mvpView.showSubjectList(it)
            }, {
                object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable) {
                        mvpView.showToast(throwable.message)
                    }
                }.accept(it)
            })
    }

    /**
     * Sends the ids string unchanged. On success only updateSortSuccess is called, and the list is
     * not reloaded here.
     */
    fun updateSort(ids: String) {
        ServiceGenerator.createService(EasyLearnService::class.java)
            .updateSubjectSort(CommunicationSp.getUserExtendId(),ids)
            .compose(RxUtils.io2MainSchedulers()) // 线程调度
            .compose<String>(BaseResTransformers.baseRes2ObjTransformer()) // 把BaseRes<T>转换成T
            .compose<String>(
                RxUtils.showDialogLoadingHideFinallyScheduler(
                    mvpView
                )
            ) // View进行loading状态
            .`as`(bindLifecycle()) // 绑定Lifecycle
            .subscribe({ s ->
                mvpView.updateSortSuccess()
            }) {
                object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable) {
                        mvpView.showToast(throwable.message)
                    }
                }.accept(it)
            }
    }

    /**
     * Used to reload after an add or delete. Unlike getSubjects, it uses the same transformer
     * chain as updateSort and deleteOrAdd and formats errors with getToastErrorMessage instead of
     * the raw message.
     */
    private fun refreshSubject() {
        ServiceGenerator.createService(EasyLearnService::class.java)
            .getPrepareSubjects(CommunicationSp.getUserExtendId())
            .compose(RxUtils.io2MainSchedulers()) // 线程调度
            .compose<List<PrepareSubjectBean>>(BaseResTransformers.baseRes2ObjTransformer()) // 把BaseRes<T>转换成T
            .compose<List<PrepareSubjectBean>>(
                RxUtils.showDialogLoadingHideFinallyScheduler(
                    mvpView
                )
            ) // View进行loading状态
            .`as`(bindLifecycle()) // 绑定Lifecycle
            .subscribe({ s ->
                mvpView.showSubjectList(s)
            }) {
                object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable) {
                        mvpView.showToast(ErrorHandler.getToastErrorMessage(throwable))
                    }
                }.accept(it)
            }
    }

    /**
     * Adds or removes the subjects named by ids in one call. The returned string is ignored, and
     * success chains into refreshSubject, so the view receives the list as the server now holds
     * it.
     */
    fun deleteOrAdd(ids: String) {
        ServiceGenerator.createService(EasyLearnService::class.java)
            .addOrDeleteSubject(CommunicationSp.getUserExtendId(),ids)
            .compose(RxUtils.io2MainSchedulers()) // 线程调度
            .compose<String>(BaseResTransformers.baseRes2ObjTransformer()) // 把BaseRes<T>转换成T
            .compose<String>(
                RxUtils.showDialogLoadingHideFinallyScheduler(
                    mvpView
                )
            ) // View进行loading状态
            .`as`(bindLifecycle()) // 绑定Lifecycle
            .subscribe({ s ->
                refreshSubject()
            }) {
                // A failure here skips the reload, so the view keeps the list it had before the
                // call.
                object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable) {
                        mvpView.showToast(ErrorHandler.getToastErrorMessage(throwable))
                    }
                }.accept(it)
            }
    }
}
