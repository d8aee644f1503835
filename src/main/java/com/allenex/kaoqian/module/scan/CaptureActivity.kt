/*
 * Runs a camera QR-code scanning screen and routes each decoded text either straight to an in-app
 * route or to the presenter, which resolves it on the server. onResume builds a new CameraManager
 * and viewfinder. It then opens the camera at once if the preview surface outlived a pause, or
 * later from surfaceCreated. initCamera creates the CaptureActivityHandler, which drives decoding
 * and calls back into handleDecode. Presenter outcomes come back through handleResult, handleError
 * or showError. The handler and hasSurface flag are shared lifecycle state: onPause quits the
 * handler and closes the camera driver, so every resume must rebuild both in that order.
 */
package com.allenex.kaoqian.module.scan

import android.app.AlertDialog
import android.app.Service
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.preference.PreferenceManager
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.bean.QRCodeUrlDecodeResult
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.scan.zxing.AmbientLightManager
import com.allenex.kaoqian.module.scan.zxing.BeepManager
import com.allenex.kaoqian.module.scan.zxing.CaptureActivityHandler
import com.allenex.kaoqian.module.scan.zxing.FinishListener
import com.allenex.kaoqian.module.scan.zxing.InactivityTimer
import com.allenex.kaoqian.module.scan.zxing.ViewfinderView
import com.allenex.kaoqian.module.scan.zxing.camera.CameraManager
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.core.IKickOut
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.router.Router
import com.allenex.lib.router.provider.BookAssistantProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import com.growingio.android.sdk.autoburry.VdsAgent
import com.tencent.bugly.crashreport.CrashReport
import java.io.IOException
import java.util.EnumSet

/**
 * Implements SurfaceHolder.Callback so the preview surface's lifecycle decides when the camera
 * opens, and ScanQRCodeView so the presenter can hand back decode outcomes.
 */
class CaptureActivity : BaseMvpActivity<ScanQRCodePresenter>(), SurfaceHolder.Callback, ScanQRCodeView {

    private var ambientLightManager: AmbientLightManager? = null
    private var inactivityTimer: InactivityTimer? = null
    private var characterSet: String? = null
    private var beepManager: BeepManager? = null
    private var lastResult: Result? = null
    /**
     * True between surfaceCreated and surfaceDestroyed; it survives onPause, which lets onResume
     * choose between opening the camera now and waiting for the callback.
     */
    private var hasSurface: Boolean = false
    private var decodeFormats: Collection<BarcodeFormat>? = null
    private var decodeHints: Map<DecodeHintType, *>? = null
    var cameraManager: CameraManager? = null
        private set
    var viewfinderView: ViewfinderView? = null
        private set
    /**
     * Non-null only while the camera is open and decoding; created in initCamera, quit and cleared
     * in onPause, so every use checks for null first.
     */
    private var handler: CaptureActivityHandler? = null
    /**
     * A result held back until a handler exists to receive it as a decode_succeeded message.
     */
    private var savedResultToShow: Result? = null

    /**
     * Returns null whenever the camera is not running, so callers posting messages must handle
     * that.
     */
    fun getHandler(): Handler? {
        return handler
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        // 保持后台不灭屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        beepManager = BeepManager(this)

        // Starting false makes the first onResume install the surface callback instead of opening
        // a camera with no surface.
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
        ambientLightManager = AmbientLightManager(this)

        toolbar.titleView.setTextColor(Color.WHITE)
        toolbar.setNavigationIcon(R.mipmap.icon_back_white)
        toolbar.titleView.text = "扫一扫"

        // With false, only preferences never written before get defaults, so a user's own setting
        // of preferences_orientation is kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false)
    }

    override fun createPresenter(): ScanQRCodePresenter {
        return ScanQRCodePresenter()
    }

    override fun getStatusId() = 0

