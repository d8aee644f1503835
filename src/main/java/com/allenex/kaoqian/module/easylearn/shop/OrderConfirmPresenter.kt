/*
 * Loads order info, plus the address list when the view's isMatter is true, then submits the
 * order, sending every result back through OrderConfirmView callbacks. Requests are tied to the
 * lifecycle with bindLifecycle, and failures reach the view through ErrorHandler.
 */
package com.allenex.kaoqian.module.easylearn.shop

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.mine.AddressBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ShopOrderInfoBean
import com.allenex.kaoqian.module.easylearn.bean.ShopOrderStateBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.functions.Consumer

class OrderConfirmPresenter : BasePresenter<OrderConfirmView>() {

    private val createService: EasyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The first load starts here; the view's onRetryClick calls getOrderConfirm again.
        getOrderConfirm()
    }

    fun getOrderConfirm() {
        // The two requests start one after the other without waiting, so this code does not decide
        // which view callback arrives first.
        getOrderInfo()
        if (mvpView.isMatter()) {
            getAddressList()
        }
    }

    fun getOrderInfo() {
        createService.orderInfo(CommunicationSp.getUserExtendId(), mvpView.getPrizeId())
                .compose(RxUtils.simpleTransformer<ShopOrderInfoBean>(mvpView))
                .`as`(bindLifecycle())
                .subscribe(Consumer<ShopOrderInfoBean> { shopGoodsInfoBean -> mvpView.initOrderInfo(shopGoodsInfoBean) }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    /**
     * The defaults suit an order with no delivery address: every address field is null and the
     * user id comes from CommunicationSp, converted to Int.
     */
    fun orderSubmit(  name: String ?=null,
                      phone: String ?=null,
                      area: String ?=null,
                      address: String ?=null,
                      userId: Int= CommunicationSp.getUserId().toInt()) {
        createService.orderSubmit(mvpView.getPrizeId(), CommunicationSp.getUserExtendId(),
                name,
                phone,
                area,
                address,
                userId)
                .compose(BaseResTransformers.baseRes2ObjTransformer<ShopOrderStateBean>())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler<ShopOrderStateBean>(mvpView))
                .`as`(bindLifecycle())
                .subscribe(Consumer<ShopOrderStateBean> { mvpView.placeOrderState(it) }, ErrorHandler.SimpleErrorBase(mvpView))
    }

   /**
    * Picks the first address whose isDefault is 1, otherwise the first in the list, otherwise
    * null. For example, [A(0), B(1), C(1)] selects B, [A(0), B(0)] selects A, and an empty list
    * clears the selection.
    */
   private fun getAddressList(){
        createService.consigneeList
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .`as`(bindLifecycle())
                .subscribe(Consumer<List<AddressBean>> {
                    if (!it.isEmpty()) {
                        for (i in it) {
                            if (1==(i.isDefault)) {//如果包含默认语句，设置为默认地址，跳出循环
                                mvpView.setDefaultAddress(i)
                                // Returning from the lambda stops the scan, so the fallback to the
                                // first item is skipped.
                                return@Consumer
                            }
                        }
                        mvpView.setDefaultAddress(it[0])
                    } else {
                        mvpView.setDefaultAddress(null)
                    }
                }, object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable) {
                        // Address-list failures reach showError with the exception's message.
                        mvpView.showError(throwable.message)
                    }
                })
    }

}
