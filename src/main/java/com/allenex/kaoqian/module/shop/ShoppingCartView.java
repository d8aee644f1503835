/*
 * Declares the screen callbacks the cart presenter can drive, extending IView; they take vendor
 * lists, a ShoppingCartBean, a select-all flag or a count.
 */
package com.allenex.kaoqian.module.shop;

import com.allenex.kaoqian.module.shop.bean.ShoppingCartBean;
import com.allenex.kaoqian.module.shop.bean.VenderBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface ShoppingCartView extends IView {
    void shoppingCartRefresh();

    void shoppingCartRefresh(List<VenderBean> venders);

    void setBottomView(ShoppingCartBean shoppingCartBean);

    void setSelectAllView(boolean isAllSelect);

    void setAdapter(List<VenderBean> venderBeans);

    void setSelectDeleteQuantity(int size);
}
