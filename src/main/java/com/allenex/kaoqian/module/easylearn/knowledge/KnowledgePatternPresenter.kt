/*
 * Loads knowledge-point data for a KnowledgePatternView through EasyLearnService and hands the
 * results to that view. onCreate starts the unlocked-list request, and the two selection requests
 * run only when called. Each request reads its ids from CommunicationSp and unwraps the base
 * response into a bean. It then switches to the main thread and is bound to the presenter's
 * lifecycle, and every failure goes to ErrorHandler.SimpleErrorBase with the view. The two
 * selection results reach the view as a fastjson string, not as a bean.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import androidx.lifecycle.LifecycleOwner

import com.alibaba.fastjson.JSONObject
import com.allenex.kaoqian.lib.communication.bean.KnowledgePatternSelectBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.KnowledgePatternBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class KnowledgePatternPresenter : BasePresenter<KnowledgePatternView>() {

    private var service = ServiceGenerator.createService(EasyLearnService::class.java)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The unlocked list is requested as soon as the owner's lifecycle reaches onCreate, right
        // after the base presenter's own handling.
        getUnlockKpList()
    }

    fun getUnlockKpList() {
        // This is the only request in the presenter that goes through showLoadingScheduler with
        // the view.
        service.getUnlockKpList(CommunicationSp.getUserId(), CommunicationSp.getUserExtendId())
            .compose(RxUtils.showLoadingScheduler(mvpView))
            .compose(RxUtils.io2MainSchedulers())
            .compose(BaseResTransformers.baseRes2ObjTransformer<KnowledgePatternBean>())
            .`as`(bindLifecycle())
            .subscribe(object : Consumer<KnowledgePatternBean> {
                override fun accept(knowledgePatternBean: KnowledgePatternBean?) {
                    // Content is shown only if at least one entry has unlockCount > 0. For
                    // example, counts [0, 0] lead to the empty state with both introduce texts,
                    // and counts [0, 3] lead to the list.
                    if (knowledgePatternBean!!.unlockList.any { it -> it.unlockCount > 0 }) {
                        mvpView.showContent()
                        if (knowledgePatternBean.unlockList.size > 1) {
                            // Sorts the list in place by ascending sort, so the view receives it
                            // in that order. sortBy is stable, so entries with the same sort keep
                            // the server's order.
                            knowledgePatternBean.unlockList.sortBy { it.sort }
                        }
                        mvpView.getKnowledgePatternData(knowledgePatternBean)
                    } else {
                        mvpView.showEmptyKnowledgePattern(knowledgePatternBean.kpIntroduce,knowledgePatternBean.voiceIntroduce)
                    }
                }
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    fun getKnowledgeCardPatternSelectData(isKnowledgeCard: Boolean, modeSwitch: Int) {
        // modeSwitch is sent to the server and also chooses the branch below.
        service.getGenKpListByMode(CommunicationSp.getUserId(), CommunicationSp.getUserExtendId(), modeSwitch)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.io2MainSchedulers())
            .compose(BaseResTransformers.baseRes2ObjTransformer<KnowledgePatternSelectBean>())
            .`as`(bindLifecycle())
            .subscribe({ knowledgePatternSelectBean ->
                // Without any checked knowledge point in mode 1, ask the user to pick first
                if (modeSwitch == 1 && knowledgePatternSelectBean.seasonList.none { it.kpList.any { it.hasChecked == 1 } })
                    // none returns true for an empty seasonList, so in mode 1 an empty result also
                    // opens the dialog. Any other modeSwitch always passes the data on.
                    mvpView.getKnowledgePatternSelectDialog()
                else
                    mvpView.getKnowledgePatternSelectData(JSONObject.toJSONString(knowledgePatternSelectBean))
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    fun getUserCollectKPList() {
        // Only the extend id is sent here, unlike the other two requests, which also send the user
        // id.
        service.getUserCollectKPList(CommunicationSp.getUserExtendId())
            .compose(RxUtils.io2MainSchedulers())
            .compose(BaseResTransformers.baseRes2ObjTransformer<KnowledgePatternSelectBean>())
            .`as`(bindLifecycle())
            .subscribe({ knowledgePatternSelectBean ->
                if (ObjectUtils.isEmpty(knowledgePatternSelectBean.seasonList))
                    // When the collected list has no seasons, the view only gets a toast and
                    // receives no selection data.
                    mvpView.showToast("还没有收藏任何内容")
                else
                    mvpView.getKnowledgePatternSelectData(JSONObject.toJSONString(knowledgePatternSelectBean))
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }
}
