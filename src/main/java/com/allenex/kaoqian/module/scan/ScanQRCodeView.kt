/*
 * Callbacks that ScanQRCodePresenter drives: vibrator and then handleResult or handleError for a
 * scanned code, startSpot for empty text, and finishWithToast when offline.
 */
package com.allenex.kaoqian.module.scan

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.bean.QRCodeUrlDecodeResult
import com.allenex.lib.base.mvp.IView

interface ScanQRCodeView : IView {
    fun finishWithToast(msg: String)
    fun vibrator()
    fun startSpot()
    fun handleResult(result: QRCodeUrlDecodeResult)
    fun handleError(result: BaseBean<String>)
}
