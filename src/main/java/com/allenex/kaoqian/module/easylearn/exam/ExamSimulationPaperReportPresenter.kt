/*
 * Presenter for the simulation paper report screen; it holds an EasyLearnService client for the
 * attached ExamSimulationPaperReportView.
 */
package com.allenex.kaoqian.module.easylearn.exam

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.network.ServiceGenerator

class ExamSimulationPaperReportPresenter :BasePresenter<ExamSimulationPaperReportView>(){

    private val service: EasyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    fun getData(){

    }
}
