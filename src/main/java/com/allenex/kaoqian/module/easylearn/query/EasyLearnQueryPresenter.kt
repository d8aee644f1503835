/*
 * Loads the subject list for the current user and hands it to the view. onCreate starts the load
 * through the view's initData, so a retry and the first load share one path. Success shows the
 * content and then delivers the subjects; errors go to the shared error handler with the view.
 */
package com.allenex.kaoqian.module.easylearn.query

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.functions.Consumer

class EasyLearnQueryPresenter : BasePresenter<EasyLearnQueryView>() {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Starts the first subject request as soon as the lifecycle owner is created.
        mvpView.initData()
    }

    fun getSubjects() {
        // Sends the request with the stored user extend id, runs it through the view's transformer
        // and binds it to the presenter's lifecycle.
        ServiceGenerator.createService(EasyLearnService::class.java)
                .getSubjectList(CommunicationSp.getUserExtendId())
                .compose(RxUtils.simpleTransformer(mvpView))
                .`as`(this.bindLifecycle())
                .subscribe(Consumer {
                    // showContent runs first, so the no-permission hint that subjectList shows for
                    // an empty list is set last and stays.
                    mvpView.showContent()
                    mvpView.subjectList(it.subjectList)
                }, ErrorHandler.SimpleErrorBase(mvpView))
    }
}
