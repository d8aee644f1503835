/*
 * Callbacks through which the product detail screen is filled and its recommendation list is
 * delivered.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.allenex.kaoqian.module.shop.bean.GoodsRecommendBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

interface ProductDetailView extends IView {
    void setView();

    void setGoodsRecommend(List<GoodsRecommendBean> goodsRecommendBeans);
}
