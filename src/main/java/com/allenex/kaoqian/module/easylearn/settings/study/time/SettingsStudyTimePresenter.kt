/*
 * Loads and saves the user's study time and rest days through EasyLearnService, with every request
 * keyed by CommunicationSp.getUserExtendId() and bound to the lifecycle. The fetch starts from
 * onCreate, and its result goes to the view's initStudyTime. Each submit shows a loading dialog
 * and unwraps the base response. On success it tells the view, shows a toast and calls
 * initDownloadStatus on the EasyLearnProvider. Errors go to ErrorHandler.SimpleErrorBase.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.time

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.provider.EasyLearnProvider
import io.reactivex.functions.Consumer

class SettingsStudyTimePresenter : BasePresenter<SettingsStudyTimeView>() {

    private val easyLearnService =
        ServiceGenerator.createService(EasyLearnService::class.java)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getStudyTime()
    }

    fun getStudyTime() {
        easyLearnService.getSettingsStudyTime(CommunicationSp.getUserExtendId())
            .compose(RxUtils.simpleTransformer(mvpView))
            .`as`(bindLifecycle())
            .subscribe(Consumer {
                mvpView.initStudyTime(it)
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    fun submitSettingsStudyTime(
        idsJson: String,
        content: String,
    ) {
        easyLearnService.submitSettingsStudyTime(CommunicationSp.getUserExtendId(), idsJson)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle())
            .subscribe(Consumer {
                // Both arguments are passed back unchanged, so the view can show content without
                // fetching again.
                mvpView.submitStudyTimeSuccess(idsJson, content)
                mvpView.showToast("修改成功")
                ARouter.getInstance().navigation(EasyLearnProvider::class.java).initDownloadStatus()
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    fun submitSettingsRestTime(periodJson: List<String>) {
        easyLearnService.submitSettingsRestTime(
            CommunicationSp.getUserExtendId(),
            // comma-joined dates, or "-1" when no rest day is chosen
            if (periodJson.isNotEmpty()) periodJson.let {
                StringBuffer().let { appendBuffer ->
                    it.forEach { s -> appendBuffer.append("$s,") }
                    // Every entry was appended with a trailing comma, so dropLast removes the last
                    // one: ["a","b"] becomes "a,b," and then "a,b".
                    appendBuffer.toString().dropLast(1)
                }
            } else "-1"
        )
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle())
            .subscribe(Consumer {
                // The view gets the original list, not the joined string, so an empty list arrives
                // here empty even though "-1" was sent.
                mvpView.submitRestTimeSuccess(periodJson)
                mvpView.showToast("修改成功")
                ARouter.getInstance().navigation(EasyLearnProvider::class.java).initDownloadStatus()
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }
}
