/*
 * Callbacks ShopCartPersenter uses to draw the cart, its bottom bar, the selected count and the
 * all-select box.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import com.allenex.data.model.mall.ShopCartBean;
import com.allenex.data.model.mall.VenderBean;
import com.allenex.data.mvp.MvpView;

import java.util.List;

public interface ShopCartView extends MvpView{

    /**
     * Called for the first loaded cart; later carts go to shopCartRefresh(list).
     */
    void setAdapter(List<VenderBean> list);

    void shopCartRefresh(List<VenderBean> list);

    void shopCartRefresh();

    void showRefreshView(boolean show);

    void setBottomView(ShopCartBean cart);

    void setSelectNum(int selectNum);

    void setAllSelect(boolean allSelect);
}
