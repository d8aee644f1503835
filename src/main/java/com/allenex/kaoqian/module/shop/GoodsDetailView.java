package com.allenex.kaoqian.module.shop;

import com.allenex.kaoqian.module.shop.bean.GoodsDetailBean;
import com.allenex.lib.base.mvp.IView;

/**
 * setShoppingCartQuantity takes a numeric string, or "" to hide the count.
 */
public interface GoodsDetailView extends IView {

    /**
     * 设置页面所有数据
     *
     * @param mGoodsDetailBean {@link GoodsDetailBean}
     */
    void setView(GoodsDetailBean mGoodsDetailBean);

    /**
     * 设置商品数量
     *
     * @param quantity 商品数量
     */
    void setShoppingCartQuantity(String quantity);
}
