/*
 * Callbacks the detail presenter uses: the loaded detail, the add-to-cart message, and the cart
 * count as text.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import com.allenex.data.model.mall.GoodsDetailBean;
import com.allenex.data.mvp.MvpView;

public interface MallDetailView extends MvpView {
    void setView(GoodsDetailBean detail);


    void addShopCart(String addShopCart);

    void setShopCartNum(String num);

}
