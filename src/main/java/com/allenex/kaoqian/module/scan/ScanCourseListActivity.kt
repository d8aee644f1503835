/*
 * Lists the courses attached to a decoded QR code, which arrive as a JSON array string in the
 * scanCourseList extra. ARouter injection fills that field before onCreate parses it into CourseVo
 * items for ScanCourseAdapter. Tapping a row with permission 1 opens course playback. Any other
 * permission value fetches the course config and opens its service link in a web page.
 */
package com.allenex.kaoqian.module.scan

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.lib.communication.bean.QRCodeUrlDecodeResult
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.scan.bean.QRCodeCourseConfig
import com.allenex.kaoqian.module.scan.service.ScanService
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import kotlinx.android.synthetic.main.scan_course_list_activity.*

class ScanCourseListActivity : BaseToolBarStatusActivity() {


    // @JvmField exposes a plain field that the generated injector assigns directly; it stays empty
    // until inject runs.
    @JvmField
    var scanCourseList = ""

    override fun getLayoutRes() = R.layout.scan_course_list_activity

    override fun getStatusId() = R.id.msv_scan_course_list

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before the parse below, because it is what copies the JSON string from the
        // intent into scanCourseList.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        val courses = JSON.parseArray(scanCourseList, QRCodeUrlDecodeResult.CourseVo::class.java)

        initView(courses)
    }

    private fun initView(courses: MutableList<QRCodeUrlDecodeResult.CourseVo>) {
        setTitle("辅导书相关知识点课程")
        rv_scan_course_list.adapter = ScanCourseAdapter(courses)
        // Adds a 16dp spacing decoration between rows.
        rv_scan_course_list.addItemDecoration(
            com.allenex.lib.view.recycler.SpaceItemDecoration(
                SizeUtils.dp2px(16f),
                0
            )
        )
    }


    // Requests the config for examId with the permission sent as a string, then opens the returned
    // serviceLink in a web page; errors are only logged.
    fun getCourseConfig(examId: String, permission: Int) {
        ServiceGenerator.createService(ScanService::class.java)
            .getCourseConfig(examId, permission.toString())
            .compose(BaseResTransformers.baseRes2ObjTransformer<QRCodeCourseConfig>())
            .compose(RxUtils.io2MainSchedulers())
            .`as`(RxLifecycleUtils.bindLifecycle(this))
            .subscribe({
                Router.goToWebPage(it.serviceLink, "解锁全部课程")
            }, {
                L.e("ScanCourseListActivity", it)
            })
    }


    // Declared inner so row clicks can call the activity's getCourseConfig.
    inner class ScanCourseAdapter(data: MutableList<QRCodeUrlDecodeResult.CourseVo>) :
        BaseQuickAdapter<QRCodeUrlDecodeResult.CourseVo, BaseViewHolder>(
            R.layout.scan_course_list_recycle_item, data
        ) {

        override fun convert(helper: BaseViewHolder, item: QRCodeUrlDecodeResult.CourseVo) {
            // The time row shows start and end joined by " - ", for example "09:00 - 10:00".
            helper.setText(R.id.tv_course_recycle_item_title, item.name)
                .setText(
                    R.id.tv_course_recycle_item_time,
                    item.startTime + " - " + item.endTime
                )

            helper.getView<ConstraintLayout>(R.id.iv_course_recycle_item_layout).setOnClickListener {
                // Only permission 1 plays directly; every other value, including 0, goes through
                // getCourseConfig instead.
                if (item.permission == 1) {
                    Router.goToCoursePlayForQRCode(
                        item.examId,
                        item.courseId.toString(),
                        item.id.toString(),
                        CommunicationSp.isAskService(item.examId),
                        true,
                        item.startTime
                    )
                } else {
                    getCourseConfig(item.examId, item.permission)
                }
            }

        }

    }

}
