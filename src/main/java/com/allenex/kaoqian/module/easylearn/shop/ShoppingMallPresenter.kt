/*
 * Fetches the shop goods list for the current user and passes it to the attached ShoppingMallView.
 * The presenter has no state of its own beyond the operate parameter and the service.
 */
package com.allenex.kaoqian.module.easylearn.shop

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ShoppingMallBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.functions.Consumer

/**
 * operateParam is sent unchanged as the second argument of every list request.
 */
class ShoppingMallPresenter(private var operateParam: String) :
    BasePresenter<ShoppingMallView>() {
    private val service = ServiceGenerator.createService(EasyLearnService::class.java)


    fun getShoppingData() {
        // The request uses the user extend id read at call time. Results are delivered to
        // initGoodsList, and failures go to SimpleErrorBase with the same view. The lifecycle
        // binding ties the subscription to the presenter's owner.
        service.getTaskShoppingList(CommunicationSp.getUserExtendId(), operateParam)
            .compose(RxUtils.simpleTransformer(getMvpView()))
            .`as`(bindLifecycle())
            .subscribe(Consumer<ShoppingMallBean> {
                getMvpView().initGoodsList(it)
            }, ErrorHandler.SimpleErrorBase(getMvpView()))
    }


}
