/*
 * Loads the user's learning-method options, appends a 一起学 choice to them and remembers whether
 * changes are allowed, then submits a new choice when the fragment asks. getDataObservable must
 * complete before submitLearnMethod can send anything, because allowModify starts false. A
 * successful submit tells the view which position to select and resets the download status through
 * the routed EasyLearnProvider.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.method

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.SettingsLearnMethodBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.view.list.nopage.BaseListPresenter
import com.allenex.lib.base.view.list.nopage.NoPageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.provider.EasyLearnProvider
import io.reactivex.Observable

/**
 * 学习方式 Presenter
 **/
class SettingsLearnMethodPresenter<D> : BaseListPresenter<SettingsLearnMethodBean.ListBean, SettingsLearnMethodView<D>>() {
    //学习方式是否允许修改
    private var allowModify = false

    //RxJava 接口引用
    private val easyLearnService = ServiceGenerator.createService<EasyLearnService>(EasyLearnService::class.java)

    override fun getDataObservable(): Observable<NoPageInterface<SettingsLearnMethodBean.ListBean>> {
        return easyLearnService.getSettingsLearnMethod(CommunicationSp.getUserExtendId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map { data ->
                    val itemDTO = SettingsLearnMethodBean.ListBean()
                    // -1 marks the appended 一起学 entry, and submitLearnMethod turns it into the
                    // together flag; the entry is selected only when the response has isTogether
                    // equal to 1.
                    itemDTO.subjectId = -1
                    itemDTO.subjectName = "一起学"
                    if (data.isTogether == 1) {
                        itemDTO.isSelect = true
                    }
                    data.list.add(itemDTO)

                    // Updated on every load, so the flag follows the latest response.
                    allowModify = data.isAllowModify
                    data
                } as Observable<NoPageInterface<SettingsLearnMethodBean.ListBean>>
    }

    //提交学习方式
    fun submitLearnMethod(position: Int, subjectId: Int) {
        if (!allowModify) {
            mvpView.showToast("当前阶段不可修改")
            return
        }

        // The last argument is the together flag: subjectId -1 sends 1, while a real subject such
        // as 7 sends 0.
        easyLearnService.submitSettingsLearnMethod(CommunicationSp.getUserExtendId(), subjectId, if (-1 == subjectId) 1 else 0)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .`as`(bindLifecycle<String>())
                .subscribe({
                    mvpView.submitSuccess(position)

                    //更改方式之后初始化下载状态
                    ARouter.getInstance().navigation(EasyLearnProvider::class.java).initDownloadStatus()
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }
}
