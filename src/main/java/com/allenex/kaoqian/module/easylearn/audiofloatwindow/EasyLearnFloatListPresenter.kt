/*
 * Loads the knowledge-card detail list for the `ids` string given at construction and passes it to
 * the attached view. `onCreate` starts the load, so the request goes out as soon as the lifecycle
 * owner is created. The response is unwrapped to an object, loading is shown on the view, and the
 * subscription is bound to the presenter's lifecycle. On success the view gets the list and then
 * switches to content; on failure `ErrorHandler.SimpleErrorBase` receives the error along with the
 * view.
 */
package com.allenex.kaoqian.module.easylearn.audiofloatwindow

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class EasyLearnFloatListPresenter(private val ids: String) :
    BasePresenter<EasyLearnFloatListView>() {
    private val easyLearnService: EasyLearnService =
        ServiceGenerator.createService(EasyLearnService::class.java)

    /**
     * Each call to this callback starts a fresh request, so a recreated owner fetches the list
     * again.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getData()
    }

    fun getData() {
        // `ids` goes to the service as given, and the last three arguments are always empty
        // strings.
        easyLearnService.getKpDetailListByKpIds(
            CommunicationSp.getUserId(),
            CommunicationSp.getUserExtendId(),
            ids,"","",""
        ).compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showLoadingScheduler(mvpView))
            .`as`(bindLifecycle())
            .subscribe({
                // The list is bound before `showContent` runs, so the content state never appears
                // without data.
                mvpView.initListData(it)
                mvpView.showContent()
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }
}
