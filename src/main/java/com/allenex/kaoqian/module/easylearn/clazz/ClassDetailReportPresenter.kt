/*
 * Fetches the report for the class id given at construction and passes it to
 * ClassDetailReportView, showing a loading dialog while it runs and handing failures to
 * ErrorHandler.SimpleErrorBase.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import com.allenex.kaoqian.module.easylearn.bean.ClassDetailReportBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.functions.Consumer

class ClassDetailReportPresenter(private val classId: Long): BasePresenter<ClassDetailReportView>() {

    fun getReportData() {
        // A service is created on each call, and showContent runs before the report is filled in.
        ServiceGenerator.createService(EasyLearnService::class.java)
            .classDetailReport(classId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler<ClassDetailReportBean?>(mvpView))
            .`as`(bindLifecycle())
            .subscribe(Consumer { bean: ClassDetailReportBean ->
                mvpView.showContent()
                mvpView.initReportData(bean)
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }
}
