/*
 * Loads the self-mode knowledge-point list for one season as soon as the lifecycle owner is
 * created. The season id comes from the view, and the user and extend ids come from
 * CommunicationSp. The request runs off the main thread. Results are unwrapped and delivered to
 * knowledgeList on the main thread, and errors go to a simple error handler.
 */
package com.allenex.kaoqian.module.easylearn.settings.knowledge

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.functions.Consumer

class SettingsKnowledgeListPresenter : BasePresenter<SettingsKnowledgeListView>() {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The view's arguments must already hold the season id here, which newInstance provides.
        getData(mvpView.getSeasonId())
    }

    fun getData(seasonId: String) {
        ServiceGenerator.createService(EasyLearnService::class.java).getSelfModeKpList(
            CommunicationSp.getUserId(),
            CommunicationSp.getUserExtendId(),
            seasonId
        )
            .compose(RxUtils.io2MainSchedulers())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .`as`(bindLifecycle())
            .subscribe(Consumer { bean -> mvpView.knowledgeList(bean) }, ErrorHandler.SimpleErrorBase(mvpView))
    }
}
