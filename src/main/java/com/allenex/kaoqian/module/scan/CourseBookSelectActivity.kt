/*
 * Shows the cover of a book decoded from a scanned QR code and routes taps either to the e-book
 * reader or to course playback. onCreate must fill mQrResult before initView runs, and every
 * handler reads that field. A course tap looks at courseFailVo first and reads courseVo only when
 * no failure is present. It then chooses among direct playback, a server lookup that opens an
 * unlock web page, or a list screen that receives the courses as JSON. The IView callbacks map
 * loading to a dialog and every message to a toast.
 */
package com.allenex.kaoqian.module.scan

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.bean.QRCodeUrlDecodeResult
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.scan.bean.QRCodeCourseConfig
import com.allenex.kaoqian.module.scan.service.ScanService
import com.allenex.lib.base.core.BaseToolBarActivity
import com.allenex.lib.base.core.IKickOut
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router

import io.reactivex.functions.Consumer

class CourseBookSelectActivity : BaseToolBarActivity(), IView {
    /**
     * Assigned once in onCreate. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mQrResult: QRCodeUrlDecodeResult

    override fun getLayoutRes(): Int {
        return R.layout.scan_course_book_selected_activity
    }

    override fun onCreate(savedInstnceState: Bundle?) {
        super.onCreate(savedInstnceState)
        val bundle = intent.extras
        // Requires the starting intent to carry a QRCodeUrlDecodeResult under "qrResult"; the !!
        // and the cast throw otherwise.
        mQrResult = bundle!!.getSerializable("qrResult") as QRCodeUrlDecodeResult
        initView()
    }

    private fun initView() {
        setTitle("扫码听课")
        val bookVo = mQrResult.bookVo
        if (bookVo != null) {
            // The cover loads with corners of 4dp converted to pixels. Without bookVo the image
            // view keeps whatever the layout gives it.
            ILFactory.getLoader().loadCorner(findViewById<ImageView>(R.id.scan_select_book_cover), bookVo.newEbookCoverPath, SizeUtils.dp2px(4f), null)
        }
    }

    fun onBookClick(view: View) {
        val bookVo = mQrResult.bookVo
        if (bookVo != null) {
            // The three ids are sent to the router as strings. Without bookVo the tap does
            // nothing.
            Router.goToEBookReaderBySeriesId(bookVo.newEbookId.toString(), bookVo.catalogId.toString(), bookVo.seriesId.toString())
        }
    }

    fun onCourseClick(view: View) {
        val failVo = mQrResult.courseFailVo
        if (failVo != null) {
            val courseCode = failVo.courseCode;
            when (courseCode) {
                //踢出登录
                -7, -6 -> {
                    // The app is kicked out and the screen closed only when the application object
                    // implements IKickOut; otherwise the tap has no effect.
                    if (Utils.getApp() is IKickOut) {
                        (Utils.getApp() as IKickOut).kickOut(failVo.courseCode)
                        finish()
                    }
                }
                //跳h5（解锁全部课程）
                20003 -> {
                    val h5Url = failVo.courseUrl
                    // A null URL makes the tap do nothing.
                    if (h5Url != null) {
                        Router.goToWebPage(h5Url, "解锁全部课程")
                    }
                }
                // 其他情况直接提示用户信息
                else -> {
                    showToast(failVo.courseMsg)
                }
            }
        } else {
            val courseVos = mQrResult.courseVo
            if (courseVos != null) {
                // One course with permission 1 starts playback. One course with any other
                // permission, for example 0, asks the server for the unlock link. An empty list
                // goes to the list screen as "[]".
                if (courseVos.size == 1) {
                    if (courseVos[0].permission == 1) {
                        Router.goToCoursePlayForQRCode(mQrResult.examId,
                                courseVos[0].courseId.toString(),
                                courseVos[0].id.toString(),
                                CommunicationSp.isAskService(mQrResult.examId), true,
                                courseVos[0].startTime)
                    } else {
                        getCourseConfig(mQrResult.examId, courseVos[0].permission)
                    }
                } else {
                    // Copies examId into each entry, which also changes the objects held in
                    // mQrResult, so the list screen receives it inside the JSON.
                    courseVos.forEach { it.examId = mQrResult.examId }
                    val jsonArr = JSON.toJSONString(courseVos)
                    Router.goToScanCourseList(jsonArr)
                }
            }
        }

    }

    private fun getCourseConfig(examId: String, permission: Int) {
        // Unwraps the server response to a QRCodeCourseConfig, delivers it on the main thread and
        // opens its serviceLink. Errors go to ErrorHandler.ToastErrorHandler.
        ServiceGenerator.createService(ScanService::class.java)
                .getCourseConfig(examId, permission.toString())
                .compose(BaseResTransformers.baseRes2ObjTransformer<QRCodeCourseConfig>())
                .compose(RxUtils.io2MainSchedulers())
                .`as`(RxLifecycleUtils.bindLifecycle<QRCodeCourseConfig>(this))
                .subscribe(Consumer { lockConfig ->
                    Router.goToWebPage(lockConfig.serviceLink, "解锁全部课程")
                }, ErrorHandler.ToastErrorHandler(this))
    }

    /**
     * The loading dialog is shown here and hidden in showContent. Every other state only shows its
     * message as a toast.
     */
    override fun showLoading() {
        showDialogLoading()
    }

    override fun showNoNetwork(msg: String) {
        showToast(msg)
    }

    override fun showContent() {
        hideDialogLoading()
    }

    override fun showEmpty(msg: String) {
        showToast(msg)
    }

    override fun showError(msg: String) {
        showToast(msg)
    }

    override fun showNoPermission(msg: String) {
        showToast(msg)
    }

}
