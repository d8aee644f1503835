/*
 * These are the callbacks CoudanPresenter uses. setData delivers the goods and title, and
 * addShopCart delivers the add-to-cart server message.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import com.allenex.data.model.mall.CouDanBean;
import com.allenex.data.mvp.MvpView;

public interface CouDanView extends MvpView {


    void setData(CouDanBean couDanBean);
    void addShopCart(String message);

}
