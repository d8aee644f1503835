/*
 * Callbacks through which the presenter pushes results to the order-confirmation screen: whether
 * to show the address section, account and coupon data, the computed price, the saved order used
 * to go to payment, and the checked products with their total quantity.
 */
package com.allenex.kaoqian.module.shop;

import com.allenex.kaoqian.module.shop.bean.OrderPriceBean;
import com.allenex.kaoqian.module.shop.bean.OrderSaveBean;
import com.allenex.kaoqian.module.shop.bean.OrderUserAccountBean;
import com.allenex.kaoqian.module.shop.bean.ProductBean;
import com.allenex.lib.base.mvp.IView;

import java.util.ArrayList;

public interface OrderConfirmView extends IView {

    /**
     * 设置收货地址
     */
    void setAddressView(boolean isShow);

    /**
     * 设置用户账号信息
     */
    void setUserAccountView(OrderUserAccountBean accountBean);

    /**
     * 设置订单金额详情
     */
    void setOrderPrice(OrderPriceBean orderPriceBean);

    /**
     * 跳转支付
     */
    void setOrderView(OrderSaveBean orderSaveBean);

    /**
     * 购买商品详情
     */
    void setGoodsListView(ArrayList<ProductBean> orderList, int productNum);

}
