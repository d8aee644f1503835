/*
 * Supplies the teacher list and submits a teacher change for the user id read from
 * CommunicationSp. The list base class drives getDataObservable and unwraps the base response into
 * the row list. submitSettings shows a loading dialog and is bound to the view's lifecycle. On
 * success it notifies the view first, then re-initialises download status through
 * EasyLearnProvider. Failures go to ErrorHandler.SimpleErrorBase.
 */
package com.allenex.kaoqian.module.easylearn.settings.teacher

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.SettingSwitchTeachersBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.nopage.BaseListPresenter
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.provider.EasyLearnProvider
import io.reactivex.Observable

class SettingsSwitchTeachersPresenter<D> : BaseListPresenter<SettingSwitchTeachersBean.ListBean, SettingsSwitchTeachersView<D>>() {

    override fun getDataObservable(): Observable<NoPageInterface<SettingSwitchTeachersBean.ListBean>> =
        ServiceGenerator.createService(EasyLearnService::class.java)
            .getSettingsSwitchTeachers(CommunicationSp.getUserExtendId())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .map { it }

    /**
     * 提交修改老师
     */
    fun submitSettings(position: Int, subjectId: Int, subjectPlanConfigurationExtendId: Int, teacherName: String?) {
        // teacherName is not part of the request. The view only gets it back on success to update
        // the row.
        ServiceGenerator.createService(EasyLearnService::class.java)
            .submitSettingsSwitchTeachers(CommunicationSp.getUserExtendId(), subjectId, subjectPlanConfigurationExtendId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle())
            .subscribe({
                mvpView.submitSettingsSuccess(position, teacherName)
                // Runs after the view update and only on success.
                ARouter.getInstance().navigation(EasyLearnProvider::class.java).initDownloadStatus()
            }, ErrorHandler.SimpleErrorBase(mvpView))
    }
}
