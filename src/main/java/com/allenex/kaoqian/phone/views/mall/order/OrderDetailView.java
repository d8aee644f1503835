/*
 * The callbacks the order detail presenter drives: setData receives the full response, then
 * setProductView receives its product list.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import com.allenex.data.model.mall.OrderDetailItemBean;
import com.allenex.data.model.mall.OrderDetailResponseBean;
import com.allenex.data.mvp.MvpView;

import java.util.List;

public interface OrderDetailView extends MvpView {
    void setData(OrderDetailResponseBean o);
    void setProductView(List<OrderDetailItemBean> list);
}
