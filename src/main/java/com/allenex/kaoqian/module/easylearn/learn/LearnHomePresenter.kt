/*
 * Loads the learning home screen for a LearnHomeView. onCreate calls getLearnHomeData, which does
 * nothing unless isEasyLearnActive() returns true. When it is active, it starts the ad request and
 * then the home-data request. The two run independently, so their results can reach the view in
 * either order. The home data arrives as a cached string, is parsed into LearnHomeBean before the
 * switch to the main thread, and is then split across four view setters.
 */
package com.allenex.kaoqian.module.easylearn.learn

import androidx.lifecycle.LifecycleOwner

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.cache.CacheUtils
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.LearnHomeBean
import com.allenex.kaoqian.module.easylearn.bean.StudyIndexAdsense
import com.allenex.kaoqian.module.easylearn.isEasyLearnActive
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.zchu.rxcache.stategy.CacheStrategy

class LearnHomePresenter : BasePresenter<LearnHomeView>() {

    companion object {
        /**
         * This companion flag is shared by every LearnHomePresenter instance. Setting it to false
         * stops any later ad request from any instance.
         */
        var isShowAd = true
    }

    private val service = ServiceGenerator.createService(EasyLearnService::class.java)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getLearnHomeData()
    }

    fun getLearnHomeData() {
        if (isEasyLearnActive()) {
            // Fires the ad request without waiting for it, so a slow ad response does not hold up
            // the home data.
            getStudyIndexAdsense()
            // The raw string is cached under "easy_learn_Learn_home" with firstRemote, so the
            // remote result comes first. This chain is bound to the lifecycle, and the view is
            // still null-checked before use.
            service.getLearnHomeData(CommunicationSp.getUserExtendId())
                .compose(CacheUtils.baseBeanStringTransformObservable("easy_learn_Learn_home", CacheStrategy.firstRemote()))
                .map { learnHomeString -> JSON.parseObject(learnHomeString, LearnHomeBean::class.java) }
                .compose(RxUtils.io2MainSchedulers<LearnHomeBean>())
                .`as`(bindLifecycle())
                .subscribe({ learnHomeBean ->
                    if (mvpView != null) {
                        // Content is shown before the setters fill it, and the setters run in this
                        // order.
                        mvpView.showContent()
                        mvpView.setHintContent(learnHomeBean.summary.hintContent)
                        mvpView.setHeaderView(learnHomeBean.summary.list)
                        // startStudy may be null, which the view's nullable parameter accepts.
                        mvpView.setRemainingTime(learnHomeBean.startStudy)
                        mvpView.setCurriculumList(learnHomeBean.curriculum)
                    }
                }, ErrorHandler.SimpleErrorBase(mvpView))
        }
    }

    fun getStudyIndexAdsense() {
        if (!isShowAd)
            // Returns before any request is made, so the view gets no ad callback at all in this
            // case.
            return
        service.getStudyIndexAdsense(CommunicationSp.getUserExtendId())
            .compose(BaseResTransformers.baseRes2ObjTransformer<StudyIndexAdsense>())
            .compose<StudyIndexAdsense>(RxUtils.io2MainSchedulers<StudyIndexAdsense>())
            .`as`(bindLifecycle())
            .subscribe({ studyIndexAdsense -> mvpView.getStudyIndexAdsense(studyIndexAdsense) }, object : ErrorHandler.BaseError() {
                override fun handler(throwable: Throwable) {
                    // On any error the view is still called, with null, so it hears back both when
                    // the ad loads and when it fails.
                    mvpView.getStudyIndexAdsense(null)
                }
            })
    }
}
