/*
 * Lists the callbacks OrderConfirmPersenter uses to update the order confirmation screen: address
 * state, priced totals, the saved order, account data and the goods strip with its item count.
 */
package com.allenex.kaoqian.phone.views.mall.orderconfirm;

import com.allenex.data.model.mall.OrderPriceBean;
import com.allenex.data.model.mall.OrderSaveBean;
import com.allenex.data.model.mall.OrderUserAccountBean;
import com.allenex.data.model.mine.AddressBean;
import com.allenex.data.mvp.MvpView;
import com.allenex.kaoqian.phone.views.mall.view.GoodsHorizontalListLayout;

import java.util.List;

public interface OrderConfirmView extends MvpView{


    /**
     * Receives true from the presenter when a selected or gift product has classific 3.
     */
    void setAddressView(boolean ishideAddress);

    void setAddressView(AddressBean data);

    void setOrderPrice(OrderPriceBean data);

    void setOrderView(OrderSaveBean data);

    void setView(String type);

    void setUserAccountView(OrderUserAccountBean data);

    void setProductView(List<GoodsHorizontalListLayout.GoodsHorizontalItem> goodsHorizontalItems, int goodsSize);
}
