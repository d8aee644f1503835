/*
 * Loads the settings home data and sends the activation reset request for SettingsFragment,
 * passing results back through SettingsView. Both calls read the user id from CommunicationSp.
 * Both go through RxUtils.simpleTransformer, and ErrorHandler.SimpleErrorBase handles failures.
 * The view is reached with a safe call, so a detached view receives nothing.
 */
package com.allenex.kaoqian.module.easylearn.settings

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.isEasyLearnActive
import com.allenex.kaoqian.module.easylearn.bean.SettingsHomeBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class SettingsPresenter : BasePresenter<SettingsView>() {

    private val easyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    fun getHomeData() {
        // When isEasyLearnActive() is false, no request is made and the labels keep their current
        // text.
        if (!isEasyLearnActive()) return
        getDataWithExam()
                .compose(RxUtils.simpleTransformer(mvpView))
                .subscribe(Consumer {
                    mvpView?.initSettingData(it)
                }, ErrorHandler.SimpleErrorBase(mvpView))

    }

    /**
     * Uses the same isJuniorExam flag as the fragment to choose between the two home-data
     * endpoints.
     */
    private fun getDataWithExam(): Observable<BaseBean<SettingsHomeBean>> {
        return if (CommunicationSp.isJuniorExam()) {
            easyLearnService.getSettingsHomeData(CommunicationSp.getUserExtendId())
        } else {
            easyLearnService.getSettingsHomeDataMiddle(CommunicationSp.getUserExtendId())
        }
    }

    /**
     * On success, the emitted string is passed on as the new userExtendId.
     */
    fun restoreSettings() {
        easyLearnService.submitSettingsRestore(CommunicationSp.getUserExtendId())
                .compose(RxUtils.simpleTransformer(mvpView))
                .subscribe(Consumer {
                    mvpView?.restoreSettingsSuccess(it)
                }, ErrorHandler.SimpleErrorBase(mvpView))
    }
}
