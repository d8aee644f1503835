/*
 * Fetches the current user's subject list when the lifecycle owner is created and hands it to the
 * view. The request, keyed by the id in CommunicationSp, is bound to the lifecycle, and failures
 * go to ErrorHandler.SimpleErrorBase.
 */
package com.allenex.kaoqian.module.easylearn.settings.knowledge

import androidx.lifecycle.LifecycleOwner
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.ServiceGenerator

class SettingsKnowledgePresenter : BasePresenter<SettingsKnowledgeView>() {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getData()
    }

    fun getData() {
        ServiceGenerator.createService(EasyLearnService::class.java)
                .getSubjectList(CommunicationSp.getUserExtendId())
                .compose(RxUtils.simpleTransformer(mvpView))
                .`as`(bindLifecycle())
                .subscribe({
                    // The content state is shown before the list is delivered.
                    mvpView.showContent()
                    mvpView.subjectList(it.subjectList)
                }, ErrorHandler.SimpleErrorBase(mvpView))
    }
}
