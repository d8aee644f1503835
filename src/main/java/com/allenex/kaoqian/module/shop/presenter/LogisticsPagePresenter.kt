/*
 * Loads an order's logistics records as soon as the lifecycle owner is created.
 * getLogisticsDetails asks ShopService.getOrderLogistics for the view's orderId and applies
 * RxUtils.simpleTransformer. It binds the stream to the lifecycle and passes the list to
 * setLogisticsView. Errors go to ErrorHandler.SimpleErrorBase.
 */
package com.allenex.kaoqian.module.shop.presenter

import androidx.lifecycle.LifecycleOwner
import com.allenex.kaoqian.module.shop.bean.LogisticsBean
import com.allenex.kaoqian.module.shop.service.ShopService
import com.allenex.kaoqian.module.shop.view.LogisticsPageView
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.functions.Consumer

class LogisticsPagePresenter : BasePresenter<LogisticsPageView>() {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getLogisticsDetails()
    }

    //获取物流详情
    fun getLogisticsDetails() {
        // Each call builds a new service and subscription, so calling it again reloads the
        // records.
        ServiceGenerator.createService(ShopService::class.java)
            .getOrderLogistics(mvpView.orderId)
            .compose(RxUtils.simpleTransformer(mvpView))
            .`as`(bindLifecycle())
            .subscribe(
                Consumer<List<LogisticsBean>> {
                    mvpView.setLogisticsView(it)
                }, ErrorHandler.SimpleErrorBase(mvpView)
            )
    }
}
