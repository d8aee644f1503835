/*
 * Turns raw QR scan text into a decoded result for ScanQRCodeView. analyzeResult is the entry
 * point: it throttles repeat calls through lastTimer, re-arms scanning on empty text, and
 * otherwise vibrates and sends the text to the server. getData hands a successful decode to
 * handleResult after an analytics event and passes an unsuccessful one to handleError. It finishes
 * the screen when offline.
 */
package com.allenex.kaoqian.module.scan

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.bean.QRCodeUrlDecodeResult
import com.allenex.kaoqian.module.scan.bean.QRCodeCourseConfig
import com.allenex.kaoqian.module.scan.service.ScanService
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router

class ScanQRCodePresenter : BasePresenter<ScanQRCodeView>() {

    private val service: ScanService = ServiceGenerator.createService(ScanService::class.java)
    /**
     * Millisecond timestamp of the last accepted scan; starting at 0 lets the first call through.
     */
    private var lastTimer: Long = 0

    fun analyzeResult(result: String) {
        if (!checkCanAnalyze())
            return
        if (result.isEmpty()) {
            // Empty scan text restarts spotting instead of making a request.
            mvpView.startSpot()
        } else {
            mvpView.vibrator()
            // Every "&" becomes "@" before sending, so "a=1&b=2" is sent as "a=1@b=2".
            getData(result.replace("&", "@"))
        }
    }

    private fun getData(qrCode: String) {
        if (NetworkUtils.isConnected()) {
            service.getDecodeUrlResult(qrCode)
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler<BaseBean<String>>(mvpView))
                .`as`(bindLifecycle())
                .subscribe({ bean ->
                    if (bean.isSuccess) {
                        // The body is itself a JSON string, parsed here; its type and the sent
                        // code are traced before the view handles the result.
                        val result = JSON.parseObject(bean.body, QRCodeUrlDecodeResult::class.java)
                        AnalyticsManager.getInstance().traceClickEvent(
                            "b-system.qr_result.\$",
                            "qr_type", result.type,
                            "qr_code", qrCode
                        )
                        mvpView.handleResult(result)
                    } else {
                        // An unsuccessful response is passed whole to the view rather than thrown.
                        mvpView.handleError(bean)
                    }
                }, ErrorHandler.SimpleErrorBase(mvpView))
        } else mvpView.finishWithToast("糟糕，貌似没网~")
    }


    fun getCourseConfig(examId: String, permission: Int) {
        service.getCourseConfig(examId, permission.toString())
            .compose(BaseResTransformers.baseRes2ObjTransformer<QRCodeCourseConfig>())
            .compose(RxUtils.io2MainSchedulers())
            .`as`(bindLifecycle())
            .subscribe({
                // Same flow as the course list screen, except that errors go to ErrorHandler with
                // the view.
                Router.goToWebPage(it.serviceLink, "解锁全部课程")
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }


    /**
     * Rejects calls within 2000 ms of the last accepted one without moving the window: with
     * lastTimer at 10000, a call at 11500 gives 1500 and returns false, and a call at 12000
     * returns true and sets lastTimer to 12000.
     */
    fun checkCanAnalyze(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastTimer < 2000) {
            return false
        }
        lastTimer = currentTime
        return true
    }

}