    override fun onResume() {
        super.onResume()
        // A fresh CameraManager each resume because onPause closed the previous driver; the
        // viewfinder is given this same instance.
        cameraManager = CameraManager(application)

        viewfinderView = findViewById<View>(R.id.viewfinder_view) as ViewfinderView
        viewfinderView!!.setCameraManager(cameraManager)

        // Cleared so initCamera builds a new handler bound to the new cameraManager rather than
        // reusing one that onPause already quit.
        handler = null
        lastResult = null

        // With the preference on (the default is true) the screen is locked to whatever
        // orientation the device holds now; otherwise it follows the sensor within landscape only.
        requestedOrientation = if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preferences_orientation", true)) {
            currentOrientation
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        resetStatusView()

        beepManager!!.updatePrefs()
        ambientLightManager!!.start(cameraManager)

        inactivityTimer!!.onResume()

        val intent = intent
        decodeFormats = null
        characterSet = null

        val surfaceView = findViewById<SurfaceView>(R.id.preview_view)
        val surfaceHolder = surfaceView.holder
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder)
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this)
        }
    }

    /**
     * Maps configuration orientation plus display rotation to a fixed ActivityInfo constant. For
     * example, landscape at ROTATION_270 gives REVERSE_LANDSCAPE, and portrait at ROTATION_180
     * gives REVERSE_PORTRAIT. ROTATION_90 while in portrait also gives REVERSE_PORTRAIT.
     */
    private val currentOrientation: Int
        get() {
            val rotation = windowManager.defaultDisplay.rotation
            val orientation = resources.configuration.orientation
            var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenOrientation = if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
            } else if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            }
            return screenOrientation
        }

    override fun onPause() {
        // The handler is quit before closeDriver so decoding stops before the camera is released.
        if (handler != null) {
            handler!!.quitSynchronously()
            handler = null
        }
        inactivityTimer!!.onPause()
        ambientLightManager!!.stop()
        beepManager!!.close()
        cameraManager!!.closeDriver()
        // Only while no surface exists is the callback still waiting; removing it stops
        // surfaceCreated from opening the camera while paused. With a live surface the callback
        // stays so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            val surfaceView = findViewById<SurfaceView>(R.id.preview_view)
            val surfaceHolder = surfaceView.holder
            surfaceHolder.removeCallback(this)
        }
        super.onPause()
    }

    override fun onDestroy() {
        // The timer is only paused and resumed across onPause/onResume; it is shut down once,
        // here.
        inactivityTimer!!.shutdown()
        super.onDestroy()
    }

    override fun getLayoutRes() = R.layout.scan_qrcode_activity

    /**
     * Without a handler, the given result replaces the stored one, even when it is null. With a
     * handler, a non-null result replaces the stored one, which is then posted and cleared.
     * initCamera passes (null, null) just to flush any stored result.
     */
    private fun decodeOrStoreSavedBitmap(bitmap: Bitmap?, result: Result?) {
        // Bitmap isn't used
        if (handler == null) {
            savedResultToShow = result
        } else {
            if (result != null) {
                savedResultToShow = result
            }
            if (savedResultToShow != null) {
                val message = Message.obtain(handler, R.id.decode_succeeded, savedResultToShow)
                handler!!.sendMessage(message)
            }
            savedResultToShow = null
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Guards against a repeated surfaceCreated opening the camera twice.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    /**
     * Called with each decoded result; it marks user activity on the inactivity timer and passes
     * only the text on.
     */
    fun handleDecode(rawResult: Result, barcode: Bitmap?, scaleFactor: Float) {
        inactivityTimer!!.onActivity()

        lastResult = rawResult

        val url = rawResult.text
        handleAllenexQrCode(url)
    }

    /**
     * 处理二维码结果
     *
     * @param result
     */
    private fun handleAllenexQrCode(result: String) {
        // Text starting with "cloudclass", or containing the scanner URI, runs as a Router
        // protocol, and only when the presenter's check passes. Anything else goes to the
        // presenter for server analysis.
        L.d(Companion.TAG, "handleAllenexQrCode() url:" + result)

        // 二次验证直接跳转 teacher,student路由二维码需校验进入
        if (result.startsWith("cloudclass") || result.contains("cloudclass://app.scanner.example")) {

            if (presenter!!.checkCanAnalyze()) {
                Router.executorProtocol(result)
                // 扫一扫采集
                AnalyticsManager.getInstance().traceClickEvent("b-system.qr_result.$", "qr_type", -1, "qr_code", result)
            }
        } else {
            presenter!!.analyzeResult(result)
        }
    }

    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        // A null holder throws instead of opening the camera.
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        // Returns early when the camera is already open, for example when surfaceCreated arrives
        // after onResume has already opened it.
        if (cameraManager!!.isOpen) {
            Log.w(Companion.TAG, "initCamera() while already open -- late SurfaceView callback?")
            return
        }
        try {
            cameraManager!!.openDriver(surfaceHolder)
            if (handler == null) {
                handler = CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager)
            }
            decodeOrStoreSavedBitmap(null, null)
        } catch (ioe: IOException) {
            Log.w(Companion.TAG, ioe)
            CrashReport.postCatchedException(ioe)
            displayFrameworkBugMessageAndExit()
        } catch (e: RuntimeException) {
            Log.w(Companion.TAG, "Unexpected error initializing camera", e)
            CrashReport.postCatchedException(e)
            displayFrameworkBugMessageAndExit()
        }

    }

    /**
     * The OK button and cancelling the dialog are both wired to FinishListener.
     */
    private fun displayFrameworkBugMessageAndExit() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.msg_camera_framework_bug))
        builder.setPositiveButton(R.string.OK, FinishListener(this))
        builder.setOnCancelListener(FinishListener(this))
        val dialog = builder.show()
        VdsAgent.showAlertDialogBuilder(builder, dialog)
    }

    /**
     * With no handler nothing is posted, but the viewfinder is still made visible again.
     */
    fun restartPreviewAfterDelay(delayMS: Long) {
        if (handler != null) {
            handler!!.sendEmptyMessageDelayed(R.id.restart_preview, delayMS)
        }
        resetStatusView()
    }

    private fun resetStatusView() {
        viewfinderView!!.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(viewfinderView, View.VISIBLE)
        lastResult = null
    }

    fun drawViewfinder() {
        viewfinderView!!.drawViewfinder()
    }

    /**
     * An empty message finishes the screen without a toast.
     */
    override fun finishWithToast(msg: String) {
        if (!StringUtils.isEmpty(msg))
            showToast(msg)
        finish()
    }

    override fun startSpot() {
        // Resumes scanning 1000 ms later.
        restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS)
    }

    override fun vibrator() {
        //震动提示
        val vibe = getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
        // Pattern alternates off/on in milliseconds: 0 wait, 50 on, 50 off, 100 on, 50 off; repeat
        // index -1 plays it once.
        val patter = longArrayOf(0, 50, 50, 100, 50)
        vibe.vibrate(patter, -1)
    }

    /**
     * Dispatches on the numeric result type; types 2 and 12 share course handling. Any type not
     * listed, or a listed type whose payload is null, does nothing and leaves the scanner open
     * without restarting.
     */
    override fun handleResult(result: QRCodeUrlDecodeResult) {
        when (result.type) {
            2, 12 ->
                dealCourseQRResult(result)
            4 ->
                if (result.activeVo != null) {
                    Router.goToWebPage(result.activeVo!!.bookUrl, "图书激活")
                }
            3 ->
                if (result.examinationVo != null) {
                    Router.goToPaperDetails(result.examinationVo!!.paperId)
                }
            10 -> {
                dealBookAssistantPaperQRResult(result)
            }
            0 ->
                if (result.webPageVo != null) {
                    Router.goToWebPage(result.webPageVo!!.pageUrl, null)
                }
            7 ->
                if (result.checkVo != null) {
                    ScanAccountVerificationActivity.start(this, result.checkVo!!.tokenId, result.checkVo!!.validateTime)
                }
            8 ->
                if (result.loginVo != null) {
                    ScanAccountLoginActivity.start(this, result.loginVo!!.tokenId, result.loginVo!!.validateTime)
                }
        }
    }

    /**
     * Codes -6 and -7 are passed to kickOut only when the application implements IKickOut;
     * otherwise nothing happens. 30305 opens book activation. 20003 opens the body as a web page,
     * and does nothing when the body is null. Every other code shows msg and finishes.
     */
    override fun handleError(result: BaseBean<String>) {
        //kickout and redemption
        when (result.code) {
            -6, -7 -> if (Utils.getApp() is IKickOut) {
                (Utils.getApp() as IKickOut).kickOut(result.code)
                finish()
            }
            30305 -> {
                Router.goToBookActive()
                finish()
            }
        //解锁二维码，跳转到h5页面
            20003 -> if (result.body != null) {
                Router.goToWebPage(result.body, "解锁全部课程")
                finish()
            }
            else -> finishWithToast(result.msg)
        }
    }

    /**
     * Checks bookVo first, then courseFailVo, then courseVo; only the first non-null one is
     * handled.
     */
    private fun dealCourseQRResult(qrResult: QRCodeUrlDecodeResult) {
        if (qrResult.bookVo != null) {
            val bundle = Bundle()
            bundle.putSerializable("qrResult", qrResult)
            val intent = Intent(this, CourseBookSelectActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        } else if (qrResult.courseFailVo != null) {
            val result = BaseBean<String>()
            with(result) {
                // The failure is repackaged as a BaseBean so handleError's code table applies; a
                // courseCode of 20003 therefore opens courseUrl as the unlock page.
                body = qrResult.courseFailVo!!.courseUrl
                code = qrResult.courseFailVo!!.courseCode
                msg = qrResult.courseFailVo!!.courseMsg
                handleError(this)
            }

        } else if (qrResult.courseVo != null) {
            //只有一个课程列表，记录二维码 考试id
            if (qrResult.courseVo!!.size == 1) {
                //该课程无权限时，跳转到商详页
                if (qrResult.courseVo!![0].permission != 1) {
                    // presenter?.let skips the config request silently when no presenter is
                    // attached.
                    presenter?.let {
                        it.getCourseConfig(qrResult.examId, qrResult.courseVo!![0].permission)
                    }
                } else {
                    Router.goToCoursePlayForQRCode(qrResult.examId, qrResult.courseVo!![0].courseId.toString(),
                            qrResult.courseVo!![0].id.toString(), CommunicationSp.isAskService(qrResult.examId), true, qrResult.courseVo!![0].startTime)
                }

            } else {
                // Each course is stamped with the exam id before the list is serialized to JSON;
                // an empty list also lands here and is sent as "[]".
                qrResult.courseVo?.forEach {
                    it.examId = qrResult.examId
                }
                Router.goToScanCourseList(JSON.toJSONString(qrResult.courseVo))
            }
        }
    }

    /**
     * 小助手试卷二维码跳转
     *
     * @param result
     */
    private fun dealBookAssistantPaperQRResult(result: QRCodeUrlDecodeResult) {
        // questionVo is parsed as a JSON object; a null or empty string does nothing.
        if (result.questionVo != null && result.questionVo!!.isNotEmpty()) {
            val haveServer = JSON.parseObject(result.questionVo).getInteger("HaveServer")
            // HaveServer 2 saves the exercise and opens its home, and 1 opens book activation. Any
            // other value, including a missing key that reads as null, restarts scanning.
            when (haveServer) {
                2 -> {
                    ARouter.getInstance().navigation(BookAssistantProvider::class.java).saveExercise(result.questionVo)
                    Router.goToBookAssistantExerciseHome()
                }
                1 -> Router.goToBookActive()
                else -> startSpot()
            }
        }
    }

    /**
     * Shows the message, then restarts the preview after the bulk delay so another code can be
     * scanned.
     */
    override fun showError(message: String?) {
        showToast(message)
        startSpot()
    }

    companion object {
        private val TAG = CaptureActivity::class.java.simpleName

        /**
         * Delay in milliseconds before the preview restarts after a handled result or error.
         */
        private val BULK_MODE_SCAN_DELAY_MS = 1000L

        private val DISPLAYABLE_METADATA_TYPES = EnumSet.of(ResultMetadataType.ISSUE_NUMBER, ResultMetadataType.SUGGESTED_PRICE, ResultMetadataType.ERROR_CORRECTION_LEVEL, ResultMetadataType.POSSIBLE_COUNTRY)
    }

}
