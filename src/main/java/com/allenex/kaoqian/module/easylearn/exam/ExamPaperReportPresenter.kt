/*
 * Loads the exam paper report for one record and passes it to ExamPaperReportView. The host sets
 * examRecordId, planId, planType and operateParam, and then the lifecycle onCreate callback sends
 * the request at once, so those values must be in place by then. Any value not set is sent as an
 * empty string. The request goes through the loading scheduler, response unwrapping and lifecycle
 * binding. On success the bean is stored in data and shown; errors go to
 * ErrorHandler.SimpleErrorBase with the same view.
 */
package com.allenex.kaoqian.module.easylearn.exam

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ExamReportBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.functions.Consumer

class ExamPaperReportPresenter : BasePresenter<ExamPaperReportView>() {

    private val service: EasyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    var examRecordId: String = ""
    var planId: String = ""
    var planType: String = ""
    var operateParam: String = ""

    /**
     * This stays null until the first successful response, and a failed request leaves the
     * previous value in place.
     */
    var data:ExamReportBean? = null


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getData_2()
    }

    /**
     * 试卷报告生成
     */
    fun getData_2() {

        service.paperReport(
                CommunicationSp.getUserId(), CommunicationSp.getUserExtendId()
                , examRecordId, planId, planType, operateParam
        )

                .compose(RxUtils.showLoadingScheduler(mvpView))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(this.bindLifecycle())
                .subscribe(
                        Consumer {
                            // The bean is stored before the view is updated, so code that reads
                            // data after showData gets the same bean.
                            data = it
                            mvpView.showData(it)
                            mvpView.showContent()
                        },
                        ErrorHandler.SimpleErrorBase(mvpView)
                )
    }


}
