/*
 * Contract between OrderConfirmPresenter and OrderConfirmActivity: the presenter reads the prize
 * id and isMatter from it, then pushes order info, submission state and the chosen address back.
 */
package com.allenex.kaoqian.module.easylearn.shop

import com.allenex.kaoqian.lib.communication.mine.AddressBean
import com.allenex.kaoqian.module.easylearn.bean.ShopOrderInfoBean
import com.allenex.kaoqian.module.easylearn.bean.ShopOrderStateBean
import com.allenex.lib.base.mvp.IView

interface OrderConfirmView : IView {

    fun getPrizeId(): Int
    fun isMatter(): Boolean
    fun initOrderInfo(shopOrderInfoBean: ShopOrderInfoBean)
    fun placeOrderState(orderMess: ShopOrderStateBean)

    fun setDefaultAddress(address: AddressBean?)
}
