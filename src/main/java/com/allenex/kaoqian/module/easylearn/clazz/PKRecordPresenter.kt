/*
 * Loads the PK record days for the current user and hands them to PkRecordView.showTimeList. The
 * load starts when the lifecycle reaches onCreate; getTimeList is public so the activity's retry
 * can call it again.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.PKRecordTimeBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.uber.autodispose.ObservableSubscribeProxy

class PKRecordPresenter : BasePresenter<PkRecordView>() {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Without a connection no request is made and the no-network state is shown instead.
        if (NetworkUtils.isConnected()) {
            getTimeList()
        } else {
            mvpView.showNoNetwork(null)
        }
    }

    fun getTimeList() {
            ServiceGenerator.createService(EasyLearnService::class.java)
                    .getPKRecordList(CommunicationSp.getUserExtendId())
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(BaseResTransformers.baseRes2ObjTransformer<PKRecordTimeBean>())
                    .compose(RxUtils.showLoadingScheduler<PKRecordTimeBean>(mvpView))
                    .`as`<ObservableSubscribeProxy<PKRecordTimeBean>>(bindLifecycle())
                    .subscribe({ pkRecordTimeBean ->
                        mvpView.apply {
                            // Content is shown first; if the list turns out empty, showTimeList
                            // then switches the view to its empty state.
                            showContent()
                            showTimeList(pkRecordTimeBean.dayList)
                        }
                    }, object : ErrorHandler.SimpleErrorBase(mvpView) {})
    }
}
